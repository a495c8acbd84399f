/*
 * Starts the desktop game: it tries to force UTF-8 as the JVM default charset and fills a config
 * object with fixed values and a size derived from j.a(). A settings file under config.D may then
 * override some values and redirect console output to a log file. Last, it initialises the Core
 * singleton, hands it with the config to f, and sends a launch request through Gdx.f.
 */
package pw.mirivia.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.c.a.f;
import com.badlogic.gdx.c.a.j;
import com.badlogic.gdx.c.a.m;
import com.badlogic.gdx.c.a.w;
import com.badlogic.gdx.g_2;
import com.badlogic.gdx.q;
import com.badlogic.gdx.t;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;

import pw.mirivia.core.Core;
import pw.mirivia.payment.PaymentContext;

public class DesktopLauncher {
	
public static void main (String[] arg) {
        try {
            System.setProperty("file.encoding", "UTF-8");
            // Clearing the cached defaultCharset makes the next Charset.defaultCharset() call read
            // file.encoding again; if reflection is refused, the exception is only printed and
            // launch continues.
            Field charset = Charset.class.getDeclaredField("defaultCharset");
            charset.setAccessible(true);
            charset.set(null,null);
        } catch (Exception e) {
            System.err.println("failed to set UTF-8 encoding");
            e.printStackTrace();
        }
        j config = new j();
        j.a = true;
        config.r = "MiriVia";
        config.q = true;
        config.c = false;
        config.C = true;
        config.A = 30;
        config.k = 4;
        config.p = true;
        config.G = true;
        config.l = j.a().a;
        config.m = j.a().b;
        // n and o start at the centre of the j.a() size, with o raised by a twenty-sixth of m; l
        // is then cut to 70%, m is set for a 16:9 ratio, and half of each is subtracted, so 1920
        // by 1080 goes to about 960 and 499, then 1344 and 756, then 288 and 121.
        config.n = config.l/2;
        config.o = config.m/2-config.m/26;
        config.l *= 0.7;
        config.m = (int)(config.l/1.7777777777);
        config.n -= config.l/2;
        config.o -= config.m/2;
        config.D = "/mirivia_data";
        config.E = g_2.External;
        config.a("icons/32.png", g_2.Internal);
        config.a("icons/16.png", g_2.Internal);
        try {
            // Each cfg.b call supplies a default for a missing key; an exception here skips every
            // later read and keeps the values set above.
            t cfg = new w(new m(new File(config.D, "game.settings"), g_2.External));
            config.p = cfg.b("fullscreen", true);
            config.q = cfg.b("vsync", true);
            config.k = cfg.b("msaa", 4);
            config.z = cfg.b("targetFPS", 360);
            config.c = cfg.b("useGL30", false);
            boolean logging = cfg.b("logging", true);
            if (logging) {
                try {
                    File logFile;
                    if (config.E == g_2.External) {
                        logFile = new File(System.getProperty("user.home") + config.D + "/log.txt");
                    } else {
                        logFile = new File("log.txt");
                    }
                    // FileOutputStream truncates, so each launch starts an empty log shared by
                    // stdout and stderr; an IOException from createNewFile is not a
                    // FileNotFoundException and falls to the outer catch.
                    logFile.getParentFile().mkdirs();
                    if (!logFile.exists()) logFile.createNewFile();
                    FileOutputStream stream = new FileOutputStream(logFile);
                    System.setErr(new PrintStream(stream));
                    System.setOut(new PrintStream(stream));
                } catch (FileNotFoundException e) {
                    System.err.println("failed to redirect to log.txt");
                    e.printStackTrace();
                }
            }
        } catch(Exception e) {
            System.err.println("failed to load desktop properties");
            e.printStackTrace();
        }
        config.F = new DisplayFallback();
        Core inst = Core.getInstance();
        inst.init(new DesktopPlatformServices(), new PaymentContext());
        new f(inst, config);
        // report the launch to the analytics counter
        q builder = new com.badlogic.gdx.f.a_2().a().a("GET")
                .b("https://mc.yandex.ru/watch/COUNTER_ID")
                .a(15000)
                .a("Referer", "http://game.example/?from=v3.6.5")
                .b();
        Gdx.f.a(builder, null);
    }
}
