package pw.mirivia.core;

import java.util.Calendar;

/**
 * The clock under the name 007 uses: it only hands on to {@link Clock}.
 */
public final class DateUtils {
    private DateUtils() {
    }

    public static Calendar now() {
        return Clock.now();
    }
}
