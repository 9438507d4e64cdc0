package rs.zendenix.icmynet.view.framework.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.view.framework.client.command.SaveEmailPropertiesCommand;
import rs.zendenix.icmynet.view.framework.server.system.EmailSender;

/** EmailSender uses the default SMTP port only, so the test server listens on 127.0.0.1:25. */
class EmailSenderTest extends ServiceTestBase {

	@Test
	void mailIsDeliveredToUsersAndRecipients() throws Exception {
		GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		try {
			admin();
			SaveEmailPropertiesCommand settings = new SaveEmailPropertiesCommand(session("controlpanel"));
			settings.setSmtpServer("127.0.0.1");
			settings.setEmailSender("noc@example.com");
			exec(settings);

			User user = new User();
			user.setEmail("ops@example.com");
			EmailSender sender = new EmailSender();
			sender.setEmailTo(List.of(user));
			// Two addresses separated by a semicolon; with the user's address this makes the three
			// messages awaited below.
			sender.setRecipients("a@example.com; b@example.com");
			sender.setSubject("Report");
			sender.setBody("<b>done</b>");
			sender.sendEmails();

			// waitForIncomingEmail waits up to 5000 ms for 3 messages and returns false if fewer
			// arrive.
			assertTrue(smtp.waitForIncomingEmail(5000, 3));
			MimeMessage received = smtp.getReceivedMessages()[0];
			assertEquals("Report", received.getSubject());
			assertEquals("noc@example.com", received.getFrom()[0].toString().replaceAll(".*<|>", ""));
			assertEquals("<b>done</b>", GreenMailUtil.getBody(received));
		} finally {
			// Stopping in finally frees port 25 even when an assertion fails.
			smtp.stop();
		}
	}
}
