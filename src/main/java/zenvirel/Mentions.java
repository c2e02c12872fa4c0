/*
 * Opens a window listing the account's mentions, fetched once from Zenvirel.get_mentions() while
 * the frame is built, so the list does not refresh while the window stays open. Clicked links are
 * routed by how their URL starts: reply and retweet links open a prefilled Message window, and
 * follower links open a Follower window for the user name taken from the URL. Any other link goes
 * to the system browser, and any exception from the fetch passes out of the constructor.
 */
package zenvirel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.ButtonGroup;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

public class Mentions extends JFrame {

	private final JPanel contentPanel = new JPanel();
	private final ButtonGroup buttonGroup = new ButtonGroup();
	
	String trend_query;
	final JEditorPane editorPane = new JEditorPane();

	/**
	 * Create the frame.
	 */
	
	public Mentions() throws Exception {
		
		setIconImage(Toolkit.getDefaultToolkit().getImage(Mentions.class.getResource("/zenvirel/bird_16_blue.png")));

		// The null layout set below means every component sits at the absolute bounds given to it,
		// and resizing the frame does not move them.
		setBounds(100, 100, 483, 486);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setForeground(Color.WHITE);
		contentPanel.setBackground(new Color(51, 153, 204));
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		{
			JScrollPane scrollPane = new JScrollPane();
			scrollPane.setBounds(10, 66, 448, 361);
			contentPanel.add(scrollPane);
			{
					editorPane.setForeground(Color.WHITE);
				scrollPane.setViewportView(editorPane);
				// Setting the HTML kit before the text is loaded makes that text parse as HTML,
				// which is what lets its links raise the events handled below.
				editorPane.setEditorKit(new HTMLEditorKit());
				// Links with the pseudo-hosts reply, retweet and follower open the matching window; others go to the browser
				editorPane.addHyperlinkListener(new HyperlinkListener(){
					public void hyperlinkUpdate(HyperlinkEvent e) {
						if(e.getEventType()==HyperlinkEvent.EventType.ACTIVATED){
							String string_url=e.getURL().toString();
							if (string_url.startsWith("http://reply")){
								Message mess=new Message();
								mess.setReplyMessage(string_url.replace("http://reply?user=", ""));
								mess.setVisible(true);
							} else if (string_url.startsWith("http://retweet")){
								Message mess=new Message();
								mess.setRetweetMessage(string_url.replace("http://retweet?user=", ""));
								mess.setVisible(true);
							} else if (string_url.startsWith("http://follower")){
								StringBuffer usersb = new StringBuffer(string_url.replace("http://follower?user=", ""));
								try {
									Follower follower = new Follower(usersb);
									follower.setVisible(true);
								} catch (Exception e1) {
									e1.printStackTrace();
								}

							} else {
							BareBonesBrowserLaunch.openURL(string_url);
							}
							}
						}
				});
				
				// An HTML pane fires ACTIVATED link events only when it is not editable, so the
				// listener above depends on this line.
				editorPane.setEditable(false);
				editorPane.setText(Zenvirel.get_mentions());
			}
		} editorPane.setCaretPosition(0);
		JLabel lblMentions = new JLabel("Mentions");
		lblMentions.setForeground(Color.WHITE);
		lblMentions.setFont(new Font("Tahoma", Font.BOLD, 18));
		lblMentions.setBounds(15, 10, 274, 49);
		contentPanel.add(lblMentions);
	}
}
