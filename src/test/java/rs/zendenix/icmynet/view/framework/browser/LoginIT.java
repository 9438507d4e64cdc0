/*
 * Checks login, logout, the remembered session and the message log against the shared server. Two
 * tests clear cookies and load the page so they start at the login form; the third calls admin(),
 * which logs in only when the page does not restore a session.
 */
package rs.zendenix.icmynet.view.framework.browser;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static rs.zendenix.icmynet.view.framework.browser.Browser.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.openqa.selenium.By;

/** Login, logout, the remembered session and the message log. */
@ExtendWith(Browser.class)
class LoginIT {

	@Test
	void adminLogsInAndOut() {
		// Clearing cookies drops any session left by another test, so the page must show the login
		// form.
		driver.manage().deleteAllCookies();
		driver.get(url);
		assertTrue(loginOrApplication());
		login("admin", "");
		see("Please enter the username and the password.");
		login("admin", "wrong01");
		see("Could not verify credentials");
		login("admin", "admin01");
		menu("user");
		click("Logout");
		shown("//*[@id='login_username']");
		driver.navigate().refresh();
		assertTrue(loginOrApplication());
	}

	@Test
	void rememberedSessionIsRestoredOnReload() {
		driver.manage().deleteAllCookies();
		driver.get(url);
		assertTrue(loginOrApplication());
		driver.findElement(By.id("login_rememberme")).click();
		login("admin", "admin01");
		shown(USER_MENU);
		// A remembered session's sid cookie carries an expiry, making it persistent rather than a
		// session cookie.
		assertNotNull(driver.manage().getCookieNamed("sid").getExpiry());
		driver.navigate().refresh();
		// After the reload the application, not the login form, must be shown.
		assertFalse(loginOrApplication());
	}

	@Test
	void messageReachesTheLog() {
		admin();
		see("License error");
		click(shown("//*[@title='Show log']"));
		// The log is found as the nearest div with a table above the Hide log toggle that Show log
		// turned into.
		shown("//*[@title='Hide log']/ancestor::div[.//table][1]//td[contains(., 'License error')]");
	}
}
