package pw.mirivia.core;

/**
 * GameContext under the name 008 uses.
 */
public final class AppHolder {
    private AppHolder() {
    }

    public static GameContext getInstance() {
        return GameContext.getInstance();
    }
}
