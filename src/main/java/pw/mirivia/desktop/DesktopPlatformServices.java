/*
 * Implements PlatformServices for the desktop: identity values come from the local host's network
 * interface and from system properties, phone number and advertising id are empty strings, and
 * files are chosen with a Swing dialog.
 */
package pw.mirivia.desktop;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;

import javax.swing.JFileChooser;

import pw.mirivia.core.PlatformServices;
import pw.mirivia.core.SavedFile;

public final class DesktopPlatformServices implements PlatformServices {
	
	@Override
	public String getMacAddress() {
		try {
			// Each byte becomes two uppercase hex digits joined by dashes, so 0x0A, 0xFF gives
			// "0A-FF"; a missing interface or hardware address throws, and every exception ends in
			// null.
			byte[] mac = NetworkInterface.getByInetAddress(InetAddress.getLocalHost()).getHardwareAddress();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mac.length; i++) {
				sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));		
			}
			return sb.toString();
		} catch (Exception e) {
			Gdx.a.b("getPhoneNumber", "failed to find MAC address", e);
		}
		return null;
	}
	
	@Override
	public String getUserName() {
		return System.getProperty("user.name");
	}
	
	@Override
	public String getPhoneNumber() {
		return "";
	}
	
	@Override
	public String getAdvertisingId() {
		return "";
	}
	
	@Override
	public SavedFile pickFile() {
		JFileChooser chooser = new JFileChooser(System.getProperty("user.home"));
		int result = chooser.showOpenDialog(null);
		if (result == JFileChooser.APPROVE_OPTION) {
			File selectedFile = chooser.getSelectedFile();
			// Cancelling the dialog or picking a nonexistent path returns null.
			if (selectedFile.exists()) {
				SavedFile file = new SavedFile();
				com.badlogic.gdx.d.a_2 fh = new com.badlogic.gdx.d.a_2(selectedFile);
				file.setData(fh.j());
				file.setLoaded(true);
				return file;
			}
		}
		return null;
	}
}
