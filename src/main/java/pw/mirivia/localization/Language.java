package pw.mirivia.localization;

import java.util.Locale;

/**
 * The languages the player can choose. getName() is the language's own name; toString() is the
 * lower-case code that goes into URLs and commands.
 */
public enum Language {
    EN("English"),
    FR("Français"),
    RU("Русский"),
    NL("Nederlands"),
    CN("中文"),
    AR("العربية");

    private final String name;

    Language(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }
}
