package zenvirel;

import java.awt.Desktop;
import java.net.URI;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Opens an address in the desktop's web browser.
 */
public class BareBonesBrowserLaunch {

	public static void openURL(String url) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
			} else if (new ProcessBuilder(OSDetector.isWindows() ? new String[] {"rundll32", "url.dll,FileProtocolHandler", url} : new String[] {"xdg-open", url}).start().waitFor() != 0) {
				throw new Exception("no browser");
			}
		} catch (Exception e) {
			// the address is shown in a field, so that it can be copied into a browser by hand
			JOptionPane.showMessageDialog(null, new Object[] {"Could not open the web browser, please open this address:", new JTextField(url)});
		}
	}
}
