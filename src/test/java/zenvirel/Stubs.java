package zenvirel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the stand-in servers of stubs/ once for all tests, points the program at them and at a
 * scratch home folder, and finds and clicks the windows that the program opens.
 */
class Stubs {

	static final String TWITTER, FACEBOOK;

	static {
		try {
			System.setProperty("user.home", Files.createTempDirectory("zenvirel-home").toString());
			TWITTER = start("TwitterServer");
			FACEBOOK = start("FacebookServer");
			System.setProperty("twitter4j.http.useSSL", "false");
			System.setProperty("twitter4j.restBaseURL", TWITTER + "/1/");
			System.setProperty("twitter4j.searchBaseURL", TWITTER + "/");
			System.setProperty("twitter4j.oauth.requestTokenURL", TWITTER + "/oauth/request_token");
			System.setProperty("twitter4j.oauth.authorizationURL", TWITTER + "/oauth/authorize");
			System.setProperty("twitter4j.oauth.accessTokenURL", TWITTER + "/oauth/access_token");
			System.setProperty("zenvirel.facebook.graph", FACEBOOK);
			System.setProperty("zenvirel.update.url", "http://127.0.0.1:" + freePort() + "/version.txt");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String start(String name) throws Exception {
		int port = freePort();
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/" + name + ".java", String.valueOf(port)).inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		for (int i = 0; i < 300; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return "http://127.0.0.1:" + port;
			} catch (Exception notYet) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException(name + " did not start");
	}

	static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** A request by another account: its token names it. */
	static String call(String base, String token, String path, String... params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < params.length; i += 2)
			form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		c.setRequestProperty("Authorization", "OAuth oauth_token=\"" + token + "\"");
		if (params.length > 0) {
			c.setDoOutput(true);
			c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	static String tweet(String user, String text) throws Exception {
		return call(TWITTER, "0-" + user, "/1/statuses/update.json", "status", text);
	}

	/** Logs "me" in with a saved token and starts the main window once. */
	static synchronized Zenvirel frame() throws Exception {
		Properties_file f = new Properties_file();
		if (f.get_prop("SavedAccessToken").equals("")) {
			f.set_prop("SavedAccessToken", "0-me");
			f.set_prop("SavedAccessTokenSecret", "me-secret");
			f.write_file();
		}
		if (Zenvirel.frame == null) {
			tweet("me", "Hello, I am me");
			Zenvirel.main(new String[0]);
		}
		return Zenvirel.frame;
	}

	static File settings() {
		return new File(Properties_file.macfilepath);
	}

	static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) found.add(type.cast(c));
			if (c instanceof Container) found.addAll(all((Container) c, type));
		}
		return found;
	}

	static void click(Container root, String text) throws Exception {
		for (AbstractButton b : all(root, AbstractButton.class))
			if (text.equals(b.getText())) {
				SwingUtilities.invokeAndWait(b::doClick);
				return;
			}
		throw new AssertionError("no button " + text);
	}

	/** The newest showing window of that type, waited for. */
	static <T extends Window> T window(Class<T> type) throws Exception {
		for (int i = 0; i < 200; i++) {
			Window[] windows = Window.getWindows();
			for (int w = windows.length - 1; w >= 0; w--)
				if (type.isInstance(windows[w]) && windows[w].isShowing()) return type.cast(windows[w]);
			Thread.sleep(50);
		}
		throw new AssertionError("no window " + type.getSimpleName());
	}

	/** Runs what opens a message box, and answers it with the button; gives the message. */
	static String answer(Runnable action, String button) throws Exception {
		Thread t = new Thread(action);
		t.start();
		JDialog dialog = window(JDialog.class);
		JOptionPane pane = all(dialog.getContentPane(), JOptionPane.class).get(0);
		String message = String.valueOf(pane.getMessage());
		click(pane, button);
		t.join(10000);
		return message;
	}
}
