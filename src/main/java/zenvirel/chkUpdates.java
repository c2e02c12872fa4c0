package zenvirel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.JOptionPane;

/**
 * Reads the newest version number from the update address and tells the user whether a new
 * version is out.
 */
public class chkUpdates {

	// the system property zenvirel.update.url points the check at another address
	public static final String UPDATE_URL = System.getProperty("zenvirel.update.url", "http://www.zenvirel.com/version.txt");
	public static final String DOWNLOAD_URL = "http://www.zenvirel.com/download.html";

	public chkUpdates() {
		String version = new Properties_file().get_prop("version");
		String newest;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new URL(UPDATE_URL).openStream()));
			newest = in.readLine().trim();
			in.close();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Can't reach the update site: " + e);
			return;
		}
		if (newest.equals(version)) {
			JOptionPane.showMessageDialog(null, "You have the newest version of Zenvirel (" + version + ").");
		} else if (JOptionPane.showConfirmDialog(null, "Zenvirel version " + newest + " is out. Open the download page?", "Check for updates", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			BareBonesBrowserLaunch.openURL(DOWNLOAD_URL);
		}
	}
}
