package zenvirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

class MailTest {

	static GreenMail greenMail;
	static ServerSetup[] setup = ServerSetup.dynamicPort(ServerSetupTest.SMTP_IMAP);

	@BeforeAll
	static void start() {
		greenMail = new GreenMail(setup);
		greenMail.start();
		greenMail.setUser("me@localhost", "me", "secret");
		System.setProperty("mail.imap.port", String.valueOf(greenMail.getImap().getPort()));
	}

	@AfterAll
	static void stop() {
		greenMail.stop();
	}

	static void account(String pass) {
		Properties_file f = new Properties_file();
		f.set_prop("host", "127.0.0.1");
		f.set_prop("user", "me");
		f.set_prop("pass", pass);
		f.set_prop("ssl", "false");
		f.write_file();
	}

	@Test
	void thePanelCountsTheUnreadMail() throws Exception {
		account("secret");
		GreenMailUtil.sendTextEmail("me@localhost", "you@localhost", "One", "1", greenMail.getSmtp().getServerSetup());
		GreenMailUtil.sendTextEmail("me@localhost", "you@localhost", "Two", "2", greenMail.getSmtp().getServerSetup());
		Mail mail = new Mail();
		assertEquals("You have 2 unread mail(s)", mail.lblYouHave.getText());
		GreenMailUtil.sendTextEmail("me@localhost", "you@localhost", "Three", "3", greenMail.getSmtp().getServerSetup());
		mail.update_notification();
		assertEquals("You have 3 unread mail(s)", mail.lblYouHave.getText());
	}

	@Test
	void aWrongPasswordFailsTheConnection() {
		account("wrong");
		assertThrows(Exception.class, Mail::new);
	}
}
