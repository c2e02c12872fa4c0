/*
 * Builds the timeline panel: a row of icon buttons over a scrollable, read-only HTML pane whose
 * whole text is replaced through append. Four buttons open new Search, Show_Trends, Mentions and
 * DirectMessages windows; the other two call refresh_panels or update and show the follower window
 * through the static Zenvirel.frame, which must be set before those two are clicked. Clicked links
 * are routed by URL prefix to reply or retweet Message windows, a Follower window, loading more
 * tweets, or the browser.
 */
package zenvirel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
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

public class Feed extends JPanel {
	
	
	/**
	 * Package-private so append, and other code in the package, can reach the timeline pane.
	 */
	JEditorPane editorPane = new JEditorPane();
	public Feed() {
		setBackground(new Color(0, 102, 153));
		// No layout manager: every child is placed only by its setBounds call.
		setLayout(null);
		
		JLabel lblTimeline = new JLabel("Timeline: ");	
		lblTimeline.setForeground(new Color(255,250,250));
		lblTimeline.setBounds(9, 5, 86, 23);
		lblTimeline.setFont(new Font("Tahoma", Font.BOLD, 16));
		add(lblTimeline);
		
		this.setSize(new Dimension(250, 50));
		// Preferred size fits the button row and the 449 by 242 scroll pane placed at x 6, y 32,
		// which ends at x 455 and y 274.
		this.setPreferredSize(new Dimension(461, 282));
		this.setMinimumSize(new Dimension(250, 50));
		
		
		final JButton btnRefresh = new JButton("");
		btnRefresh.setSelectedIcon(new ImageIcon(Feed.class.getResource("/zenvirel/refresh_hover.png")));
		btnRefresh.setBounds(253, 1, 27, 31);
		add(btnRefresh);
		btnRefresh.setOpaque(false);
		btnRefresh.setBorderPainted(false);
		btnRefresh.setContentAreaFilled(false);
		btnRefresh.setIcon(new ImageIcon(Feed.class.getResource("/zenvirel/refresh.png")));
		
		JButton buttonFriends = new JButton("");
		buttonFriends.setSelectedIcon(new ImageIcon(Feed.class.getResource("/zenvirel/user_group_hover.png")));
		buttonFriends.setIcon(new ImageIcon(Feed.class.getResource("/zenvirel/user_group.png")));
		buttonFriends.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				
				try {
					// If the update fails, the trace is printed and the window below is still
					// shown with whatever it held before.
					Zenvirel.frame.update_Follower();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Read after update_Follower so the frame's current follower_window is the one
				// shown.
				JFrame follower_window = Zenvirel.frame.follower_window;
				follower_window.setVisible(true);
			}
		});
		buttonFriends.setBounds(410, 4, 43, 23);
		buttonFriends.setOpaque(false);
		buttonFriends.setBorderPainted(false);
		buttonFriends.setContentAreaFilled(false);
		add(buttonFriends);
		
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(6, 32, 449, 242);
		add(scrollPane);
		
		editorPane.setForeground(Color.WHITE);
		editorPane.setBackground(Color.WHITE);
		scrollPane.setViewportView(editorPane);
		editorPane.addHyperlinkListener(new HyperlinkListener() {
			
			public void hyperlinkUpdate(HyperlinkEvent event) {
				if(event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					
					// Each activated link is logged to standard output before it is handled.
					System.out.println("Clicked:" + event.getURL() );
					String string_url = event.getURL().toString();
					if(string_url.startsWith("http://reply")) {
					
						Message mess = new Message();
						// Unlike the direct-message window, a reply here opens a Message through
						// setReplyMessage, with the prefix removed to leave the user name.
						mess.setReplyMessage(string_url.replace("http://reply?user=",""));
						mess.setVisible(true);
					
					} else if (string_url.startsWith("http://retweet")) {
					
						Message mess = new Message();
						mess.setRetweetMessage( string_url.replace("http://retweet?user=","") );
						mess.setVisible(true);
					
	
					}  else if (string_url.startsWith("http://follower")) {
					
						StringBuffer usersb = new StringBuffer (string_url.replace("http://follower?user=",""));
						
						try {
							Follower follower = new Follower(usersb );
							follower.setVisible(true);
						} catch (Exception e) {						
							e.printStackTrace();					
						}
				
				 } else if (string_url.startsWith("http://moretweets")) {
					 
					 Zenvirel.frame.load_more_tweets();
					 
				 } else {
					 
					 BareBonesBrowserLaunch.openURL(string_url);
				}
					
				} 
			}
		});
		
		// Hyperlink events only fire while the pane is not editable, so the listener above depends
		// on this.
		editorPane.setEditable(false);
		// Sets HTML rendering, so text passed to append is read as HTML.
		editorPane.setEditorKit(new HTMLEditorKit());
		
		JButton btnSearch = new JButton("");
		btnSearch.setBackground(new Color(0, 102, 153));
		btnSearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					
					JFrame search_window;
					// Each click builds a new Search window, so repeated clicks open several.
					search_window = new Search();
					search_window.setVisible(true);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		btnSearch.setSelectedIcon(new ImageIcon(Feed.class.getResource("/zenvirel/search_icon_hover.png")));
		btnSearch.setIcon(new ImageIcon(Feed.class.getResource("/zenvirel/search_icon.png")));
		btnSearch.setContentAreaFilled(false);
		btnSearch.setBorderPainted(false);
		btnSearch.setBounds(383, 4, 27, 23);
		add(btnSearch);
		
		JButton btnTrend = new JButton("");
		btnTrend.setIcon(new ImageIcon(Feed.class.getResource("/zenvirel/graph_icon.png")));
		btnTrend.setSelectedIcon(new ImageIcon(Feed.class.getResource("/zenvirel/graph_icon_hover.png")));
		btnTrend.setContentAreaFilled(false);
		btnTrend.setBorderPainted(false);
		btnTrend.setBounds(352, 5, 28, 23);
		btnTrend.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					
					JFrame trend_window = new Show_Trends();
					trend_window.setVisible(true);
					
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		});
		add(btnTrend);
		
		JButton btnMentions = new JButton("");
		btnMentions.setIcon(new ImageIcon(Feed.class.getResource("/zenvirel/mention.png")));
		btnMentions.setSelectedIcon(new ImageIcon(Feed.class.getResource("/zenvirel/mention_hover.png")));
		btnMentions.setContentAreaFilled(false);
		btnMentions.setBorderPainted(false);
		btnMentions.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					JFrame mentions_window = new Mentions();
					mentions_window.setVisible(true);
				} catch (Exception e ) {
					e.printStackTrace();
				}
			}
		});		
		btnMentions.setBounds(322, 5, 27, 23);
		add(btnMentions);
		
		JButton btnDm = new JButton("");
		btnDm.setIcon(new ImageIcon(Feed.class.getResource("/zenvirel/mail.png")));
		btnDm.setSelectedIcon(new ImageIcon(Feed.class.getResource("/zenvirel/mail_hover.png")));
		btnDm.setContentAreaFilled(false);
		btnDm.setBorderPainted(false);
		btnDm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					JFrame directmessages_window = new DirectMessages();
					directmessages_window.setVisible(true);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		});
		btnDm.setBounds(294, 9, 21, 14);
		add(btnDm);
		
		btnRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Refresh is delegated wholly to Zenvirel.frame.refresh_panels; this panel keeps
				// no timeline state beyond the pane's text.
				Zenvirel.frame.refresh_panels();
			}
		});
		
	}
	
	
	/**
	 * Despite its name, replaces the pane's whole text with s rather than adding to it, then moves
	 * the caret to the start so the view shows the top.
	 */
	public void append(String s) {
		editorPane.setText(s);
		editorPane.setCaretPosition(0);
	} 
	
	//action event
    private class SwingAction extends AbstractAction {
            public SwingAction() {
                    putValue(NAME, "SwingAction");
                    putValue(SHORT_DESCRIPTION, "Some short description");
            }
            public void actionPerformed(ActionEvent e) {
            }
    }
}
