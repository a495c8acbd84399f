package pw.mirivia.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.c.a.aa;
import com.badlogic.gdx.c.a.g;
import com.badlogic.gdx.c.a.k;
import com.badlogic.gdx.c.a.l;
import com.badlogic.gdx.c.a.o;
import com.badlogic.gdx.graphics.glutils.HdpiMode;
import com.badlogic.gdx.h;
import com.badlogic.gdx.u;
import com.badlogic.gdx.x;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import pw.mirivia.core.GameContext;

public class DesktopLauncher {
    public static void main(String[] arg) {
        try {
            // A failure here is only logged, and startup continues.
            System.setProperty("file.encoding", "UTF-8");
        } catch (Exception e) {
            System.err.println("Failed to set UTF-8 encoding");
            e.printStackTrace();
        }
        final k config = new k();
        config.a(true);
        config.a("MiriVia");
        config.c(true);
        config.a(HdpiMode.Pixels);
        int screenWidth = k.a().a;
        int screenHeight = k.a().b;
        int centerX = screenWidth / 2;
        // The centre is raised by 1/26 of the screen height; for 1920x1080 this gives centerX 960
        // and centerY 540 - 41 = 499.
        int centerY = screenHeight / 2 - screenHeight / 26;

        // window takes 70% of the screen width with a 16:9 aspect ratio
        int width = (int) (screenWidth * 0.7);
        // For a width of 1920 this gives 1344x756, so startX = 960 - 672 = 288 and startY = 499 -
        // 378 = 121.
        int height = (int) (width / 1.7777777777);
        int startX = centerX - width / 2;
        int startY = centerY - height / 2;
        config.a(width, height);
        config.b(startX, startY);
        config.a("/mirivia_data", h.External);
        config.a(h.Internal, "icons/16.png", "icons/32.png");

        // Any failure while reading settings is only logged; the config keeps the values set
        // above.
        try {
            x prefs = new aa(new o(new File("/mirivia_data", "game.settings"), h.External));
            config.b(false);
            if (!prefs.b("fullscreen", false)) {
                prefs.b("borderless", false);
            }
            config.c(prefs.b("vsync", true));
            config.a(8, 8, 8, 8, 16, 0, prefs.b("msaa", 4));
            // The targetFPS setting is read only when vsync is off; with vsync on, 360 is used.
            if (prefs.b("vsync", true)) {
                config.a(360);
            } else {
                config.a(prefs.b("targetFPS", 360));
            }
            if (prefs.b("logging", true)) {
                try {
                    File file = new File(System.getProperty("user.home") + "/mirivia_data/log.txt");
                    file.getParentFile().mkdirs();
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // FileOutputStream truncates the file, so each launch starts a new log, and
                    // stdout and stderr write through one stream.
                    FileOutputStream stream = new FileOutputStream(file);
                    System.setErr(new PrintStream(stream));
                    System.setOut(new PrintStream(stream));
                } catch (FileNotFoundException e) {
                    // When the redirect fails, output stays on the console.
                    System.err.println("failed to redirect to log.txt");
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            System.err.println("failed to load desktop properties");
            e.printStackTrace();
        }
        // Set before the application is built, because the same context is passed to it.
        GameContext.getInstance().setPlatform(new DesktopDeviceInfo(), new DesktopBillingService());
        try {
            new g(
                    GameContext.getInstance(), config
            );
        } catch (Throwable e) {
            // fall back to the ANGLE backend when the default GL context cannot be created
            config.a(l.ANGLE_GLES20, 0, 0);
            new g(
                    GameContext.getInstance(), config
            );
        }

        u request = new com.badlogic.gdx.f.a_2()
                .a().a("GET")
                .b("https://mc.yandex.ru/watch/YOUR_COUNTER_ID")
                .a(15000)
                .a("Referer", "http://game.example/?from=v4.0.8")
                .b();
        Gdx.f.a(request, null);
    }
}
