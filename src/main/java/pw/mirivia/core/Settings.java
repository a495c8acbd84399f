package pw.mirivia.core;

/**
 * The content of a settings file the user imported through DeviceInfoProvider.importSettings.
 */
public class Settings {
    private byte[] content;
    private boolean imported;

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public void setImported(boolean imported) {
        this.imported = imported;
    }
}
