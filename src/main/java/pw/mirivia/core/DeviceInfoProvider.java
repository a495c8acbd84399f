package pw.mirivia.core;

/**
 * What the platform tells the game about the device and its user; the launcher hands it to
 * GameContext.setPlatform.
 */
public interface DeviceInfoProvider {
    String getMacAddress();

    byte[] getSerialBytes();

    String getUserName();

    String getAccountId();

    String getSessionId();

    /**
     * Lets the user pick a settings file; null when nothing was picked.
     */
    Settings importSettings();
}
