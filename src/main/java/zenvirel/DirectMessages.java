/*
 * Builds a window that shows the direct-message HTML from Zenvirel.get_directmessages in a
 * read-only pane and acts on clicked links by their URL prefix. Reply links open a
 * SendDirectMessage for the user, retweet links open a Message set up as a retweet, follower links
 * open a Follower window, and any other link goes to the browser through BareBonesBrowserLaunch.
 * The text is loaded once, in the constructor, and nothing here reloads it.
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

public class DirectMessages extends JFrame {

	private final JPanel contentPanel = new JPanel();
	private final ButtonGroup buttonGroup = new ButtonGroup();
	String trend_query;
	

	final JEditorPane editorPane = new JEditorPane();
	/**
	 * Create the window.
	 * @throws Exception 
	 */
	public DirectMessages() throws Exception  {
		
		setIconImage(Toolkit.getDefaultToolkit().getImage(DirectMessages.class.getResource("/zenvirel/bird_16_blue.png")));
		
		setBounds(100, 100, 483, 486);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setForeground(Color.WHITE);
		contentPanel.setBackground(new Color(51, 153, 204));
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With no layout manager, each child is placed only by its own setBounds call.
		contentPanel.setLayout(null);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(10, 66, 448, 361);
		contentPanel.add(scrollPane);
		
		
		
		editorPane.setForeground(Color.WHITE);
		scrollPane.setViewportView(editorPane);
		editorPane.setEditorKit(new HTMLEditorKit());
		editorPane.addHyperlinkListener(new HyperlinkListener() {
		
			public void hyperlinkUpdate(HyperlinkEvent event) {
				
				
				// Only clicks act; hover enter and exit events fall through without effect.
				if(event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {

					String string_url = event.getURL().toString();
					

					
					 if(string_url.startsWith("http://reply")) {
					
						SendDirectMessage mess = new SendDirectMessage( string_url.replace("http://reply?user=",""));
						mess.setVisible(true);
					
					} else if (string_url.startsWith("http://retweet")) {
						
						Message mess = new Message();
						mess.setRetweetMessage(string_url.replace("http://retweet?user=","") );
						mess.setVisible(true);
					
	
					}  else if (string_url.startsWith("http://follower")) {
					
						StringBuffer usersb = new StringBuffer (string_url.replace("http://follower?user=",""));
						
						try {
							Follower follower = new Follower(usersb );
							follower.setVisible(true);
						} catch (Exception e) {						
							// If Follower cannot be built, the trace is printed and no window
							// opens.
							e.printStackTrace();					
						}
				 } else {
					 
					 BareBonesBrowserLaunch.openURL(string_url);
					 
				 }
					
				}
			}
		}
		);
		
		// A JEditorPane sends hyperlink events only while it is not editable, so the listener
		// above depends on this.
		editorPane.setEditable(false);		
		editorPane.setText(Zenvirel.get_directmessages());
		// Puts the caret at the start so the view opens at the top of the messages.
		editorPane.setCaretPosition(0);
		
		JLabel lblDirectMessages = new JLabel("Direct Messages");
		lblDirectMessages.setForeground(Color.WHITE);
		lblDirectMessages.setFont(new Font("Tahoma", Font.BOLD, 18));
		lblDirectMessages.setBounds(15, 10, 274, 49);
		contentPanel.add(lblDirectMessages);
		
		
		
		
		
		
	}
}
