package pw.mirivia.core;

/**
 * The hidden-string decoder under 007's name; it hands on to {@link StringTable}.
 */
public final class Strings {
    private Strings() {
    }

    public static String decode(String encoded) {
        return StringTable.decode(encoded);
    }
}
