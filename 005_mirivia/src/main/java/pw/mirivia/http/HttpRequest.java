package pw.mirivia.http;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import pw.mirivia.d.GameContext;
import pw.mirivia.g.Strings;

/**
 * Sends one request through Gdx.f.a with itself as the callback, and passes the outcome to the
 * listeners. While a request is in flight, further send() calls do nothing.
 */
public class HttpRequest implements com.badlogic.gdx.w {
    private final String method;
    private final String url;
    private final Map<String, String> params;
    private final boolean gzipAccepted;
    private final int timeout;
    private Texture skinTexture;
    private String skinId;
    private SuccessListener successListener;
    private ErrorListener errorListener;
    private ResponseListener validator;
    private FinishListener finishListener;
    private boolean multipart;
    /**
     * Set by send() and cleared only in the finally blocks of the two callbacks, so the same
     * object can be sent again once a reply or failure has been handled.
     */
    private volatile boolean sending;

    public HttpRequest(String method, String url) {
        this(method, url, null);
    }

    public HttpRequest(String method, String url, boolean gzipAccepted) {
        this(method, url, null, gzipAccepted);
    }

    public HttpRequest(String method, String url, Map<String, String> params) {
        this(method, url, params, true);
    }

    private HttpRequest(String method, String url, Map<String, String> params, boolean gzipAccepted) {
        // Every constructor except the five-argument one uses a timeout of 15000.
        this(method, url, params, false, 15000);
    }

    public HttpRequest(String method, String url, Map<String, String> params, boolean gzipAccepted, int timeout) {
        this.method = method;
        this.url = url;
        this.params = params;
        // gzip is always off, whatever the caller asks for
        this.gzipAccepted = false;
        this.timeout = timeout;
    }

    /**
     * Returns at once while a previous send is unfinished. If a skin texture is set, params must
     * be non-null and mutable, because "usebase64" is put into it.
     */
    public final void send() {
        if (sending) {
            return;
        }
        sending = true;
        com.badlogic.gdx.f.a_2 requestBuilder = new com.badlogic.gdx.f.a_2().a().a(method).b(url).a(timeout);
        if (gzipAccepted) {
            requestBuilder.a("Accept-Encoding", "gzip");
        }
        if (params != null) {
            if (multipart) {
                requestBuilder.a("Content-Type", "multipart/form-data;boundary=***sukasuka39***");
                final StringBuilder postData = new StringBuilder();
                for (Map.Entry<String, String> entry: params.entrySet()) {
                    // Each part opens with its own boundary line. The closing boundary after the
                    // loop adds a trailing "--".
                    postData.append("--"+"***sukasuka39***"+"\r\n");
                    postData.append(formPart(entry.getKey(), entry.getValue()));
                }
                postData.append("--"+"***sukasuka39***"+"--\r\n");
                requestBuilder.c(postData.toString());
            } else {
                final StringBuilder postData = new StringBuilder();
                for (Map.Entry<String, String> entry: params.entrySet()) {
                    postData.append(HttpRequest.toUtf8(entry.getKey()));
                    postData.append("=");
                    postData.append(HttpRequest.toUtf8(entry.getValue()));
                    postData.append("&");
                }
                // Drops the trailing '&'. For example, {a=1, b=2} builds "a=1&b=2&", which becomes
                // "a=1&b=2". Pairs follow the map's iteration order, and an empty map gives an
                // empty body.
                if (postData.length() > 0) {
                    postData.deleteCharAt(postData.length()-1);
                }
                requestBuilder.c(postData.toString());
            }
        }
        if (skinTexture != null) {
            requestBuilder.a("Content-Type", "multipart/form-data;boundary=***sukasuka39***");
            // Tells the server that the file part holds base64 text rather than raw PNG bytes.
            params.put("usebase64", "1");
            final StringBuilder postData = new StringBuilder();
            for (Map.Entry<String, String> entry: params.entrySet()) {
                postData.append("--"+"***sukasuka39***"+"\r\n");
                postData.append(formPart(entry.getKey(), entry.getValue()));
            }
            final String filename = "skin.png";
            final String name = "skin";
            postData.append(formFilePart(name, filename));
            postData.append("--"+"***sukasuka39***"+"--\r\n");
            requestBuilder.c(postData.toString());
        }
        final com.badlogic.gdx.f.a_2 finalBuilder = requestBuilder;
        final com.badlogic.gdx.u request = finalBuilder.b();
        try {
            Gdx.f.a(request, this);
        } catch (Exception e) {
            Gdx.a.b("ConnectionListener", "sendHttpRequest", e);
        }
    }

