/*
 * Guides the user through a two-step Facebook OAuth login and saves the resulting token. The first
 * button opens the authorize page with the app id read from the Properties_file, and the user
 * pastes the redirect URL into codetext. The second button pulls the code out of that text, stores
 * it as facebookcode and opens the access_token page, and the user pastes that page's text into
 * tokentext. OK pulls out the access token, stores it as facebooktoken and calls write_file, so
 * the steps must run in this order; Cancel closes without writing.
 */
package zenvirel;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class FacebookAuthenticationDialog extends JDialog {
	
	private final JPanel contentPanel = new JPanel();
	private JTextField codetext;
	private JTextField tokentext;
	/**
	 * Shared by the three button handlers that read or set properties; within this dialog
	 * write_file is called only by OK.
	 */
	public Properties_file f = new Properties_file();
	
	public FacebookAuthenticationDialog() {
		setBounds(100, 100, 659, 700);
		// Absolute positioning: the content panel and the button pane below are placed by
		// setBounds alone.
		getContentPane().setLayout(null);
		contentPanel.setBounds(0, 14, 582, 596);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel);
		contentPanel.setLayout(null);
		
		JLabel lblNewLabel = new JLabel("We are using the new Facebook Application login process. This keeps your login credentials safe and");		
		lblNewLabel.setBounds(10, 0, 564, 19);
		contentPanel.add(lblNewLabel);
		
		JLabel lblToGetThe = new JLabel("To get the code click the button below to open facebook. Log in.");
		lblToGetThe.setBounds(29, 94, 498, 26);
		contentPanel.add(lblToGetThe);
		
		JLabel label = new JLabel("1:");
		label.setFont(new Font("Tahoma", Font.BOLD, 14));
		label.setBounds(10, 98, 46, 14);
		contentPanel.add(label);
		
		JLabel lblNewLabel_1 = new JLabel(" unknown even to Zenvirel!");
		lblNewLabel_1.setBounds(9, 19, 162, 14);
		contentPanel.add(lblNewLabel_1);
		
		JLabel lblFacebookAccessRequires = new JLabel("Facebook access requires 2 items, a code (1:) and a token (2:).");
		lblFacebookAccessRequires.setBounds(11, 60, 376, 14);
		contentPanel.add(lblFacebookAccessRequires);
		
		JLabel lblNewLabel_2 = new JLabel("");
		lblNewLabel_2.setIcon(new ImageIcon(FacebookAuthenticationDialog.class.getResource("/zenvirel/facebook1.png")));
		lblNewLabel_2.setBounds(29, 157, 417, 108);
		contentPanel.add(lblNewLabel_2);
		
		JLabel lblNewLabel_3 = new JLabel("Cut and paste the result URL  (as shown by the arrow above) into the box below.");
		lblNewLabel_3.setBounds(29, 279, 495, 16);
		contentPanel.add(lblNewLabel_3);
		
		JButton btnOpenFirstFacebook = new JButton("Open first Facebook page");
		btnOpenFirstFacebook.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// client_id comes from the facebookid property, and the redirect goes to the
				// login_success page, whose address the user then copies into codetext; scope
				// lists the permissions asked for.
				BareBonesBrowserLaunch.openURL("https://graph.facebook.com/oauth/authorize?client_id="+f.get_prop("facebookid")+"&redirect_uri=https://www.facebook.com/connect/login_success.html&type=user_agent&scope=publish_stream,offline_access,create_event,read_stream,friends_status,friends_checkins,manage_notifications,user_photos,friends_photos,read_mailbox");
					
			}
		});
		btnOpenFirstFacebook.setBounds(29, 123, 188, 23);
		contentPanel.add(btnOpenFirstFacebook);
		
		codetext = new JTextField();
		codetext.setBounds(29, 306, 553, 26);
		contentPanel.add(codetext);
		codetext.setColumns(10);
		
		JLabel label_1 = new JLabel("2:");
		label_1.setFont(new Font("Tahoma", Font.BOLD, 14));
		label_1.setBounds(10, 351, 21, 26);
		contentPanel.add(label_1);
		
		JLabel lblNewLabel_4 = new JLabel("To get the token, click the button below.");
		lblNewLabel_4.setBounds(34, 359, 330, 14);
		contentPanel.add(lblNewLabel_4);
		
		JButton btnOpenSecondFacebook = new JButton("Open second Facebook page");
		btnOpenSecondFacebook.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				//extract code
				f.set_prop("facebookcode",get_query_value("code",codetext.getText()));
				// The URL reads facebookcode back from f, so the set_prop just above must run
				// first; if the pasted text holds no code part, "" is stored and sent.
				BareBonesBrowserLaunch.openURL("https://graph.facebook.com/oauth/access_token?client_id="+f.get_prop("facebookid")+"&redirect_uri=https://www.facebook.com/connect/login_success.html&client_secret="+f.get_prop("facebooksecret")+"&code="+f.get_prop("facebookcode"));
				
			}
		});
		btnOpenSecondFacebook.setBounds(38, 380, 188, 23);
		contentPanel.add(btnOpenSecondFacebook);
		
		JLabel lblNewLabel_5 = new JLabel("");
		lblNewLabel_5.setIcon(new ImageIcon(FacebookAuthenticationDialog.class.getResource("/zenvirel/facebook2.png")));
		lblNewLabel_5.setBounds(38, 412, 222, 100);
		contentPanel.add(lblNewLabel_5);
		
		JLabel lblCutAndPaste = new JLabel("Cut and paste the whole text from the web page (as shown by the black arrow above) into the box below.");
		lblCutAndPaste.setBounds(29, 522, 593, 15);
		contentPanel.add(lblCutAndPaste);
		
		tokentext = new JTextField();
		tokentext.setBounds(28, 545, 544, 26);
		contentPanel.add(tokentext);
		tokentext.setColumns(10);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setBounds(0, 618, 627, 33);
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The whole pasted page text is parsed, so any other parameters next to
						// access_token are skipped.
						f.set_prop("facebooktoken",get_query_value("access_token",tokentext.getText()));
						// Persists every property set so far, including facebookcode from the
						// second step.
						f.write_file();
						dispose();
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Pressing Enter anywhere in the dialog fires OK.
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Cancel");
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Closes without write_file, so no token is saved by this path.
						dispose();
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
			
		contentPanel.setVisible(true);
		
	}
	
	/**
	 * Splits url_value on '?', '&' and '#' and each part on '='. The value of the last part whose
	 * name equals query wins, and "" is returned if none matches. For example,
	 * "access_token=abc&expires=60" with "access_token" gives "abc", and a pasted result URL
	 * ".../login_success.html?code=xyz#_=_" with "code" gives "xyz".
	 */
	String get_query_value(String query, String url_value) {
		
		String value = "";
		// A pasted URL ending in a fragment is split there as well, so the fragment's parts are
		// matched like query parameters.
		String[] params = url_value.split("[?&#]");
		for ( String param : params) {
			
			// Names are compared exactly and case-sensitively; a part with no "=" is compared as a
			// whole.
			if (param.split("=")[0].equals(query)) {
				value = param.split("=")[1];
			}
		}
		
		return value;
	}
}
