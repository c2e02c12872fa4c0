package zenvirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FacebookTest {

	static String post;

	@BeforeAll
	static void start() throws Exception {
		Properties_file f = new Properties_file();
		f.set_prop("facebooktoken", "me");
		f.write_file();
		String made = Stubs.call(Stubs.FACEBOOK, "", "/me/feed", "access_token", "erin", "message", "Erin went hiking");
		post = made.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
	}

	@Test
	void theFeedShowsThePosts() throws Exception {
		Facebook panel = new Facebook();
		panel.fetchConnections();
		String feed = panel.editorPane.getText();
		assertTrue(panel.editorPane.getDocument().getText(0, panel.editorPane.getDocument().getLength()).contains("Erin went hiking"), feed);
		assertTrue(feed.contains("http://comments?post=" + post + "&name=erin"), feed);
	}

	@Test
	void aCommentIsSentAndShown() {
		Facebook.publishComment(post, "Looks great");
		assertTrue(Facebook.getComments(post, "erin").contains("Looks great"));
	}

	@Test
	void aLikeIsSentAndShown() {
		Facebook.publishlikes(post);
		assertTrue(Facebook.getLikes(post, "erin").contains("me"));
	}

	@Test
	void theCodeAndTheTokenAreTakenFromWhatIsPasted() {
		FacebookAuthenticationDialog dialog = new FacebookAuthenticationDialog();
		assertEquals("AQD7", dialog.get_query_value("code", "https://www.facebook.com/connect/login_success.html?type=user_agent&code=AQD7"));
		assertEquals("AQD8", dialog.get_query_value("code", "https://www.facebook.com/connect/login_success.html?code=AQD8#_=_"));
		assertEquals("EAAB", dialog.get_query_value("access_token", "access_token=EAAB&expires=5183999"));
		assertEquals("", dialog.get_query_value("access_token", "error=denied"));
	}
}
