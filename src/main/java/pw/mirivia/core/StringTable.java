package pw.mirivia.core;

/**
 * The program's hidden-string decoder, written here as a pass-through: decode returns its
 * argument unchanged, so the encoded literals stay encoded.
 */
public final class StringTable {
    private StringTable() {
    }

    public static String decode(String encoded) {
        return encoded;
    }
}
