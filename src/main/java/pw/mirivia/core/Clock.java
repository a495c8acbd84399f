package pw.mirivia.core;

import java.util.Calendar;

/**
 * The device clock in its own time zone.
 */
public final class Clock {
    private Clock() {
    }

    public static Calendar now() {
        return Calendar.getInstance();
    }
}
