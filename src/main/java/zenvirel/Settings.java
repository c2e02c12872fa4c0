package zenvirel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Settings window. Save writes the settings and restarts the main window with them.
 */
public class Settings extends JFrame {

	private JPanel contentPane;
	private Properties_file f = new Properties_file();
	JTextField feedlength = new JTextField(f.get_prop("feedlength"));
	JTextField refresh = new JTextField(f.get_prop("refresh"));
	JCheckBox friendsdisabled = new JCheckBox("Don't refresh the friends list", "true".equals(f.get_prop("friendsdisabled")));
	JCheckBox mailenabled = new JCheckBox("Show unread mail", "true".equals(f.get_prop("mailenabled")));
	JTextField host = new JTextField(f.get_prop("host"));
	JTextField user = new JTextField(f.get_prop("user"));
	JPasswordField pass = new JPasswordField(f.get_prop("pass"));
	JCheckBox ssl = new JCheckBox("SSL (IMAPS)", "true".equals(f.get_prop("ssl")));
	JTextField baseurl = new JTextField(f.get_prop("baseurl"));
	JCheckBox facebookenabled = new JCheckBox("Show the Facebook news feed", "true".equals(f.get_prop("facebookenabled")));

	public Settings() {
		setIconImage(Toolkit.getDefaultToolkit().getImage(Settings.class.getResource("/zenvirel/bird_16_blue.png")));
		setTitle("Settings");
		setBounds(120, 120, 400, 470);
		contentPane = new JPanel();
		contentPane.setLayout(null);
		setContentPane(contentPane);

		add_row("Tweets shown:", feedlength, 10);
		add_row("Refresh (minutes):", refresh, 40);
		friendsdisabled.setBounds(10, 70, 360, 23);
		contentPane.add(friendsdisabled);
		mailenabled.setBounds(10, 110, 360, 23);
		contentPane.add(mailenabled);
		add_row("Mail server:", host, 140);
		add_row("User:", user, 170);
		add_row("Password:", pass, 200);
		ssl.setBounds(10, 230, 360, 23);
		contentPane.add(ssl);
		add_row("Mail web address:", baseurl, 260);
		facebookenabled.setBounds(10, 300, 360, 23);
		contentPane.add(facebookenabled);

		JButton btnFacebook = new JButton("Facebook login");
		btnFacebook.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new FacebookAuthenticationDialog().setVisible(true);
			}
		});
		btnFacebook.setBounds(10, 330, 170, 23);
		contentPane.add(btnFacebook);

		JButton btnTwitter = new JButton("Twitter login");
		btnTwitter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Zenvirel.twitter_initial();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		btnTwitter.setBounds(190, 330, 170, 23);
		contentPane.add(btnTwitter);

		JButton btnSave = new JButton("Save");
		btnSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// read the file again, so that the tokens the login dialogs wrote meanwhile stay
				Properties_file saved = new Properties_file();
				saved.set_prop("feedlength", feedlength.getText().trim());
				saved.set_prop("refresh", refresh.getText().trim());
				saved.set_prop("friendsdisabled", Boolean.toString(friendsdisabled.isSelected()));
				saved.set_prop("mailenabled", Boolean.toString(mailenabled.isSelected()));
				saved.set_prop("host", host.getText().trim());
				saved.set_prop("user", user.getText().trim());
				saved.set_prop("pass", new String(pass.getPassword()));
				saved.set_prop("ssl", Boolean.toString(ssl.isSelected()));
				saved.set_prop("baseurl", baseurl.getText().trim());
				saved.set_prop("facebookenabled", Boolean.toString(facebookenabled.isSelected()));
				saved.write_file();
				dispose();
				try {
					Zenvirel.stop_main_frame();
					Zenvirel.main(null);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		btnSave.setBounds(285, 390, 89, 23);
		contentPane.add(btnSave);
		setVisible(true);
	}

	private void add_row(String text, JTextField field, int y) {
		JLabel label = new JLabel(text);
		label.setBounds(10, y, 130, 23);
		contentPane.add(label);
		field.setBounds(140, y, 230, 23);
		contentPane.add(field);
	}
}