    // Builds the multipart part carrying the skin image as base64 PNG data
    private String formFilePart(String key, String filename) {
        final StringBuilder sb = new StringBuilder();
        String finalKey = key;
        String finalFilename = filename;
        finalKey = HttpRequest.toUtf8(finalKey);
        finalFilename = HttpRequest.toUtf8(finalFilename);
        // Unlike formPart, this writes its own opening boundary, so the caller adds none before
        // it.
        sb.append("--"+"***sukasuka39***"+"\r\n");
        sb.append("Content-Disposition: form-data; name=\"" + finalKey + "\"");
        if (finalFilename != null) {
            sb.append(";filename=\"" + finalFilename + "\"");
        }
        sb.append("\r\n");
        if (finalFilename != null) {
            sb.append("Content-Type: image/png\r\n");
        }
        sb.append("\r\n");
        if (finalFilename != null) {
            Pixmap pixmap;
            // The texture data has to be prepared before consumePixmap can return pixels.
            if (!skinTexture.getTextureData().isPrepared()) { skinTexture.getTextureData().prepare(); }
            final TextureRegion origSkinRegion;
            pixmap = skinTexture.getTextureData().consumePixmap();
            if (skinId != null) {
                // skinId must be a decimal integer; otherwise parseInt throws
                // NumberFormatException.
                origSkinRegion = GameContext.skins().getSkinRegion(Integer.parseInt(skinId));
                pixmap = origSkinRegion.getTexture().getTextureData().consumePixmap();
                GameContext.platform().getFiles().a("engine/testskins/"+skinId+".png");
            }
            // With a skinId, the existing PNG under engine/testskins is encoded. Without one, the
            // pixmap is first written to skin.png and that file is encoded instead.
            com.badlogic.gdx.d.a_2 toEncodeFile = GameContext.platform().getFiles().a("skin.png");
            if (skinId != null) {
                toEncodeFile = GameContext.platform().getFiles().a("engine/testskins/"+skinId+".png");
            }
            if (skinId == null) {
                PixmapIO.writePNG(toEncodeFile, pixmap);
            }
            sb.append(org.a.i.a_2.a(toEncodeFile.i()));
            sb.append("\r\n");

            if (skinId == null) {
                toEncodeFile.k();
            }
        }
        return sb.toString();
    }

    public final void setSkinTexture(final Texture skinTexture) {
        this.skinTexture = skinTexture;
    }

    public final void setSkinId(String skinId) {
        this.skinId = skinId;
    }

    public final void setValidator(final ResponseListener validator) {
        this.validator = validator;
    }

    public final ResponseListener getValidator() {
        return this.validator;
    }


    public final void setSuccessListener(SuccessListener successListener) {
        this.successListener = successListener;
    }

    public final void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public final void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public final void enableMultipart(boolean multiPart) {
        this.multipart = true;
    }

    private String formPart(String key, String value) {
        final StringBuilder sb = new StringBuilder();
        String finalKey = key;
        String finalValue = value;
        finalKey = HttpRequest.toUtf8(finalKey);
        finalValue = HttpRequest.toUtf8(finalValue);
        sb.append("Content-Disposition: form-data; name=\"" + finalKey + "\"\r\n");
        sb.append("\r\n");
        if (finalValue != null) {
            sb.append(finalValue);
            sb.append("\r\n");
        }
        return sb.toString();
    }

