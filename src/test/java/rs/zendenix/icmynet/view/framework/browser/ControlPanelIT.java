/*
 * Drives the admin's control panel in the shared headless browser, one scenario per screen: users,
 * LDAP, SNMP policies, devices, licence, e-mail and branding. Each test calls admin(), jumps to a
 * settings place by its hash token and fills forms through the label-based steps of Browser, which
 * wait up to 15 seconds for each element and for the client to go idle. Server, database and
 * browser are shared by the whole suite, so rows a test needs are either seeded with SQL or
 * created and removed by the same test. Tests that need an LDAP directory, SNMP agent or custom
 * network conditions start and stop them themselves, in finally blocks or try-with-resources.
 */
package rs.zendenix.icmynet.view.framework.browser;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static rs.zendenix.icmynet.view.framework.browser.Browser.*;

import java.awt.image.BufferedImage;
import java.net.InetAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chromium.ChromiumNetworkConditions;
import org.openqa.selenium.chromium.HasNetworkConditions;
import org.openqa.selenium.support.ui.Select;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import rs.zendenix.icmynet.test.SnmpAgent;
import rs.zendenix.icmynet.test.TestDatabase;
import rs.zendenix.icmynet.view.framework.client.command.SaveEmailPropertiesCommand;

/** The admin's control panel: users, LDAP, SNMP policies, devices, licence, e-mail and branding. */
@ExtendWith(Browser.class)
class ControlPanelIT {

	@Test
	void userIsAddedEditedAndRemoved() {
		// admin() reloads the page, so the test starts from a freshly loaded client whatever
		// screen the previous test left open.
		admin();
		open("settings:users");
		// a removal answered No leaves no user behind for the new one
		rowButton("guest", "Remove");
		// A button is looked for rather than any element with this text, so only the dialog's
		// answer is clicked.
		click(shown("//button[normalize-space()='No']"));
		click("Add");
		type("First name", "John");
		type("Last name", "Doe");
		type("Username", "jdoe");
		// field() compares the whole normalized label text, so the colon is part of the label and
		// "Password" alone would not match it.
		type("Password :", "secret1");
		type("Repeat password", "secret1");
		choose("Dashboard:", "Write");
		click("Save");
		see("Doe, John");
		// The guest row is still in the table, so the No given above kept the user.
		shown("//td[normalize-space()='guest']");

		rowButton("jdoe", "Edit");
		// The editor is loaded again from the server, so the Write chosen when the user was added
		// must come back as the selected option.
		assertEquals("Write", new Select(field("Dashboard:")).getFirstSelectedOption().getText());
		type("E-mail", "jdoe@example.com");
		click("Save");
		see("jdoe@example.com");
		// at this height the dialog lies over the table's header and filter row
		driver.manage().window().setSize(new Dimension(1400, 1140));
		try {
			rowButton("jdoe", "Edit");
			type("Mobile", "0601234567");
			click("Close");
			// Closing with a changed field asks for confirmation; click() ignores
			// ElementClickInterceptedException while it waits, so a dialog covering the table
			// header does not fail the click.
			answer("Yes");
		} finally {
			// Restores the 1400 by 1000 window that start() opened, even when a step above fails,
			// so later tests in the same browser see the usual layout.
			driver.manage().window().setSize(new Dimension(1400, 1000));
		}

		rowButton("jdoe", "Remove");
		click("Yes");
		// gone() waits until the e-mail address is no longer on the page, which happens once the
		// row has left the table.
		gone("jdoe@example.com");
	}

	@Test
	void ldapConfigurationIsSavedAndVerified() throws Exception {
		// setSchema(null) turns off schema checking, so entries such as the posixGroup can be
		// added without their schema being loaded.
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		config.setSchema(null);
		// Port 0 lets the listener take any free loopback port; getListenPort() reads it back for
		// the Port field.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
		InMemoryDirectoryServer directory = new InMemoryDirectoryServer(config);
		directory.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
		directory.add("dn: ou=people,dc=example,dc=com", "objectClass: organizationalUnit", "ou: people");
		directory.add("dn: uid=ann,ou=people,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: ann", "cn: Ann Lee",
				"sn: Lee", "userPassword: secret");
		// Ann belongs to staff through memberUid, the attribute the group settings below name as
		// the member attribute.
		directory.add("dn: cn=staff,dc=example,dc=com", "objectClass: posixGroup", "cn: staff", "memberUid: ann");
		directory.startListening();
		try {
			admin();
			open("settings:ldapconfig");
			type("Server address", "127.0.0.1");
			type("Port", String.valueOf(directory.getListenPort()));
			type("Base DN", "example.com");
			click("OpenLDAP");
			type("Organizational unit attribute", "ou");
			type("Organizational unit", "people");
			type("Group name", "staff");
			click("User in group");
			type("Group object class", "posixGroup");
			type("Member attribute", "memberUid");
			click("Save");
			see("The LDAP configuration was saved.");

			type("Username", "ann");
			type("Password", "secret");
			click("Verify");
			// ann's stored password is secret, so the same user with "wrong" below must fail
			// verification.
			see("Verification successful");
			type("Password", "wrong");
			click("Verify");
			see("Verification failed");
		} finally {
			// shutDown(true) also closes open connections, and runs in finally so a failing step
			// does not leave the listener up.
			directory.shutDown(true);
		}
	}

