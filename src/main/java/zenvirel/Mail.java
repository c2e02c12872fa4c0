package zenvirel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.mail.Folder;
import javax.mail.Session;
import javax.mail.Store;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Unread-mail notice: counts the unread messages in the INBOX of the IMAP account in the
 * settings. Clicking it opens the mail's web address.
 */
public class Mail extends JPanel {

	public JLabel lblYouHave;
	private Store store;
	private Properties_file f = new Properties_file();

	public Mail() throws Exception {
		setBackground(Color.BLACK);
		setLayout(null);
		lblYouHave = new JLabel("");
		lblYouHave.setForeground(Color.WHITE);
		lblYouHave.setFont(new Font("Tahoma", Font.BOLD, 13));
		lblYouHave.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblYouHave.setBounds(0, 0, 215, 29);
		lblYouHave.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				BareBonesBrowserLaunch.openURL(f.get_prop("baseurl"));
			}
		});
		add(lblYouHave);
		// the session takes its properties from the system, so that a run can set the port
		store = Session.getInstance(System.getProperties()).getStore("true".equals(f.get_prop("ssl")) ? "imaps" : "imap");
		update_notification();
	}

	public void update_notification() throws Exception {
		if (!store.isConnected())
			store.connect(f.get_prop("host"), f.get_prop("user"), f.get_prop("pass"));
		Folder inbox = store.getFolder("INBOX");
		inbox.open(Folder.READ_ONLY);
		int unread = inbox.getUnreadMessageCount();
		inbox.close(false);
		lblYouHave.setText("You have " + unread + " unread mail(s)");
	}
}