    /**
     * Null in gives null out. Otherwise the UTF-8 bytes are decoded again with the platform
     * default charset.
     */
    private static String toUtf8(String key) {
        if (key == null) {
            return null;
        }
        try {
            return new String(key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return new String(key.getBytes());
        }
    }

    @Override
    public void a(com.badlogic.gdx.v httpResponse) {
        try {
            final String contentEncoding = httpResponse.a("Content-Encoding");
            String response = null;
            if (gzipAccepted && contentEncoding != null && contentEncoding.equals("gzip")) {
                final InputStream inStream = httpResponse.b();
                if (inStream == null) { response = null; }
                else {
                    final GZIPInputStream gzis = new GZIPInputStream(inStream);
                    final StringBuilder sb = new StringBuilder(1024);
                    final byte[] buffer = new byte[1024];
                    int len;
                    while ((len = gzis.read(buffer)) > 0) {
                        sb.append(new String(buffer, 0, len, "UTF-8"));
                    }
                    gzis.close();
                    response = sb.toString();
                }
            } else {
                response = new String(httpResponse.a(), "UTF-8");
            }
            boolean noInternet = false;
            boolean serverOverloaded = false;
            // A 503 that shows the Cloudflare challenge page, or "Site off-line", has its body
            // replaced by a message meant for the player.
            if (httpResponse.c().a() == 503) {
                if (response.contains("cloudflare")) {
                    if (response.contains("Ray ID") && response.contains("Just a moment...")) {
                        response = new String("Your IP is blocked by CloudFlare.\n" +
                                "Contact the game support with your IP address!\n\n" +
                                "support@game.example");
                        noInternet = true;
                    }
                } else if (response.contains("Site off-line")) {
                    response = new String("Login server is overloaded");
                    serverOverloaded = true;
                }
            }
            // Any non-2xx status throws. For example, 404 / 100 is 4. Only unrecognised failures
            // carry the url in the message.
            if (httpResponse.c().a() / 100 != 2) {
                if (!noInternet && !serverOverloaded) {
                    throw new Exception("url:" + url + ", status: " + httpResponse.c().a() + ", response: " + response);
                }
                if (noInternet || serverOverloaded) {
                    throw new Exception("status: " + httpResponse.c().a() + ", response: " + response);
                }
            }
            // Success is reported only when a validator is set and returns true. With no
            // validator, neither the success nor the error listener runs.
            if (this.validator != null && this.validator.onResponse(response)) {
                if (successListener != null) successListener.onSuccess();
            }
        } catch (Throwable t) {
            if (errorListener != null) { errorListener.onError(t); }
            Gdx.a.b("HttpResponseHelper", "handleHttpResponse", t);
        } finally {
            // Runs after either outcome. sending is cleared last, so a finish listener that calls
            // send() again is ignored.
            if (finishListener != null) finishListener.onFinished();
            sending = false;
        }
    }

    @Override
    public void a(Throwable t) {
        try {
            // url needs at least 28 characters. A shorter one makes substring throw before any
            // listener is told, though the finally block still runs.
            final String shortUrl = url.substring(0, 28);
            boolean falseLog = false;
            // getMessage() must be non-null here. The wrapped Throwable carries the localized
            // no-internet text to the error listener.
            if (t.getMessage().contains("No route to host")) {
                t = new Throwable(Strings.NO_INTERNET.get(), t);
            } else if (t.getMessage().contains("Address family not supported by protocol family")) {
                // Later sockets in this JVM use IPv4. The current failure is still reported.
                System.setProperty("java.net.preferIPv4Stack", "true");
            }
            if (errorListener != null) { Gdx.a.c("HttpResponse", t.getClass().toString()); errorListener.onError(t); }
            final String msg = t.getMessage();
            // The checks use the message after any wrapping. These common network failures are
            // logged without a stack trace.
            if (msg.contains("connect timed out")) {
                Gdx.a.b("HttpResponseHelper", "connect timed out" + " // " + shortUrl);
                falseLog = true;
            }
            if (msg.contains("Connection refused: connect")) {
                Gdx.a.b("HttpResponseHelper", "Connection refused: connect" + " // " + shortUrl);
                falseLog = true;
            }
            if (t.toString().contains("UnknownHostException")) {
                Gdx.a.b("HttpResponseHelper", "Unknown Host" + " // " + shortUrl);
                falseLog = true;
            }
            if (!falseLog) {
                Gdx.a.b("HttpResponseHelper", "failed" + " // " + shortUrl, t);
            }
        }
        finally {
            if (finishListener != null) finishListener.onFinished();
            sending = false;
        }
    }
}
