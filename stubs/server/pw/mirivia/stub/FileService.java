// Stand-in, not the game's server: it plays the game's servers on this machine so the client's code can run.
package pw.mirivia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * Stand-in HTTP side. GET serves the file of stubs/data at the request path (the query is
 * ignored; a missing _fr/_ru/_nl file falls back to _en; domains.txt names the stand-in's last
 * port); a missing .png whose id or name the
 * data files mention (a skin id of the nick lists, an animation file, a picture) is drawn: a
 * coloured disc, four frames side by side for a sprite sheet; a missing final/, currentyear/ or
 * alltime/ page is the stats table, and .../globalstatistics/<id> the player's page; an image
 * uploaded with a purchase is served from memory. POST is an account or a stats action (form field
 * "action"), a purchase with an image as a multipart form.
 */
final class FileService implements HttpHandler {

    private final StatsActions stats = new StatsActions();
    /** The port domains.txt names for "{port}": the stand-in's last one. */
    volatile int mirrorPort;
    private final Accounts accounts = Accounts.ALL;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        String type = "text/plain; charset=utf-8";
        if ("POST".equals(exchange.getRequestMethod())) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> fields = parseForm(form);
            byte[] image = null;
            if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/form-data")) {
                fields = parseMultipart(form);
                image = fields.containsKey("skin") ? Base64.getMimeDecoder().decode(fields.remove("skin")) : null;
                form = fields.toString();
            }
            body = accounts.answer(fields, image);
            body = body != null ? body : stats.answer(fields);
            type = "application/json; charset=utf-8";
            if (body == null) {
                status = 400;
                body = "unknown action".getBytes(StandardCharsets.UTF_8);
            }
            StandInServer.log("http POST " + path + " " + form.replaceAll("pass=[^&,}]*", "pass=…") + " " + status);
        } else {
            File file = new File(StandInServer.DATA, path);
            if (!file.isFile()) {
                file = new File(StandInServer.DATA, path.replaceAll("_(fr|ru|nl)\\.txt$", "_en.txt"));
            }
            if (Accounts.UPLOADS.containsKey(path)) {
                body = Accounts.UPLOADS.get(path);
                type = "image/png";
            } else if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                if (path.endsWith("/domains.txt")) {
                    body = new String(body, StandardCharsets.UTF_8).replace("{port}", String.valueOf(mirrorPort))
                        .getBytes(StandardCharsets.UTF_8);
                }
                type = path.endsWith(".png") ? "image/png" : type;
            } else if (path.endsWith(".png") && named(path)) {
                body = drawPng(path);
                type = "image/png";
            } else if (path.matches(".*/(final|currentyear|alltime)/[^/]+\\.txt")) {
                body = stats.page().getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (path.matches(".*/globalstatistics/[^/]+")) {
                body = stats.playerPage(new File(path).getName()).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                status = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
            StandInServer.log("http GET " + exchange.getRequestHeaders().getFirst("Host") + path + " " + status);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The client posts "k1=v1&k2=v2" without percent-encoding, so the pairs are taken as they are. */
    private static Map<String, String> parseForm(String form) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return fields;
    }

    /** The parts of a multipart form (the client's boundary), by name; the skin part as its base64 text. */
    private static Map<String, String> parseMultipart(String form) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String part : form.split("--\\*\\*\\*sukasuka39\\*\\*\\*")) {
            Matcher head = Pattern.compile("name=\"([^\"]*)\"[^\\r]*\r\n(?:[^\r\n]+\r\n)*\r\n").matcher(part);
            if (head.find()) {
                fields.put(head.group(1), part.substring(head.end()).replaceAll("\r\n$", ""));
            }
        }
        return fields;
    }

    /** Whether a text file of stubs/data names the image ("1001.png", "fire-spritesheet2.png" → "fire"). */
    private static boolean named(String path) throws IOException {
        String name = new File(path).getName().replaceAll("(-spritesheet\\d*)?\\.png$", "");
        Pattern word = Pattern.compile("(?<![\\w-])" + Pattern.quote(name) + "(?![\\w-])");
        try (Stream<Path> files = Files.walk(StandInServer.DATA.toPath())) {
            return files.filter(f -> Files.isRegularFile(f) && !f.toString().endsWith(".png")).anyMatch(f -> {
                try {
                    return word.matcher(Files.readString(f)).find();
                } catch (IOException e) {
                    return false;
                }
            });
        }
    }

    private static byte[] drawPng(String path) throws IOException {
        int frames = path.contains("spritesheet") ? 4 : 1;
        BufferedImage image = new BufferedImage(64 * frames, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        for (int i = 0; i < frames; i++) {
            g.setColor(Color.getHSBColor((path.hashCode() % 360) / 360f + i * 0.1f, 0.7f, 0.9f));
            g.fillOval(64 * i + 2, 2, 60, 60);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
