/*
 * Starts the desktop game. It sizes and centres the window, then reads game.settings preferences
 * to set the outside host, vsync, MSAA, the frame cap and log redirection. It registers the
 * desktop device and billing providers with GameContext and opens the LWJGL3 window, retrying once
 * with ANGLE emulation if the first attempt throws. Once the application call returns, it sends
 * one GET request to a visit counter on the outside host or on a default counter host.
 */
package pw.mirivia.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration.GLEmulation;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.graphics.glutils.HdpiMode;
import com.badlogic.gdx.net.HttpRequestBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import pw.mirivia.core.GameContext;
import pw.mirivia.core.OutsideHost;

public class DesktopLauncher {
    public static void main(String[] arg) {
        try {
            System.setProperty("file.encoding", "UTF-8");
        } catch (Exception e) {
            System.err.println("Failed to set UTF-8 encoding");
            e.printStackTrace();
        }
        final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setResizable(true);
        config.setTitle("MiriVia");
        config.useVsync(true);
        config.setHdpiMode(HdpiMode.Pixels);
        int screenWidth = Lwjgl3ApplicationConfiguration.getDisplayMode().width;
        int screenHeight = Lwjgl3ApplicationConfiguration.getDisplayMode().height;
        int centerX = screenWidth / 2;
        // The centre is lifted by one twenty-sixth of the screen height. On a 1080-pixel-high
        // screen, centerY is 540 - 41 = 499.
        int centerY = screenHeight / 2 - screenHeight / 26;

        // window takes 70% of the screen width with a 16:9 aspect ratio
        int width = (int) (screenWidth * 0.7);
        // On a 1920x1080 screen, width is 1344 and height is 1344 / 1.7777777777, truncated to
        // 756. That gives startX = 960 - 672 = 288 and startY = 499 - 378 = 121.
        int height = (int) (width / 1.7777777777);
        int startX = centerX - width / 2;
        int startY = centerY - height / 2;
        config.setWindowedMode(width, height);
        config.setWindowPosition(startX, startY);
        config.setPreferencesConfig("/mirivia_data", FileType.External);
        config.setWindowIcon(FileType.Internal, "icons/16.png", "icons/32.png");

        try {
            // Any exception in this block is printed, and the config keeps the values already set
            // above.
            Preferences prefs = new Lwjgl3Preferences(new Lwjgl3FileHandle(new File("/mirivia_data", "game.settings"), FileType.External));
            config.setMaximized(false);
            // The outside host (e.g. localhost:8443) for every server address; unset, the own hosts.
            OutsideHost.set(prefs.getString("server", null));
            if (!prefs.getBoolean("fullscreen", false)) {
                prefs.getBoolean("borderless", false);
            }
            // vsync also picks the frame cap: with vsync on, the foreground rate is fixed at 360,
            // otherwise targetFPS is used, defaulting to 360.
            config.useVsync(prefs.getBoolean("vsync", true));
            // The back buffer has 8 bits per RGBA channel, a 16-bit depth buffer and no stencil,
            // with the msaa sample count defaulting to 4.
            config.setBackBufferConfig(8, 8, 8, 8, 16, 0, prefs.getInteger("msaa", 4));
            if (prefs.getBoolean("vsync", true)) {
                config.setForegroundFPS(360);
            } else {
                config.setForegroundFPS(prefs.getInteger("targetFPS", 360));
            }
            // Logging defaults to on. An IOException from createNewFile is not a
            // FileNotFoundException, so it reaches the outer catch instead of the inner one.
            if (prefs.getBoolean("logging", true)) {
                try {
                    File file = new File(System.getProperty("user.home") + "/mirivia_data/log.txt");
                    file.getParentFile().mkdirs();
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // FileOutputStream opens without append, so each launch overwrites the
                    // previous log.txt, and stdout and stderr share this one stream.
                    FileOutputStream stream = new FileOutputStream(file);
                    System.setErr(new PrintStream(stream));
                    System.setOut(new PrintStream(stream));
                } catch (FileNotFoundException e) {
                    System.err.println("failed to redirect to log.txt");
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            System.err.println("failed to load desktop properties");
            e.printStackTrace();
        }
        // The providers are set before the application is built because Lwjgl3Application calls
        // the listener's create and runs the main loop inside its constructor.
        GameContext.getInstance().setPlatform(new DesktopDeviceInfo(), new DesktopBillingService());
        try {
            new Lwjgl3Application(
                    GameContext.getInstance(), config
            );
        } catch (Throwable e) {
            // fall back to the ANGLE backend when the default GL context cannot be created
            config.setOpenGLEmulation(GLEmulation.ANGLE_GLES20, 0, 0);
            // The retry reuses the same listener and config, now with ANGLE GLES 2.0 emulation; if
            // this also throws, main ends with that error and no request is sent.
            new Lwjgl3Application(
                    GameContext.getInstance(), config
            );
        }

        // This is reached only after the application constructor returns, that is, once the game
        // loop has ended.
        HttpRequest request = new HttpRequestBuilder()
                .newRequest().method("GET")
                .url("https://" + OutsideHost.or("mc.yandex.ru") + "/watch/YOUR_COUNTER_ID")
                .timeout(15000)
                .header("Referer", "http://game.example/?from=v4.0.8")
                .build();
        Gdx.net.sendHttpRequest(request, null);
    }
}
