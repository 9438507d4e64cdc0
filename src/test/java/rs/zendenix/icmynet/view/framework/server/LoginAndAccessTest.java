/*
 * Checks the login handshake and the command service's guards: admin gets a token and write level
 * on controlpanel, a wrong password gives null, logout expires issued sessions, guest gets NONE
 * and is refused a write, and a command is refused when it has no session or its token differs
 * from the request's session cookie.
 */
package rs.zendenix.icmynet.view.framework.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.view.framework.client.command.GetEmailPropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.command.SaveEmailPropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.aa.UserCredentials;
import rs.zendenix.icmynet.view.framework.client.service.exceptions.ExpiredSessionException;
import rs.zendenix.icmynet.view.framework.client.service.exceptions.MissingUserSessionException;
import rs.zendenix.icmynet.view.framework.client.service.exceptions.NoPriviledgesException;
import rs.zendenix.icmynet.view.framework.client.service.exceptions.SecureTokenException;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetBuildNumberCommand;

class LoginAndAccessTest extends ServiceTestBase {

	@Test
	void localLoginIssuesTheSessionToken() {
		UserCredentials credentials = admin();
		assertNotNull(credentials.getToken());
		assertEquals("admin", credentials.getUsername());
		assertEquals(SecurityLevel.WRITE, session("controlpanel").getLevel());
		assertTrue(exec(new GetBuildNumberCommand(session("misc"))).isSuccess());
	}

	@Test
	void wrongPasswordGivesNoCredentials() {
		assertNull(login("admin", "wrong"));
	}

	@Test
	void logoutEndsTheSession() {
		admin();
		// Taken before logout, to show that a session issued earlier stops working.
		SecureSession misc = session("misc");
		LOGIN.logout(user.getToken());
		assertThrows(ExpiredSessionException.class, () -> exec(new GetBuildNumberCommand(misc)));
	}

	@Test
	void nonAdminIsRefusedOnControlPanel() {
		login("guest", "guest");
		assertEquals(SecurityLevel.NONE, session("controlpanel").getLevel());
		assertThrows(NoPriviledgesException.class, () -> exec(new SaveEmailPropertiesCommand(session("controlpanel"))));
	}

	@Test
	void commandWithoutSessionOrWithAnotherTokenIsRefused() {
		admin();
		// No session, so exec sends a request without a cookie.
		assertThrows(MissingUserSessionException.class, () -> exec(new GetEmailPropertiesCommand()));
		GetEmailPropertiesCommand command = new GetEmailPropertiesCommand(session("controlpanel"));
		// Calls SERVICE directly because exec would set a request matching the command's token;
		// this request carries a different session id.
		SERVICE.use(request("another-session"));
		assertThrows(SecureTokenException.class, () -> SERVICE.execute(command));
	}
}
