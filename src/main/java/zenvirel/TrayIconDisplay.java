package zenvirel;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The system-tray icon, whose menu shows, hides or ends the program.
 */
public class TrayIconDisplay {

	public static void createAndShowGUI() {
		if (!SystemTray.isSupported()) {
			System.out.println("The system tray is not supported on this desktop, Zenvirel runs without its tray icon.");
			return;
		}
		final TrayIcon trayIcon = new TrayIcon(Toolkit.getDefaultToolkit().getImage(TrayIconDisplay.class.getResource("/zenvirel/bird_16_blue.png")), "Zenvirel");
		trayIcon.setImageAutoSize(true);
		PopupMenu popup = new PopupMenu();
		
		MenuItem showItem = new MenuItem("Show");
		showItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Zenvirel.maximiseFrame();
			}
		});
		popup.add(showItem);
		
		MenuItem hideItem = new MenuItem("Hide");
		hideItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Zenvirel.minimiseFrame();
			}
		});
		popup.add(hideItem);
		
		MenuItem exitItem = new MenuItem("Exit");
		exitItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		popup.add(exitItem);
		
		trayIcon.setPopupMenu(popup);
		trayIcon.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Zenvirel.maximiseFrame();
			}
		});
		try {
			SystemTray.getSystemTray().add(trayIcon);
		} catch (Exception e) {
			System.out.println("The tray icon could not be added: " + e);
		}
	}
}
