package zenvirel;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * About window: the program's name and version.
 */
public class Help_dialog extends JDialog {

	public Help_dialog() {
		setIconImage(Toolkit.getDefaultToolkit().getImage(Help_dialog.class.getResource("/zenvirel/bird_16_blue.png")));
		setTitle("About Zenvirel");
		setBounds(150, 150, 340, 170);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(null);
		setContentPane(contentPane);

		JLabel lblName = new JLabel("Zenvirel");
		lblName.setFont(new Font("Tahoma", Font.BOLD, 18));
		lblName.setBounds(20, 10, 270, 30);
		contentPane.add(lblName);

		JLabel lblVersion = new JLabel("Version " + new Properties_file().get_prop("version"));
		lblVersion.setBounds(20, 42, 270, 16);
		contentPane.add(lblVersion);

		JLabel lblAbout = new JLabel("Twitter, Facebook and mail in one window.");
		lblAbout.setBounds(20, 62, 300, 16);
		contentPane.add(lblAbout);

		JButton btnOk = new JButton("OK");
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		btnOk.setBounds(205, 95, 89, 23);
		contentPane.add(btnOk);
		setVisible(true);
	}
}
