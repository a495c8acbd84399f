/*
 * Keeps a panel of recent log lines by wrapping the application logger: log and error calls still
 * reach the previous logger, then feed addLine. addLine queues the text change for the render
 * thread, where the queue is trimmed to MAX_LINES and the label rebuilt. Lines keep arriving while
 * the panel is closed, so opening it shows the latest ones.
 */
package pw.mirivia.ui.game;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Queue;

import pw.mirivia.core.GameContext;

/**
 * The console (the grave key): a panel over the top of the screen with the application's last log
 * lines. It copies each line the application logs from the moment it is made.
 */
public class Console extends Table {
    private static final int MAX_LINES = 20;
    private final Queue<String> lines = new Queue<>();
    private final Label text;

    public Console() {
        // A 1x1 translucent black texture, stretched as the background; once the texture is made
        // from it, the pixmap can be disposed.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(0f, 0f, 0f, 0.75f);
        pixmap.fill();
        setBackground(new TextureRegionDrawable(new Texture(pixmap)));
        pixmap.dispose();
        text = new Label("", new Label.LabelStyle(new BitmapFont(), Color.LIGHT_GRAY));
        top().left().pad(8f);
        add(text).expand().top().left();
        // The previous logger is captured before it is replaced, so each call is still forwarded
        // to it.
        final ApplicationLogger logger = Gdx.app.getApplicationLogger();
        Gdx.app.setApplicationLogger(new ApplicationLogger() {
            public void log(String tag, String message) {
                logger.log(tag, message);
                addLine(tag + ": " + message);
            }

            public void log(String tag, String message, Throwable exception) {
                logger.log(tag, message, exception);
                // Only the exception's string form is shown, not its stack trace.
                addLine(tag + ": " + message + " " + exception);
            }

            public void error(String tag, String message) {
                logger.error(tag, message);
                addLine(tag + ": " + message);
            }

            public void error(String tag, String message, Throwable exception) {
                logger.error(tag, message, exception);
                addLine(tag + ": " + message + " " + exception);
            }

            // Debug output goes to the previous logger only and never reaches the panel.
            public void debug(String tag, String message) {
                logger.debug(tag, message);
            }

            public void debug(String tag, String message, Throwable exception) {
                logger.debug(tag, message, exception);
            }
        });
    }

    public boolean isOpen() {
        // Open means on a stage, which only open() and close() change here.
        return getStage() != null;
    }

    public void open() {
        Stage stage = GameContext.getInstance().getStage();
        // The stage's origin is bottom-left, so the panel covers the upper half: on a 720-high
        // stage, y is 360 and the height is 360.
        setBounds(0f, stage.getHeight() / 2f, stage.getWidth(), stage.getHeight() / 2f);
        stage.addActor(this);
    }

    public void close() {
        remove();
    }

    private void addLine(final String line) {
        // Sockets log from their own threads; the label is changed on the render thread.
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                lines.addLast(line);
                // The 21st line makes the size 21, so the oldest is dropped and 20 remain.
                if (lines.size > MAX_LINES) {
                    lines.removeFirst();
                }
                StringBuilder all = new StringBuilder();
                for (String each : lines) {
                    all.append(each).append('\n');
                }
                text.setText(all);
            }
        });
    }
}
