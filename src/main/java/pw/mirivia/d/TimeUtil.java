package pw.mirivia.d;

import java.util.Calendar;

import pw.mirivia.core.Clock;

/**
 * Clock under the name 003 uses: it only hands on to it.
 */
public final class TimeUtil {
    public static Calendar getCalendar() {
        return Clock.now();
    }
}
