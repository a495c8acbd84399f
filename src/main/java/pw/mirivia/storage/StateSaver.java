package pw.mirivia.storage;

import pw.mirivia.core.GameContext;

/**
 * Keeps the options board's choices, group A to G, in the settings.
 */
public final class StateSaver {
    private StateSaver() {
    }

    public static void save(int a, int b, int c, int d, int e, int f, int g) {
        GameContext.settings().setBoardChoices(a, b, c, d, e, f, g);
    }
}
