package zenvirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import twitter4j.TwitterException;

class TwitterTest {

	@Test
	void settingsDefaultsAreWrittenAndAnOldFileIsUpgraded() throws Exception {
		Files.deleteIfExists(Stubs.settings().toPath());
		new Properties_file();
		Properties written = ReadXMLFile.ReadSimplePropertiesfromXML(Stubs.settings().getPath());
		assertEquals("40", written.getProperty("feedlength"));
		assertEquals("0.7", written.getProperty("version"));

		written.setProperty("version", "0.6");
		written.setProperty("feedlength", "7");
		WriteXMLFile.WriteSimplePropertiestoXML(Stubs.settings().getPath(), "Zenvirel", written);
		new Properties_file();
		Properties upgraded = ReadXMLFile.ReadSimplePropertiesfromXML(Stubs.settings().getPath());
		assertEquals("0.7", upgraded.getProperty("version"));
		assertEquals("7", upgraded.getProperty("feedlength"));
		assertEquals(written.size(), upgraded.size());
	}

	/** Runs the first-time login, answers it with the stand-in's PIN or a wrong one, and gives what it threw. */
	static Exception login(boolean rightPin) throws Exception {
		Exception[] thrown = {null};
		Thread login = new Thread(() -> {
			try {
				Zenvirel.twitter_initial();
			} catch (Exception e) {
				thrown[0] = e;
			}
		});
		login.start();
		LoginDialog dialog = Stubs.window(LoginDialog.class);
		JTextField address = Stubs.all(dialog.getContentPane(), JTextField.class).get(0);
		try (InputStream page = new URL(address.getText()).openStream()) {
			Matcher pin = Pattern.compile("id='pin'>(\\d+)<").matcher(new String(page.readAllBytes()));
			assertTrue(pin.find());
			Stubs.all(dialog.getContentPane(), JTextField.class).get(1).setText(rightPin ? pin.group(1) : "0");
		}
		Stubs.click(dialog.getContentPane(), "OK");
		login.join(10000);
		return thrown[0];
	}

	@Test
	void theTokenOfTheLoginIsSavedAndUsed() throws Exception {
		// a wrong PIN at the first start fails as a Twitter error, which main reports, and the
		// window starts without an account
		Properties_file empty = new Properties_file();
		empty.set_prop("SavedAccessToken", "");
		empty.set_prop("SavedAccessTokenSecret", "");
		empty.write_file();
		assertTrue(login(false) instanceof TwitterException);
		Zenvirel window = new Zenvirel();
		window.twitter_auth();
		assertEquals(0, window.authenticated);
		assertNull(login(true));

		Properties_file f = new Properties_file();
		assertTrue(f.get_prop("SavedAccessToken").endsWith("-me"));
		assertEquals("me", Stubs.frame().twitter_auth().verifyCredentials().getScreenName());
	}

	@Test
	void theFeedShowsFollowedAccountsAndNewTweets() throws Exception {
		Zenvirel frame = Stubs.frame();
		Stubs.tweet("carol", "Carol was here");
		Zenvirel.follow_user("carol");
		frame.update_status("Posted from the status box");
		frame.updateFeed();
		String feed = frame.feeds.editorPane.getText();
		assertTrue(feed.contains("Carol was here"), feed);
		assertTrue(feed.contains("Posted from the status box"), feed);
		assertTrue(feed.contains("Load more tweets"), feed);
		assertTrue(feed.indexOf("Posted from") < feed.indexOf("Carol was here"), "newest first");

		int shown = Zenvirel.feedlength;
		frame.load_more_tweets();
		assertEquals(shown + Integer.parseInt(frame.f.get_prop("feedlength")), Zenvirel.feedlength);
		assertTrue(frame.feeds.editorPane.getText().contains("(showing: " + Zenvirel.feedlength + ")"));
	}
}