	@Test
	void ldapFormRefusesAPortThatIsNoNumberAndCancelsToAnEmptyForm() {
		// The stored configuration is deleted first, so the cancelled form has nothing saved to
		// fall back to and must come up empty.
		TestDatabase.execute("DELETE FROM framework.ldap_configuration");
		admin();
		open("settings:ldapconfig");
		type("Server address", "127.0.0.1");
		type("Port", "ldap");
		click("Save");
		// "ldap" is not a whole number, so the save is refused with the range message.
		see("Enter a whole number from 1 to 65535.");
		click("Cancel");
		click("Yes");
		// field() runs inside the wait, so the field is looked up again on each poll after the
		// form resets; the wait ends when the address is empty.
		waiting().until(d -> field("Server address").getAttribute("value").isEmpty());
	}

	@Test
	void snmpPolicyIsAddedEditedAndRemoved() {
		admin();
		open("settings:policies");
		click("Add");
		type("Name", "lab");
		type("Community", "public");
		click("Save");
		see("SNMP policy lab saved");

		rowButton("lab", "Edit");
		type("Port", "1161");
		click("Save");
		// The row must hold both the name and 1161, so the table shows the edited port and not
		// just the row.
		shown("//tr[td[normalize-space()='lab']]/td[normalize-space()='1161']");

		rowButton("lab", "Remove");
		click("Yes");
		see("The SNMP policy lab was removed.");
	}

	@Test
	void snmpPolicyEditorKeepsTheStoredPolicyAndRemovesTheClickedOne() {
		// Two identical v2c policies are seeded; v2b's name makes the rename of v2a below clash.
		TestDatabase.execute("INSERT INTO policy.policy_snmp (name, port, timeout_ms, retries, max_bulk_repetitions, snmp_version,"
				+ " privilege, community) VALUES ('v2a', 161, 2000, 1, 20, 'SNMPv2c', 'READ_ONLY', 'public'),"
				+ " ('v2b', 161, 2000, 1, 20, 'SNMPv2c', 'READ_ONLY', 'public')");
		admin();
		open("settings:policies");
		// a v2 policy has no security level; SNMPv3 chosen is a change
		rowButton("v2a", "Edit");
		choose("SNMP version", "SNMPv3");
		click("Close");
		answer("Yes");
		// a refused save (the name is taken) is still a change
		rowButton("v2a", "Edit");
		type("Name", "v2b");
		click("Save");
		// The refused rename leaves the editor open, so Close must be confirmed again.
		see("Policy save failed");
		click("Close");
		answer("Yes");
		// Add pressed while the removal waits for the server
		((HasNetworkConditions) driver).setNetworkConditions(latency(1500));
		// With 1500 ms of emulated latency, the removal's reply is still pending when Add is
		// clicked.
		rowButton("v2b", "Remove");
		click("Yes");
		click("Add");
		((HasNetworkConditions) driver).deleteNetworkConditions();
		// The removal message must still arrive although Add was pressed before the reply.
		see("The SNMP policy v2b was removed.");
	}

	/** Answers the dialog. */
	private static void answer(String button) {
		// The button text goes into the XPath between plain apostrophes, so it must not contain
		// one.
		click(shown("//button[normalize-space()='" + button + "']"));
	}

	/**
	 * Only the latency is set on these conditions.
	 */
	private static ChromiumNetworkConditions latency(long millis) {
		ChromiumNetworkConditions conditions = new ChromiumNetworkConditions();
		conditions.setLatency(Duration.ofMillis(millis));
		return conditions;
	}

	@Test
	void deviceIsAddedAfterDetectAndTestAndRemoved() throws Exception {
		// try-with-resources closes the agent even when a step fails.
		try (SnmpAgent agent = new SnmpAgent()) {
			// a policy for the agent's port (the policies screen has its own test)
			TestDatabase.execute("INSERT INTO policy.policy_snmp (name, port, timeout_ms, retries, max_bulk_repetitions, snmp_version,"
					+ " privilege, community) VALUES ('agent', " + agent.getPort() + ", 2000, 0, 20, 'SNMPv2c', 'READ_ONLY', 'public')");
			admin();
			open("settings:devices");
			click("Add");
			type("Name", "lab-router");
			type("IP", "127.0.0.1");
			click("Detect");
			// The detect message names the policy seeded above for the agent's port.
			see("The policy agent was detected and set.");
			click("Test");
			see("The policy agent works.");
			choose("Device type", "Router");
			click("Save");
			see("Device lab-router saved");
			// The row must show both the name and the address that were saved.
			shown("//tr[td[normalize-space()='lab-router']]/td[normalize-space()='127.0.0.1']");

			rowButton("lab-router", "Remove");
			click("Yes");
			see("The device lab-router was removed.");
			// The message alone does not prove the table was refreshed, so the wait also checks
			// that no cell holds the name.
			waiting().until(d -> d.findElements(By.xpath("//td[normalize-space()='lab-router']")).isEmpty());
		}
	}

