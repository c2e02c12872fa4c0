/*
 * Builds the main Swing window of a desktop Twitter client and drives all of its network calls
 * through one shared twitter4j session held in the static twitter_auth field. main starts the
 * tray, applies Nimbus, runs the PIN-based OAuth login when no saved access token exists, then
 * builds the frame and authenticates from the saved token, so login must finish before
 * twitter_auth() reads it. Background threads and an optional repeating Timer call updateFeed,
 * update_Follower, update_mail_notification and update_facebook. Static helpers such as search,
 * get_mentions, get_trends and get_user_timeline turn API results into HTML fragments through
 * build_tweet, and links in those fragments carry the screen name or query in their query string.
 */
package zenvirel;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

import twitter4j.DirectMessage;
import twitter4j.IDs;
import twitter4j.Paging;
import twitter4j.Query;
import twitter4j.QueryResult;
import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.Trend;
import twitter4j.Trends;
import twitter4j.Tweet;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class Zenvirel extends JFrame {
	
	private static final String CONSUMER_KEY        =   "YOUR_CONSUMER_KEY";
	private static final String CONSUMER_KEY_SECRET =   "YOUR_CONSUMER_KEY_SECRET";
	
	private JPanel contentPane;
	private JTextField textField;
	/**
	 * Text area that updateFeed appends home-timeline HTML to.
	 */
	public JTextArea txtrFeed;    // tweet feed
	public static JList list;      // followers list
	public StringBuilder textfeed;
	/**
	 * Set to 1 by twitter_auth() once a saved token has been applied.
	 */
	public int authenticated = 0;
	/**
	 * Number of statuses requested per home-timeline fetch; load_more_tweets grows it by the
	 * configured step.
	 */
	public static int feedlength = 25;
	public static Twitter twitter_auth;
	private IDs myFollowerIds;
	public Followers follo;
	public Followers_window follower_window;
	public Feed feeds;
	public Mail mail_check;
	public Facebook fbook;
	public static String dfollower;
	public static String menable;
	public static String fenable ; // facebook
	/**
	 * Minutes between automatic refreshes; 0 means no refresh timer is started.
	 */
	public static int refresh = 0 ; 
	/**
	 * Static guard so the Mail panel is created and the connection error is shown at most once.
	 */
	public static int mail_checked = 0; 
	/**
	 * The single window instance; the static helpers and listeners reach instance state through
	 * it.
	 */
	public static Zenvirel frame; 
	public static int traystarted = 0 ;    
	public Properties_file f = new Properties_file() ;
	
	
	
	/**
	 * Launch the application. 
	 */
	
	public static void main(String[] args) throws Exception {  
		
		// Reset before the frame is built so the constructor creates the Mail panel on the first
		// pass.
		mail_checked = 0 ; 
		System.setProperty("sun.java2d.d3d","false");
		
		// The static flag keeps the tray from being set up a second time if main runs again.
		if (traystarted==0) {
		// start the app in tray form with all the options 
			TrayIconDisplay.createAndShowGUI(); 
			traystarted  = 1 ; 
		}  
		
		
		// Nimbus look and feel 
		try {
			// Picks Nimbus when it is installed; if it is absent or fails, the default look and
			// feel stays.
			for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
			    if ("Nimbus".equals(info.getName())) {
			        UIManager.setLookAndFeel(info.getClassName());
			        break;
			    }
			}
		} catch (Exception e) {
		}		
		
			Properties_file f = new Properties_file(); 
			// Defaults used until the real settings are read after the frame is built.
			dfollower = "true";
			menable = "true";
			fenable = "true"; 
			
		// An empty saved token means the user has never authorised, so the interactive PIN login
		// runs first and stores the token that twitter_auth() reads below.
		if (f.get_prop("SavedAccessToken").equals("")) 
		try {
			// initial way to register with twitter 
			twitter_initial() ;   
		} catch (TwitterException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}   
		
		frame = new Zenvirel() ;  
		frame.follower_window = new Followers_window();
		// Must follow twitter_initial so the freshly saved token is picked up from the properties.
		twitter_auth = frame.twitter_auth();  
		f.update_prop();
		dfollower = f.get_prop("friendsdisabled");
		menable = f.get_prop("mailenabled");
		fenable = f.get_prop("facebookenabled");   
		// A missing or non-numeric value falls back to 0, which disables the refresh timer.
		try  { 
			refresh = Integer.parseInt(f.get_prop("refresh"));
		} catch (Exception e) { 
			// sometimes it could be null 
			refresh = 0; 
		}
		// Showing the frame is queued on the event thread; network loading is then moved to
		// separate threads so the window appears without waiting for the API.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					frame.setVisible(true);
					// start the thread to update the feed/followers
					Thread t1 = new Thread(new Runnable() {
						public void run() {
							try { 
								feedlength = Integer.parseInt(f.get_prop("feedlength"));
								frame.updateFeed(); 
								try { 
									// Followers are loaded only when the "friendsdisabled" setting
									// is the string "false".
									if (dfollower.equals("false"))
										frame.update_Follower(); 
								} catch (Exception e) {
								} 
								
							}
							catch (Exception e) { 
								e.printStackTrace();
							}
						}
					});
					t1.start(); 
					// start the thread to update the facebook messages
					Thread t = new Thread(new Runnable() {
						public void run() {
							if (fenable.equals("true"))
								try {
									frame.update_facebook();
								} catch (Exception e) {
								}
						}
					});
					t.start();
					// set timer for refresh: 
					Timer refreshTimer = new Timer( (refresh)*1000*60,
					        new ActionListener() {		 
					            public void actionPerformed(ActionEvent e) {
					            	// reload properties 
					            	feedlength = Integer.parseInt(f.get_prop("feedlength"));
					            	frame.refresh_panels();
					            }		
					        });		 
					if (refresh>0) {
						refreshTimer.setRepeats(true);
						refreshTimer.start();	
					}
						 
					} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});   
		
		// The message is shown once: the flag is switched from "No" to "Done" and written back to
		// the file.
		if (f.get_prop("newVersionMessageShown").equals("No")) { 
			JOptionPane.showMessageDialog(null,f.get_prop("newVersionMessage"));  
			f.set_prop("newVersionMessageShown", "Done");
			f.write_file(); 
		} 
		
	}   
	
	public static void stop_main_frame() { 
		frame.dispose(); 
	} 
	
	/**
	 * Widens the next fetch by one configured step, e.g. 25 + 25 = 50. Because feedlength then
	 * differs from the setting, updateFeed does not jump back to the top.
	 */
	void load_more_tweets() { 
		feedlength = feedlength + Integer.parseInt(f.get_prop("feedlength")); 
		try { 
			frame.updateFeed(); 
		}
		catch (Exception e) { 
			e.printStackTrace(); 
		}
	} 
	
	/**
	 * Runs each enabled panel update in turn; each sits in its own try block so one failing
	 * service does not stop the others.
	 */
	void refresh_panels() {
		// refresh all 4 panels: 
		// mail 
		if (menable.equals("true"))  
		try { 
			frame.update_mail_notification(); 
		}
		catch (Exception e) { 
			e.printStackTrace() ; 
		}  

		// feed
		try { 
			frame.updateFeed();
		} 
		catch (Exception e) { 
			e.printStackTrace();
		} 
		
		// followers
		if (dfollower.equals("false"))
			try{ 
				frame.update_Follower(); 
			} 
			catch (Exception e) { 
				e.printStackTrace(); 
			}  
		// facebook
		if (fenable.equals("true"))
			try {
				frame.update_facebook();
			}
			catch (Exception e) { 
				e.printStackTrace(); 
			} 
		
		
	}  
	

	/**
	 * Create the frame.
	 */
	public Zenvirel() throws Exception {
		// The window uses absolute positioning (null layout), so every component below gets
		// explicit bounds.
		setIconImage(Toolkit.getDefaultToolkit().getImage(Zenvirel.class.getResource("/zenvirel/bird_16_blue.png")));
		setBackground(Color.BLUE);
		setForeground(UIManager.getColor("FormattedTextField.selectionBackground"));
		setTitle("Zenvirel");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 500, 440);
		contentPane = new JPanel();
		contentPane.setForeground(new Color(255, 250, 250));
		contentPane.setBackground(Color.BLACK);
		contentPane.setBorder(new BevelBorder(BevelBorder.RAISED, Color.GRAY, null, Color.LIGHT_GRAY, null));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		textField = new JTextField();
		final JLabel label = new JLabel("140");
		label.setFont(new Font("Tahoma", Font.BOLD, 18));
		label.setForeground(Color.WHITE);
		label.setBounds(343, 73, 42, 14);
		contentPane.add(label);
		
		
		// Counts down from 140 on each key release, e.g. 20 typed characters show 120. Text set in
		// code, such as "Message sent...", does not update the label.
		textField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent arg0) {
				int length = textField.getText().length();
				label.setText(Integer.toString(140 - length));
			}
		});
		textField.setForeground(new Color(0, 0, 153));
		textField.setBounds(10, 73, 328, 26);
		contentPane.add(textField);
		textField.setColumns(10);
		
		JLabel lblStatus = new JLabel("Status:");
		lblStatus.setFont(new Font("Tahoma", Font.BOLD, 18));
		lblStatus.setForeground(Color.WHITE);
		lblStatus.setBounds(49, 55, 89, 14);
		contentPane.add(lblStatus);
		
		JButton btnTweet = new JButton("Tweet");
		btnTweet.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Posts the current field text through the shared session, then overwrites the
					// field as confirmation.
					frame.update_status(textField.getText());
					textField.setText("Message sent...");
				} catch (TwitterException e1) {
					e1.printStackTrace(); 
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		btnTweet.setBounds(385, 73, 89, 23);
		contentPane.add(btnTweet);
		
		JMenuBar menuBar = new JMenuBar();
		menuBar.setBounds(0, 0, 731, 21);
		contentPane.add(menuBar);
		
		JMenu mnFile = new JMenu("File");
		menuBar.add(mnFile);
		
		
		
		JMenuItem mntmExit = new JMenuItem("Exit");
		mntmExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		mnFile.add(mntmExit);
		
		JMenu mnTools = new JMenu("Tools");
		menuBar.add(mnTools);
		
		
		JMenuItem mntmSettings = new JMenuItem("Settings");
		mntmSettings.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) { 
				try {
					new Settings(); 
				} catch (Exception e) { 
					e.printStackTrace();
				}
			}
		}) ;
		mnTools.add(mntmSettings);
		
		JMenu mnHelp = new JMenu("Help");
		menuBar.add(mnHelp);
		
		JMenuItem mntmAbout = new JMenuItem("About");
		mntmAbout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				new Help_dialog(); 
			}
		});
		mnHelp.add(mntmAbout);
		
		JMenuItem mntmCheckForUpdates = new JMenuItem("Check for updates");
		mntmCheckForUpdates.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new chkUpdates();
			}
		});
		mnHelp.add(mntmCheckForUpdates);
		
		JScrollPane scrollPane = new JScrollPane();
		// This text area is wired into a scroll pane; the visible feed is the Feed panel placed
		// below it.
		scrollPane.setBounds(10, 131, 412, 154);
		// set up the feed area
		txtrFeed = new JTextArea();
		scrollPane.setViewportView(txtrFeed);
		txtrFeed.setLineWrap(true);
		txtrFeed.setEditable(false);
		feeds =  new Feed() ;
		feeds.setBackground(new Color(102, 102, 102));
		feeds.setSize(464,286);
		feeds.setLocation(10,104);
		
		contentPane.add(feeds);
		
		JLabel lblNewLabel = new JLabel(new ImageIcon(Zenvirel.class.getResource("/zenvirel/bird_32_blue.png")));
		lblNewLabel.setBounds(6, 43, 42, 29);
		contentPane.add(lblNewLabel);

		// check mail and add mail notification:
		Properties_file f = new Properties_file();
		try {
			dfollower = f.get_prop("friendsdisabled");
			menable = f.get_prop("mailenabled");
		} catch (Exception e1) {
			e1.printStackTrace();
		} 
		System.out.println("trying to satrt mail. Mail="+menable);
		// The null check covers the case where the mail setting is absent from the properties.
		if (menable != null && menable.equals("true")) {
			try { // try Mail
				// The first construction creates and places the Mail panel; later constructions
				// only refresh its notification.
				if (mail_checked ==0) {
					mail_check = new Mail();
					mail_check.setLocation(259, 32);
					mail_check.setSize(215,29);
					contentPane.add(mail_check);
					mail_checked = 1;
				}
				else {
					// just update Mail notification 
					mail_check.update_notification();	
				} 
			} catch (Exception e) { 
				if (mail_checked==0)
					JOptionPane.showMessageDialog(null,"Can't connect to mail server, or your credentials are incorrect!!");
					mail_checked = 1;
			}
		} 
		
		// When Facebook is enabled, its panel sits at y 401 with height 320 (bottom edge 721), so
		// the window height grows from 440 to 772 to fit it.
		if (f.get_prop("facebookenabled")!= null && f.get_prop("facebookenabled").equals("true")) {
			fbook = new Facebook()	; 
			if (fbook==null) 
				JOptionPane.showMessageDialog(null,"Can't connect to facebook, or your credentials are incorrect!!");
			fbook.setSize(464,320);
			fbook.setLocation(10,401);
			contentPane.add(fbook);
			setBounds(100, 100, 500, 772); 
		} 
		
		
		
	}
	
	
	public void update_Follower() throws Exception {
		follower_window.update_followers() ;
	}
	/**
	 * paintImmediately forces the label to repaint at once rather than waiting for the event
	 * queue.
	 */
	public void update_mail_notification() throws Exception {
		mail_check.update_notification() ;
		mail_check.lblYouHave.paintImmediately(mail_check.lblYouHave.getVisibleRect());
	} 
	
	public void update_facebook() throws Exception { 
		fbook.fetchConnections(); 
	} 
	
	/**
	 * Appends one batch to the text area and another to the Feed panel. feed_me is called for
	 * each, so the home timeline is fetched twice per update.
	 */
	public void updateFeed() throws Exception {
		
		try {
			txtrFeed.append(frame.feed_me()); 
			
			// scroll the text to the top if a new batch of tweets is selected 
			if (feedlength == Integer.parseInt(f.get_prop("feedlength"))) {
				txtrFeed.setCaretPosition(0);  
			}
		} catch (TwitterException e1) {
			e1.printStackTrace(); 
		} catch (IOException e1) {
			e1.printStackTrace();
		} 
		
		try {
			feeds.append(frame.feed_me());
		} catch (TwitterException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void updateFollowers() throws Exception {
		try {
			list.setListData(frame.followers());
		} catch (TwitterException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} 
	}
	
	
	/**
	 * Runs the interactive OAuth PIN flow: it requests a request token, shows its authorisation
	 * address in LoginDialog, and exchanges the typed PIN for an access token. The token and its
	 * secret are written to the properties file for later runs.
	 */
	public static Twitter twitter_initial() throws TwitterException, IOException {
		Twitter twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(CONSUMER_KEY, CONSUMER_KEY_SECRET);
		
		RequestToken requestToken = twitter.getOAuthRequestToken();
		AccessToken accessToken      =   null ;  
		
		LoginDialog login = new LoginDialog(requestToken.getAuthorizationURL(),
				 "Login to your Twitter account.",
				 "To login for the first time or to change your user account:",
				 "Please click the button below to login and authorise", "this application to use your account:",
				 "Enter the pin you recieve here:",
				 "Click to open twitter",
				 200); 
		String pin = login.getPIN() ; 
		
		
		
		accessToken = twitter.getOAuthAccessToken(requestToken, pin);
		
		Properties_file f = new Properties_file();
		f.set_prop("SavedAccessToken", accessToken.getToken());
		f.set_prop("SavedAccessTokenSecret", accessToken.getTokenSecret());
		f.write_file();
		return twitter;
	} 
	
	/**
	 * Builds a session from the saved token pair. If the token is missing or empty, the Twitter
	 * object is returned without an access token and authenticated stays 0.
	 */
	public Twitter twitter_auth() throws Exception  {
		Twitter twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(CONSUMER_KEY, CONSUMER_KEY_SECRET);
		String accessToken = this.getSavedAccessToken() ;
		String accessTokenSecret = this.getSavedAccessTokenSecret() ;
		
		if(accessToken != null & accessTokenSecret != null && !accessToken.equals("")){
			AccessToken oauthAccessToken = new AccessToken(accessToken, accessTokenSecret);
			twitter.setOAuthAccessToken(oauthAccessToken) ;
			authenticated = 1;
		}
		return twitter;
	} 
	
	public void update_status (String message) throws TwitterException, IOException { 
		twitter_auth.updateStatus(message) ;
	} 
	
	public static void maximiseFrame() { 
		try { 
			frame.setVisible(true);
		    frame.setExtendedState(JFrame.NORMAL);
		} catch (Exception e) { 
			
		}
	} 
	
	public static void minimiseFrame() {
		try { 
			frame.setExtendedState(JFrame.ICONIFIED);
			frame.setVisible(false);
		} catch (Exception e) { 
			
		}
	} 

	
	
	
	
	/**
	 * Fetches feedlength home-timeline statuses and turns each into an HTML block. Every
	 * whitespace-separated word that java.net.URL can parse becomes an anchor, and any other word
	 * is copied with a trailing space. A footer link shows the current count, and clicking it
	 * loads more tweets.
	 */
	public String feed_me() throws TwitterException, IOException  {   
		StringBuffer sb = new StringBuffer();
		StringBuffer tweetout = new StringBuffer() ; 
		Paging paging = new Paging();
		paging.setCount(feedlength);
		
		ResponseList<Status> list = twitter_auth.getHomeTimeline(paging); 
		for (Status each : list) {
			URL url = each.getUser().getProfileImageURL(); 
			String tweet = each.getText(); 
			
			tweetout.setLength(0); 
			// check for links, set the href for them
			String[] parts = tweet.split("\\s"); 
			for (String item : parts)  {
				 try {
					URL url2 = new URL(item);
					tweetout.append("<a href='" + url2 + "'>" + url2 + "</a> ");  
				} catch (MalformedURLException e) {
					tweetout.append (item + " ");
				}
			} 
			
			// drop to the build tweet element: 
			sb.append(build_tweet(url.toString(),each.getCreatedAt().toString(), each.getUser().getScreenName(),each.getUser().getName(),tweetout.toString(),tweet));
			
		}
			// add a footer to load more tweets:
			sb.append("<center><b><a href='http://moretweets'>Load more tweets</a></b><font color=black> (showing: "+feedlength+")</font></center>")  ; 
			
		return sb.toString(); 
	}   
	
	/**
	 * Lays out one tweet as a four-column table with corner images in its corners. The header
	 * holds the date and a link carrying the screen name, the body holds the avatar and linked
	 * text, and the footer holds retweet and reply links. Apostrophes in the raw tweet become
	 * &#39; because that text is placed inside a single-quoted href.
	 */
	public static String build_tweet (String user_image_url, String created_at, String screenname, String username, String tweetout, String tweet) { 
		final URL corner1 = Zenvirel.class.getResource("/zenvirel/corner1.png"); 
		final URL corner2 = Zenvirel.class.getResource("/zenvirel/corner2.png"); 
		final URL corner3 = Zenvirel.class.getResource("/zenvirel/corner3.png"); 
		final URL corner4 = Zenvirel.class.getResource("/zenvirel/corner4.png"); 
		StringBuffer sb = new StringBuffer(); 
		final URL retweet_image = Zenvirel.class.getResource("/zenvirel/retweet.png") ;
		final URL reply_image = Zenvirel.class.getResource("/zenvirel/reply.png");  
		tweet = tweet.replace("'", "&#39;");
		sb.append("<table border='0' cellpadding='0' cellspacing='0' bgcolor=#648AAF>"); 
		sb.append("<tr valign='top'><td height='5'>" );
		sb.append("<img border='0' src='"+ corner1 + "'></td><td colspan=2></td>");
		sb.append("<td><img border='0' src='"+ corner2 +"'></td></tr>");  
		sb.append("<tr><td style='padding-left: 4px; padding-right: 4px;' colspan=2>" + created_at +"\n<br><a href='http://follower?user="+screenname+"'><font color='#CCFFFF'>" + username + "</font></a><br></td></tr>");
		sb.append("<tr><td style='padding-left: 4px; padding-right: 4px;' width=55px>" ) ; 
		sb.append("<img border=0 src="+user_image_url+" align=left height=50 width=50>");
		sb.append("</td><td>" + tweetout+"</td></tr>");
		sb.append("<tr><td></td><td>" ) ; 
		sb.append("<a href='http://retweet?user="+screenname+" "+tweet+"'><img alt='Retweet' border=0 src='"+retweet_image+"'></a> ");
		sb.append("<a href=\"http://reply?user="+screenname+"\"><img border=0 src='"+reply_image+"'></a></td></tr>");
		sb.append("<tr valign='bottom'><td><img border='0' src='"+ corner3+"'></td><td colspan=2></td>");
		sb.append("<td><img border='0' src='"+ corner4+"'></td></tr></table>"); 
		sb.append("<br>");
		return sb.toString(); 
	} 
	
	public URL user_image_url(String user) throws TwitterException {
		return twitter_auth.showUser(user).getProfileImageURL();
	} 
	
	public static void send_direct_message(String user, String message) throws TwitterException {
		twitter_auth.sendDirectMessage(user, message) ; 
	} 
	
	/**
	 * Requests up to 100 results per page for the query and renders each one. The sender's screen
	 * name is used as both screen name and display name, because the search Tweet type supplies
	 * only getFromUser here.
	 */
	public static String search ( String query_text ) throws TwitterException { 
		StringBuffer tweetout = new StringBuffer() ; 
		StringBuffer sb = new StringBuffer();
		Query query = new Query(query_text);
		query.setRpp(100);
		QueryResult result = twitter_auth.search(query);
		
		for (Tweet tweet : result.getTweets()) { 
			String url = tweet.getProfileImageUrl();
			final String tweettxt = tweet.getText();
			
			tweetout.setLength(0); 
			// check for links, set the href for them
			String[] parts = tweettxt.split("\\s"); 
			for (String item : parts)  {
				 try {
					URL url2 = new URL(item);
					tweetout.append("<a href=\"" + url2 + "\">" + url2 + "</a> ");  
				} catch (MalformedURLException e) {
					tweetout.append (item + " ");
				}
			} 
			
			// build tweet 
			sb.append(build_tweet(url,tweet.getCreatedAt().toString(), tweet.getFromUser(),tweet.getFromUser(),tweetout.toString(),tweettxt)) ;
		}
		return sb.toString(); 
	} 
	
	/**
	 * Renders the exactly named user first, using the description as the body. Any lookup failure
	 * is swallowed, so the searchUsers matches are still returned. In the matches, links in each
	 * description are turned into anchors.
	 */
	public static String search_users ( String user) throws TwitterException{
		StringBuffer sb = new StringBuffer(); 
		StringBuffer tweetout = new StringBuffer() ;
		User username = null ;
		// get user that was queried first: 
		try { 
			 username = twitter_auth.showUser(user);
			 if (username !=null) {
				 sb.append(build_tweet(username.getProfileImageURL().toString(),username.getCreatedAt().toString(), username.getScreenName(),username.getName(),username.getDescription(),username.getDescription())) ; 
			 }
		} catch (Exception e) { 	
			 // just ignore the error
		}
		ResponseList<User> list = twitter_auth.searchUsers(user, 5); 
		for (User each : list) {
			String description = each.getDescription() ;
			
			tweetout.setLength(0) ;
			String[] parts = description.split("\\s"); 
			for (String item : parts)  {
				 try {
					URL url2 = new URL(item);
					tweetout.append("<a href=\"" + url2 + "\">" + url2 + "</a> ");  
				} catch (MalformedURLException e) {
					tweetout.append (item + " ");
				}
			} 
			sb.append(build_tweet(each.getProfileImageURL().toString(),each.getCreatedAt().toString(), each.getScreenName(),each.getName(),tweetout.toString(),each.getDescription())) ;
		} 
		return sb.toString(); 
	}
	
	/**
	 * Renders the account's mentions. The screen name is also shown as the display name, and the
	 * linked HTML text is passed as the retweet text too.
	 */
	public static String get_mentions() throws TwitterException {
		StringBuffer sb = new StringBuffer();
		StringBuffer tweetout = new StringBuffer() ; 
		
		ResponseList<Status> list = twitter_auth.getMentions();
		for (Status each : list) {
			URL url = each.getUser().getProfileImageURL(); 
			String tweet = each.getText(); 
			tweetout.setLength(0); 
			// check for links, set the href for them
			String[] parts = tweet.split("\\s"); 
			for (String item : parts)  {
				 try {
					URL url2 = new URL(item);
					tweetout.append("<a href=\"" + url2 + "\">" + url2 + "</a> ");  
				} catch (MalformedURLException e) {
					tweetout.append (item + " ");
				}
			} 
			sb.append(build_tweet(url.toString(),each.getCreatedAt().toString(), each.getUser().getScreenName(),each.getUser().getScreenName(),tweetout.toString(),tweetout.toString())) ;
		}
		return sb.toString(); 
	}
	
	/**
	 * Same rendering as get_mentions, but for received direct messages, keyed on the sender.
	 */
	public static String get_directmessages() throws TwitterException { 
		StringBuffer sb = new StringBuffer();
		StringBuffer tweetout = new StringBuffer() ; 
		
		ResponseList<DirectMessage> list = twitter_auth.getDirectMessages();
		for (DirectMessage each : list) {
			URL url = each.getSender().getProfileImageURL(); 
			String tweet = each.getText(); 
			tweetout.setLength(0); 
			// check for links, set the href for them
			String[] parts = tweet.split("\\s"); 
			for (String item : parts)  {
				 try {
					URL url2 = new URL(item);
					tweetout.append("<a href=\"" + url2 + "\">" + url2 + "</a> ");  
				} catch (MalformedURLException e) {
					tweetout.append (item + " ");
				}
			} 
			sb.append(build_tweet(url.toString(),each.getCreatedAt().toString(), each.getSender().getScreenName(),each.getSender().getScreenName(),tweetout.toString(),tweetout.toString())) ;
		}
		return sb.toString(); 
	} 
	
	/**
	 * Lists weekly trends grouped by day. The counter labels the first group "Today" and later
	 * groups by index, e.g. the third group as "2 day(s) ago". Each trend name becomes a link
	 * carrying it as a search query.
	 */
	public static String get_trends() throws TwitterException { 
			StringBuffer sb = new StringBuffer();
		
			ResponseList<Trends> list = twitter_auth.getWeeklyTrends();
			int i =0 ;
			
			for (Trends each : list) { 
				System.out.println(" " + each.getTrends());
				
				Trend[] list2 = each.getTrends();
				if (i==0) 
					sb.append("<hr><br>Today<br><br>"); 
				else {
					sb.append("<hr><br>" + i +" day(s) ago<br><br>"); 
				}
				i++; 
				for ( Trend each2 : list2) {
					sb.append("<a href='http://search?query="+each2.getName()+"'>"+each2.getName() +"</a>"+ "<br>"); 
				}				
			}
			return sb.toString(); 
	}
	
	/**
	 * Renders the named user's timeline, showing the screen name in place of the display name.
	 */
	public static String get_user_timeline(String user) throws TwitterException { 
		
		StringBuffer sb = new StringBuffer();
		StringBuffer tweetout = new StringBuffer() ; 
		ResponseList<Status> list = twitter_auth.getUserTimeline(user);   
		
		for (Status each : list) {
			URL url = each.getUser().getProfileImageURL(); 
			String tweet = each.getText(); 
			tweetout.setLength(0); 
			// check for links, set the href for them
			String[] parts = tweet.split("\\s"); 
			for (String item :parts)  {
				 try {
					URL url2 = new URL(item);
					tweetout.append("<a href=\"" + url2 + "\">" + url2 + "</a> ");  
				} catch (MalformedURLException e) {
					tweetout.append (item + " ");
				}
			} 
			
			sb.append(build_tweet(url.toString(),each.getCreatedAt().toString(), each.getUser().getScreenName(),each.getUser().getScreenName(),tweetout.toString(),tweet)) ;
		}
		return sb.toString(); 
	} 
	
	public static void follow_user ( String user )  throws TwitterException {
		twitter_auth.createFriendship(user) ; 
	} 
	
	public static void unfollow_user ( String user )  throws TwitterException {
		twitter_auth.destroyFriendship(user) ; 
	} 
	
	/**
	 * True when the authenticated account (the source) follows the given user (the target).
	 */
	public static boolean check_follow ( String user ) throws TwitterException {
		System.out.println("====check users: "+user + " - " + twitter_auth.getScreenName()) ;
		return twitter_auth.existsFriendship(twitter_auth.getScreenName(),user) ;
	}
	
	
	// get list of followers (you are following)
	public Vector<String> followers() throws TwitterException,IOException{     
		Vector<String> myVector = new Vector<String>(); 
		long cursor = -1;
		myFollowerIds = twitter_auth.getFriendsIDs(cursor);
		long[] t = myFollowerIds.getIDs();
		ResponseList<User> users = twitter_auth.lookupUsers(t); 
		for (User user : users) {
			myVector.add(user.getScreenName()); 
		}
		// Sorting ignores case, e.g. "alice", "Bob", "carol" rather than "Bob", "alice", "carol".
		Collections.sort(myVector,String.CASE_INSENSITIVE_ORDER); 
		System.out.println("Running update followers list");
		
		return myVector; 
	}
	
	
	private String getSavedAccessTokenSecret() throws Exception {
		return f.get_prop("SavedAccessTokenSecret");
	}
	private String getSavedAccessToken() throws Exception{
		return f.get_prop("SavedAccessToken");
	} 
	
}
