package zenvirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import twitter4j.TwitterException;

class TwitterWindowsTest {

	@BeforeAll
	static void start() throws Exception {
		Stubs.frame();
		Stubs.tweet("dave", "Dave likes #tea time");
	}

	static void search(Search window, String kind, String text) throws Exception {
		Stubs.click(window.getContentPane(), kind);
		Stubs.all(window.getContentPane(), JTextField.class).get(0).setText(text);
		Stubs.click(window.getContentPane(), "Search");
	}

	@Test
	void searchFindsTweetsAndUsersAndShowsAFailure() throws Exception {
		Search window = new Search();
		search(window, "tweets", "tea time");
		assertTrue(window.editorPane.getText().contains("Dave likes"));
		search(window, "users", "dav");
		assertTrue(window.editorPane.getText().contains("follower?user=dave"));
		// a user that does not exist is only left out
		assertEquals("", Zenvirel.search_users("nobody"));
		search(window, "tweets", "");
		assertTrue(window.editorPane.getText().contains("The request failed"));
	}

	@Test
	void aTrendOpensTheSearchForItWhole() throws Exception {
		Show_Trends trends = new Show_Trends();
		assertTrue(trends.editorPane.getText().contains("#tea"));
		trends.editorPane.fireHyperlinkUpdate(new HyperlinkEvent(trends.editorPane, HyperlinkEvent.EventType.ACTIVATED, null, "http://search?query=#tea time"));
		Search search = Stubs.window(Search.class);
		assertEquals("#tea time", Stubs.all(search.getContentPane(), JTextField.class).get(0).getText());
		assertTrue(search.editorPane.getText().contains("Dave likes"));
	}

	@Test
	void mentionsListTweetsThatNameTheUser() throws Exception {
		Stubs.tweet("dave", "@me see you at noon");
		String mentions = new Mentions().editorPane.getText();
		assertTrue(mentions.contains("see you at noon"));
		assertFalse(mentions.contains("Dave likes"));
	}

	@Test
	void aDirectMessageIsSentAndListed() throws Exception {
		SendDirectMessage send = new SendDirectMessage("me");
		Stubs.all(send.getContentPane(), JTextArea.class).get(0).setText("A note to myself");
		Stubs.click(send.getContentPane(), "Send Direct Message");
		assertTrue(new DirectMessages().editorPane.getText().contains("A note to myself"));
		// a reply in the list writes a direct message to the sender
		JEditorPane list = new DirectMessages().editorPane;
		list.fireHyperlinkUpdate(new HyperlinkEvent(list, HyperlinkEvent.EventType.ACTIVATED, new java.net.URL("http://reply?user=me")));
		Stubs.window(SendDirectMessage.class);
	}

	@Test
	void aRetweetLinkPrefillsTheMessageWhichTweets() throws Exception {
		JEditorPane mentions = new Mentions().editorPane;
		mentions.fireHyperlinkUpdate(new HyperlinkEvent(mentions, HyperlinkEvent.EventType.ACTIVATED, new java.net.URL("http://retweet?user=dave hello all")));
		Message message = Stubs.window(Message.class);
		assertEquals("RT @dave hello all", Stubs.all(message.getContentPane(), JTextArea.class).get(0).getText());
		Stubs.click(message.getContentPane(), "Tweet");
		assertTrue(Zenvirel.get_user_timeline("me").contains("RT @dave hello all"));
	}

	static List<Object> links(JEditorPane pane) {
		List<Object> hrefs = new ArrayList<>();
		for (HTMLDocument.Iterator a = ((HTMLDocument) pane.getDocument()).getIterator(HTML.Tag.A); a.isValid(); a.next())
			hrefs.add(a.getAttributes().getAttribute(HTML.Attribute.HREF));
		return hrefs;
	}

	@Test
	void aRetweetLinkHoldsTheWholeTweetWithItsApostrophes() throws Exception {
		Stubs.tweet("me", "It's tea o'clock");
		Stubs.frame().updateFeed();
		assertTrue(links(Stubs.frame().feeds.editorPane).contains("http://retweet?user=me It's tea o'clock"));
		assertTrue(links(new Follower(new StringBuffer("me")).editorPane).contains("http://retweet?user=me It's tea o'clock"));
	}

	static List<Object> friends() throws Exception {
		Zenvirel.frame.update_Follower();
		List<Object> names = new ArrayList<>();
		ListModel model = Zenvirel.list.getModel();
		for (int i = 0; i < model.getSize(); i++) names.add(model.getElementAt(i));
		return names;
	}

	@Test
	void followAndUnfollowFromTheProfile() throws Exception {
		Follower profile = new Follower(new StringBuffer("dave"));
		assertTrue(profile.editorPane.getText().contains("Dave likes"));
		assertEquals("Follow", profile.btnFollow.getText());
		Stubs.click(profile.getContentPane(), "Follow");
		assertTrue(Zenvirel.check_follow("dave"));
		assertTrue(friends().contains("dave"));
		assertTrue(Stubs.all(Zenvirel.frame.follower_window.getContentPane(), JList.class).contains(Zenvirel.list));
		Stubs.click(profile.getContentPane(), "Unfollow");
		assertFalse(Zenvirel.check_follow("dave"));
		assertFalse(friends().contains("dave"));
		assertThrows(TwitterException.class, () -> new Follower(new StringBuffer("nobody")));
	}
}
