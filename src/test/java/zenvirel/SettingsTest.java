package zenvirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class SettingsTest {

	@Test
	void saveWritesTheSettingsKeepsANewTokenAndRestarts() throws Exception {
		Zenvirel before = Stubs.frame();
		Settings settings = new Settings();
		settings.feedlength.setText("5");
		FacebookAuthenticationDialog facebook = new FacebookAuthenticationDialog();
		Stubs.all(facebook.getContentPane(), JTextField.class).get(1).setText("access_token=fresh&expires=60");
		Stubs.click(facebook.getContentPane(), "OK");
		Stubs.click(settings.getContentPane(), "Save");
		Properties_file saved = new Properties_file();
		assertEquals("5", saved.get_prop("feedlength"));
		assertEquals("fresh", saved.get_prop("facebooktoken"));
		assertNotSame(before, Zenvirel.frame);
		for (int i = 0; i < 100 && Zenvirel.feedlength != 5; i++) Thread.sleep(100);
		assertEquals(5, Zenvirel.feedlength);
	}

	@Test
	void aboutNamesTheVersion() throws Exception {
		Help_dialog about = new Help_dialog();
		assertTrue(Stubs.all(about.getContentPane(), JLabel.class).stream().anyMatch(l -> l.getText().equals("Version 0.7")));
		Stubs.click(about.getContentPane(), "OK");
	}

	@Test
	void theUpdateCheckComparesTheVersion() throws Exception {
		URL address = new URL(chkUpdates.UPDATE_URL);
		String[] newest = {"0.7"};
		HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", address.getPort()), 0);
		site.createContext("/", ex -> {
			byte[] body = newest[0].getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		site.start();
		try {
			assertTrue(Stubs.answer(chkUpdates::new, "OK").contains("newest version"));
			newest[0] = "0.8";
			assertTrue(Stubs.answer(chkUpdates::new, "No").contains("version 0.8 is out"));
		} finally {
			site.stop(0);
		}
		assertTrue(Stubs.answer(chkUpdates::new, "OK").startsWith("Can't reach the update site"));
	}
}
