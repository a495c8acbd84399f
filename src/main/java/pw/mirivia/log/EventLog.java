package pw.mirivia.log;

import com.badlogic.gdx.Gdx;

/**
 * Writes the program's event marks to the application log.
 */
public final class EventLog {
    private EventLog() {
    }

    public static void log(String event) {
        Gdx.app.log("EventLog", event);
    }
}
