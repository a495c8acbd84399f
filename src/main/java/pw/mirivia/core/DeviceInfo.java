package pw.mirivia.core;

/**
 * Platform under the name 005's billing uses: it only hands on to it.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static boolean isAndroid() {
        return Platform.isAndroid();
    }

    public static boolean isIos() {
        return Platform.isIos();
    }
}
