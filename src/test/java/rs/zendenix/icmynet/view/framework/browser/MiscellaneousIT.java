/*
 * Covers the remaining admin screens in the shared browser: DSCP and other display names with
 * their tabs and history, time window, language, the user's own account and the about box. Each
 * test starts with admin(); steps that change shared state restore it, such as the DSCP reset and
 * the language set back to English in a finally block. addAndRemove runs the same add-then-remove
 * flow on the AS, service and protocol tabs.
 */
package rs.zendenix.icmynet.view.framework.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static rs.zendenix.icmynet.view.framework.browser.Browser.*;

import java.io.InputStream;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;

import rs.zendenix.icmynet.test.TestDatabase;

/** Display names, time window, language, my account and about. */
@ExtendWith(Browser.class)
class MiscellaneousIT {

	@Test
	void dscpNameIsEditedAndResetToDefaults() {
		// a number with no default, read by the server after the next save
		TestDatabase.execute("INSERT INTO framework.dscp_info VALUES (1, 'Own', 'no default')");
		admin();
		open("settings:general");
		// EF is renamed to Voice; the reset below must bring EF back.
		rowButton("EF", "Edit");
		type("DSCP name", "Voice");
		click("Save");
		shown("//td[normalize-space()='Voice']");
		rowButton("Own", "Edit");
		type("DSCP name", "Mine");
		click("Save");
		shown("//td[normalize-space()='Mine']");
		// the editor has closed, so the button takes clicks again
		click("Reset to defaults");
		click("Yes");
		see("The DSCP values were reset to their defaults.");
		shown("//td[normalize-space()='EF']");
	}

	@Test
	void backWithoutATabShowsTheFirstTabAndForwardTheTabAgain() {
		admin();
		open("settings:general");
		// Clicking the AS tab appends :AS to the place token in the URL hash.
		click("AS");
		waiting().until(d -> d.getCurrentUrl().endsWith("#settings:general:AS"));
		// Back leaves the token without a tab; the first tab, holding EF, must then be shown.
		driver.navigate().back();
		shown("//td[normalize-space()='EF']");
		assertTrue(driver.getCurrentUrl().endsWith("#settings:general"));
		driver.navigate().forward();
		// Forward restores the AS token, and the first tab's EF cell must then be hidden.
		waiting().until(d -> d.getCurrentUrl().endsWith("#settings:general:AS")
				&& d.findElements(By.xpath("//td[normalize-space()='EF']")).stream().noneMatch(WebElement::isDisplayed));
	}

	@Test
	void asIsAddedAndRemoved() {
		addAndRemove("AS", "AS number", "64512", "AS name", "Private AS");
	}

	@Test
	void serviceIsAddedAndRemoved() {
		addAndRemove("Services", "Service name", "web-alt", "Service ports", "8081");
	}

	@Test
	void protocolIsAddedAndRemoved() {
		addAndRemove("Protocols", "Protocol number", "253", "Protocol name", "Experimental");
	}

	/** Adds an entry on a tab of the display names, then removes it. */
	private static void addAndRemove(String tab, String label1, String value1, String label2, String value2) {
		admin();
		open("settings:general");
		click(tab);
		click("Add");
		type(label1, value1);
		type(label2, value2);
		click("Save");
		rowButton(value1, "Remove");
		// Add is clicked before the reply to the removal arrives
		((JavascriptExecutor) driver).executeScript("arguments[0].click(); arguments[1].click();", text("Yes"), text("Add"));
		see("was removed.");
		// value1 is placed between apostrophes in the XPath, so it must not contain one.
		waiting().until(d -> d.findElements(By.xpath("//td[normalize-space()='" + value1 + "']")).isEmpty());
	}

	@Test
	void timeWindowIsSaved() {
		admin();
		open("settings:timewindow");
		choose("Default time window", "Last 7 Days");
		choose("Date format", "DD.MM.YYYY");
		click("Save");
		see("The settings were saved.");
		// admin() reloads the page, so the selected option is read back from the server.
		admin();
		open("settings:timewindow");
		assertEquals("Last 7 Days", new Select(field("Default time window")).getFirstSelectedOption().getText());
	}

	@Test
	void languageIsSavedAndThePageReloadsInIt() {
		admin();
		open("settings:language");
		choose("Choose language", "Srpski");
		click("Save");
		try {
			// The wait polls the GWT_LOCALE cookie until it holds sr_Latn, then the application is
			// checked as shown again.
			waiting().until(d -> "sr_Latn".equals(d.manage().getCookieNamed("GWT_LOCALE").getValue()));
			shown(USER_MENU);
			open("settings:timewindow");
			// Only a prefix is matched, so any text that starts with it passes.
			see("Poslednj");
		} finally {
			// The finally sets English back, so later tests in the shared browser find English
			// labels; the cookie then reads "default".
			open("settings:language");
			choose("Choose language", "English");
			click("Save");
			waiting().until(d -> "default".equals(d.manage().getCookieNamed("GWT_LOCALE").getValue()));
		}
	}

	@Test
	void myAccountEmailIsChanged() {
		admin();
		menu("user");
		click("My account");
		click("Edit");
		type("E-mail", "admin@example.com");
		click("Save");
		see("Your account was saved.");
		menu("user");
		click("My account");
		see("admin@example.com");
	}

	@Test
	void myAccountNewPasswordNeedsTheOldOne() {
		admin();
		menu("user");
		click("My account");
		click("Edit");
		type("New password", "admin02");
		type("Repeat password", "admin02");
		click("Save");
		see("The old password is incorrect.");
		// a wrong one is refused by the server, and the dialog keeps what was typed
		type("Old password", "wrong01");
		click("Save");
		idle();
		// No failure message may appear after the server refuses the wrong old password.
		assertFalse(driver.findElement(By.tagName("body")).getText().contains("could not be saved"));
		assertEquals("wrong01", field("Old password").getAttribute("value"));
	}

	@Test
	void aboutShowsTheBuildNumber() throws Exception {
		Properties build = new Properties();
		// framework.properties is read from the test classpath.
		try (InputStream in = MiscellaneousIT.class.getResourceAsStream("/framework.properties")) {
			build.load(in);
		}
		admin();
		menu("gear");
		click("About");
		// build.schema-of-the-code:schema-of-the-database
		String schema = build.getProperty("codedbVersion");
		// The schema value appears twice: buildNumber 12 and codedbVersion 5 give 12.5:5.
		String number = build.getProperty("buildNumber") + "." + schema + ":" + schema;
		// shown() runs inside the wait, so the value is looked up again on each poll until it
		// matches.
		waiting().until(d -> shown("//*[normalize-space(text())='Build number']/following::div[1]").getText().equals(number));
	}
}
