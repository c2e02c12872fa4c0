/*
 * Opens a search window that sends the text field's query to Zenvirel.search for tweets or to
 * Zenvirel.search_users for users, chosen by two radio buttons. The returned text fills a
 * read-only HTML pane. Links in the results are routed by URL prefix to a prefilled Message, to a
 * Follower window, or to the browser. set_query lets another caller fill the field and run a tweet
 * search at once.
 */
package zenvirel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

import twitter4j.TwitterException;

public class Search extends JFrame {

	private final JPanel contentPanel = new JPanel();
	private JTextField textField;
	private final ButtonGroup buttonGroup = new ButtonGroup();
	JRadioButton rdbtnTweets;
	
	String trend_query;
	final JEditorPane editorPane = new JEditorPane();

	/**
	 * Create the frame.
	 */
	
	public Search() throws Exception {
		
		setIconImage(Toolkit.getDefaultToolkit().getImage(Search.class.getResource("/zenvirel/bird_16_blue.png")));
		
		setBounds(100, 100, 485, 486);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(new Color(102, 153, 204));
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		{
			textField = new JTextField();
			textField.setBounds(10, 13, 343, 28);
			contentPanel.add(textField);
			textField.setColumns(10);
		}
		{
			JScrollPane scrollPane = new JScrollPane();
			scrollPane.setBounds(10, 66, 448, 361);
			contentPanel.add(scrollPane);
			{
					editorPane.setForeground(Color.WHITE);
				scrollPane.setViewportView(editorPane);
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
								// Only the fixed prefix is removed; the rest of the URL string
								// goes to setRetweetMessage as is, with no decoding.
								mess.setRetweetMessage(string_url.replace("http://retweet?user=", ""));
								mess.setVisible(true);
							} else if (string_url.startsWith("http://follower")){
								// A StringBuffer is built because that is the type the Follower
								// constructor takes; if Follower fails, the error is only printed
								// and no window appears.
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
				
				// Link clicks raise events only on a non-editable HTML pane.
				editorPane.setEditable(false);
			}
		}
		JButton btnSearch = new JButton("Search");
		btnSearch.setForeground(Color.BLACK);
		btnSearch.setBounds(363, 12, 95, 31);
		// This works here because contentPanel was already added to the frame, so getRootPane
		// finds the frame's root pane; pressing Enter in the field then triggers Search.
		contentPanel.getRootPane().setDefaultButton(btnSearch);
		contentPanel.add(btnSearch);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setBounds(15, 43, 143, 20);
			contentPanel.add(buttonPane);
			buttonPane.setLayout(null);
			{
				rdbtnTweets = new JRadioButton("tweets");
				buttonGroup.add(rdbtnTweets);
				// Preselecting tweets makes the tweet search the default branch of the Search
				// handler.
				rdbtnTweets.setSelected(true);
				rdbtnTweets.setBounds(4, 0, 59, 23);
				buttonPane.add(rdbtnTweets);
			}
			{
				JRadioButton rdbtnUsers = new JRadioButton("users");
				buttonGroup.add(rdbtnUsers);
				rdbtnUsers.setBounds(70, 0, 109, 23);
				buttonPane.add(rdbtnUsers);
			}
		}
		
		btnSearch.addActionListener(new ActionListener()
        {
    		public void actionPerformed(ActionEvent e)
    		{
    					try {
							if (rdbtnTweets.isSelected()){
							editorPane.setText(Zenvirel.search(textField.getText()));
	
							} else {
								editorPane.setText(Zenvirel.search_users(textField.getText()));
							}
							// Scrolls the new results back to the top after each search.
							editorPane.setCaretPosition(0);
						} catch (TwitterException e1) {
							e1.printStackTrace();
							// Only TwitterException is caught here; the pane shows this note in
							// place of the previous results.
							editorPane.setText("Arrrgghhh. The request failed, or you have made too many search request.....someone kick the twitter server!");
						}}});
	}
	
	/**
	 * Always runs a tweet search, whichever radio button is selected. On TwitterException only the
	 * trace is printed, and the pane keeps its earlier content.
	 */
	public void set_query(String query){
		trend_query = query;
		textField.setText(trend_query);
		try {
			editorPane.setText(Zenvirel.search(textField.getText()));
			editorPane.setCaretPosition(0);
		} catch (TwitterException e1) {
			e1.printStackTrace();}
	}
}
