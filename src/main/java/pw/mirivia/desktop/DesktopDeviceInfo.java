/*
 * Supplies desktop values for DeviceInfoProvider: a MAC address taken from the interface bound to
 * the local host address, the OS user name, empty account and session ids, no serial bytes, and
 * settings imported from a file the user picks in a Swing dialog.
 */
package pw.mirivia.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;

import javax.swing.JFileChooser;

import pw.mirivia.core.DeviceInfoProvider;
import pw.mirivia.core.Settings;

public final class DesktopDeviceInfo implements DeviceInfoProvider {

    @Override
    public final String getMacAddress() {
        try {
            InetAddress localHost = InetAddress.getLocalHost();
            // getByInetAddress returns null when no interface carries the address, and
            // getHardwareAddress can return null. The resulting NullPointerException falls into
            // the catch, which logs it and returns null.
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(localHost);
            byte[] hardwareAddress = networkInterface.getHardwareAddress();

            StringBuilder macAddr = new StringBuilder();
            for (int i = 0; i < hardwareAddress.length; i++) {
                // Each byte becomes two uppercase hex digits, with a dash between bytes. For
                // example, bytes 0A 1B 2C 3D 4E 5F give "0A-1B-2C-3D-4E-5F", and a negative byte
                // such as -1 prints as FF.
                macAddr.append(String.format("%02X%s", hardwareAddress[i], (i < hardwareAddress.length - 1) ? "-" : ""));
            }
            return macAddr.toString();
        } catch (Exception e) {
            Gdx.app.error("getPhoneNumber", "failed to find MAC address", e);
            return null;
        }
    }

    @Override
    public final byte[] getSerialBytes() {
        return null;
    }

    @Override
    public final String getUserName() {
        return System.getProperty("user.name");
    }

    @Override
    public final String getAccountId() {
        return "";
    }

    @Override
    public final String getSessionId() {
        return "";
    }

    @Override
    public final Settings importSettings() {
        JFileChooser fc = new JFileChooser(System.getProperty("user.home"));
        Settings settings = null;
        // Cancelling the dialog, or a dialog error, returns null, and a chosen file that does not
        // exist also ends in null.
        if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fc.getSelectedFile();
            if (selectedFile.exists()) {
                settings = new Settings();
                // The whole file is read into memory as raw bytes and flagged as imported.
                settings.setContent(new FileHandle(selectedFile).readBytes());
                settings.setImported(true);
                return settings;
            }
        } else {
            return null;
        }
        return null;
    }

}
