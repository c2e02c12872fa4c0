package zenvirel;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal first-run dialog: opens the authorization address and asks for the PIN that it shows.
 * The constructor returns once the dialog is closed.
 */
public class LoginDialog extends JDialog {

	private JTextField pinField;
	private String pin = "";

	public LoginDialog(final String url, String title, String line1, String line2, String line3, String pinLabel, String buttonText, int fieldWidth) {
		setIconImage(Toolkit.getDefaultToolkit().getImage(LoginDialog.class.getResource("/zenvirel/bird_16_blue.png")));
		setTitle(title);
		setModal(true);
		setBounds(100, 100, 460, 270);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(null);
		setContentPane(contentPane);

		JLabel lblLine1 = new JLabel(line1);
		lblLine1.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblLine1.setBounds(10, 10, 430, 16);
		contentPane.add(lblLine1);

		JLabel lblLine2 = new JLabel(line2);
		lblLine2.setBounds(10, 32, 430, 16);
		contentPane.add(lblLine2);

		JLabel lblLine3 = new JLabel(line3);
		lblLine3.setBounds(10, 50, 430, 16);
		contentPane.add(lblLine3);

		JButton btnOpen = new JButton(buttonText);
		btnOpen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BareBonesBrowserLaunch.openURL(url);
			}
		});
		btnOpen.setBounds(10, 74, 200, 23);
		contentPane.add(btnOpen);

		// the address, for a user whose browser does not open
		JTextField urlField = new JTextField(url);
		urlField.setEditable(false);
		urlField.setBounds(10, 104, 430, 24);
		contentPane.add(urlField);

		JLabel lblPin = new JLabel(pinLabel);
		lblPin.setBounds(10, 140, 430, 16);
		contentPane.add(lblPin);

		pinField = new JTextField();
		pinField.setBounds(10, 160, fieldWidth, 26);
		contentPane.add(pinField);

		JButton btnOk = new JButton("OK");
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pin = pinField.getText().trim();
				dispose();
			}
		});
		btnOk.setBounds(351, 197, 89, 23);
		contentPane.add(btnOk);
		getRootPane().setDefaultButton(btnOk);

		setVisible(true);
	}

	public String getPIN() {
		return pin;
	}
}
