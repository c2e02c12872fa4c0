package zenvirel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

import twitter4j.TwitterException;

/**
 * Profile window of one user: the picture, the user's tweets, a Follow/Unfollow button and a
 * button that writes a direct message to the user.
 */
public class Follower extends JFrame {

	private JPanel contentPane;
	final JEditorPane editorPane = new JEditorPane();
	final JButton btnFollow = new JButton("");

	public Follower(StringBuffer user) throws Exception {
		final String username = user.toString();
		setIconImage(Toolkit.getDefaultToolkit().getImage(Follower.class.getResource("/zenvirel/bird_16_blue.png")));
		setTitle(username);
		setBounds(100, 100, 483, 486);
		contentPane = new JPanel();
		contentPane.setBackground(new Color(51, 153, 204));
		contentPane.setLayout(null);
		setContentPane(contentPane);

		JLabel lblPicture = new JLabel(new ImageIcon(Zenvirel.frame.user_image_url(username)));
		lblPicture.setBounds(10, 8, 50, 50);
		contentPane.add(lblPicture);

		JLabel lblName = new JLabel(username);
		lblName.setForeground(Color.WHITE);
		lblName.setFont(new Font("Tahoma", Font.BOLD, 18));
		lblName.setBounds(70, 10, 160, 49);
		contentPane.add(lblName);

		btnFollow.setText(Zenvirel.check_follow(username) ? "Unfollow" : "Follow");
		btnFollow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					if (btnFollow.getText().equals("Follow"))
						Zenvirel.follow_user(username);
					else
						Zenvirel.unfollow_user(username);
					btnFollow.setText(Zenvirel.check_follow(username) ? "Unfollow" : "Follow");
				} catch (TwitterException e1) {
					e1.printStackTrace();
				}
			}
		});
		btnFollow.setBounds(235, 22, 90, 23);
		contentPane.add(btnFollow);

		JButton btnMessage = new JButton("Direct Message");
		btnMessage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new SendDirectMessage(username).setVisible(true);
			}
		});
		btnMessage.setBounds(330, 22, 128, 23);
		contentPane.add(btnMessage);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(10, 66, 448, 371);
		contentPane.add(scrollPane);
		scrollPane.setViewportView(editorPane);
		editorPane.setEditorKit(new HTMLEditorKit());
		editorPane.setEditable(false);
		// links are routed as in Mentions
		editorPane.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent e) {
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					String string_url = e.getURL().toString();
					if (string_url.startsWith("http://reply")) {
						Message mess = new Message();
						mess.setReplyMessage(string_url.replace("http://reply?user=", ""));
						mess.setVisible(true);
					} else if (string_url.startsWith("http://retweet")) {
						Message mess = new Message();
						mess.setRetweetMessage(string_url.replace("http://retweet?user=", ""));
						mess.setVisible(true);
					} else if (string_url.startsWith("http://follower")) {
						try {
							new Follower(new StringBuffer(string_url.replace("http://follower?user=", ""))).setVisible(true);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					} else {
						BareBonesBrowserLaunch.openURL(string_url);
					}
				}
			}
		});
		editorPane.setText(Zenvirel.get_user_timeline(username));
		editorPane.setCaretPosition(0);
	}
}