	@Test
	void deviceEditorKeepsTheStoredDeviceAndGivesATypeToADeviceWithout() {
		// Seeds one policy and two devices with no type, then links each device to the policy
		// through a cross join limited by name: two device rows and one policy row give two link
		// rows.
		TestDatabase.execute("INSERT INTO policy.policy_snmp (name, port, timeout_ms, retries, max_bulk_repetitions, snmp_version,"
				+ " privilege, community) VALUES ('lan', 161, 2000, 1, 20, 'SNMPv2c', 'READ_ONLY', 'public');"
				+ " INSERT INTO framework.device (name, ip_address) VALUES ('alpha', '10.0.0.1'), ('beta', '10.0.0.2');"
				+ " INSERT INTO policy.device_policy_snmp SELECT id_device, id_policy_snmp FROM framework.device, policy.policy_snmp"
				+ " WHERE device.name IN ('alpha', 'beta') AND policy_snmp.name = 'lan'");
		admin();
		open("settings:devices");
		// a refused save (the address is taken) is still a change
		rowButton("beta", "Edit");
		type("IP", "10.0.0.1");
		click("Save");
		see("Device save failed");
		click("Close");
		answer("Yes");
		// Saving again with only a type chosen succeeds, which shows the refused address did not
		// stay in the editor; the row then shows Router.
		rowButton("beta", "Edit");
		choose("Device type", "Router");
		click("Save");
		shown("//tr[td[normalize-space()='beta']]/td[normalize-space()='Router']");
	}

	@Test
	void licenceIsRefusedAndSoIsAnUploadedKey() throws Exception {
		admin();
		open("settings:license");
		WebElement error = shown("//div[contains(text(), 'License refused')]");
		// blanked, so that the status shown again is the one read after the upload
		((JavascriptExecutor) driver).executeScript("arguments[0].textContent = ''", error);
		Path key = Files.writeString(home.resolve("test.key"), "not a key");
		// sendKeys with a path on the file input uploads that file, which starts the upload.
		driver.findElement(By.name("uploader")).sendKeys(key.toString());
		// The refusal appears again only when the status is read anew, since the old text was
		// blanked.
		shown("//div[contains(text(), 'License refused')]");
		// The refused key must not be stored under home, the folder start() gave the server as
		// framework.home.
		assertFalse(Files.exists(home.resolve("license/license.key")));
		assertFalse(driver.findElement(By.tagName("body")).getText().contains("successful"));
	}

	@Test
	void emailSettingsAreSaved() {
		admin();
		open("settings:email");
		type("SMTP server", "192.0.2.10");
		type("Sender address", "noreply@example.com");
		type("SMTP password", "secret");
		click("Save");
		see("The e-mail settings were saved.");
		// admin() reloads the page, so the values below come from the server and not from the form
		// left in the client.
		admin();
		open("settings:email");
		assertEquals("192.0.2.10", field("SMTP server").getAttribute("value"));
		// The stored password comes back as the command's mask constant, not as the typed secret.
		assertEquals(SaveEmailPropertiesCommand.STORED_PASSWORD_MASK, field("SMTP password").getAttribute("value"));
	}

	@Test
	void logoIsUploadedAndServedWithTheFooter() throws Exception {
		Path logo = home.resolve("logo.png");
		// A 3 by 2 image in the temporary folder; its bytes are compared at the end with what the
		// server serves.
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", logo.toFile());
		admin();
		open("settings:branding");
		waiting().until(d -> d.findElement(By.cssSelector("input[type=file]"))).sendKeys(logo.toString());
		// The first preview's src is kept so that the second upload's preview can be told apart.
		String preview = shown("//img[contains(@src, 'show=')]").getDomAttribute("src");
		type("Footer text", "Example Ltd.");
		click("Save");
		see("The logo and footer were saved.");

		// an upload that is cancelled is not saved
		Path other = home.resolve("other.png");
		// A 5 by 4 image, so its preview src differs from the first one.
		ImageIO.write(new BufferedImage(5, 4, BufferedImage.TYPE_INT_RGB), "png", other.toFile());
		waiting().until(d -> d.findElement(By.cssSelector("input[type=file]"))).sendKeys(other.toString());
		shown("//img[contains(@src, 'show=') and @src != '" + preview + "']");
		click("Cancel");
		click("Save");
		// idle() waits until the client has no pending command, so the save has been answered
		// before the logo is fetched.
		idle();
		// Fetched by a separate HttpClient without the browser's cookies; the bytes must equal the
		// first logo, so the cancelled upload was not saved.
		HttpResponse<byte[]> served = HttpClient.newHttpClient()
				.send(HttpRequest.newBuilder(URI.create(url + "framework/logo")).build(), HttpResponse.BodyHandlers.ofByteArray());
		assertArrayEquals(Files.readAllBytes(logo), served.body());
	}
}
