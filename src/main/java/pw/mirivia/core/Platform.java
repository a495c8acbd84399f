package pw.mirivia.core;

/**
 * The platform the program runs on: the desktop, so neither Android nor iOS.
 */
public final class Platform {
    private Platform() {
    }

    public static boolean isAndroid() {
        return false;
    }

    public static boolean isIos() {
        return false;
    }

    public static boolean isMobile() {
        return isAndroid() || isIos();
    }

    /** Stickers are drawn on every platform, so their permanent option is listed. */
    public static boolean supportsStickers() {
        return true;
    }

    /** Account data removal is offered on the mobile stores only. */
    public static boolean supportsAccountRemoval() {
        return isMobile();
    }
}
