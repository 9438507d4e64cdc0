/*
 * Checks settings commands end to end as admin: email, report branding, licence, build and schema
 * info, system and per-user properties, available modules and the setup wizard. Some results are
 * checked directly in the database through a SystemPropertiesManagerImpl on its own EntityManager,
 * and some setup uses TestDatabase SQL. FailingChecker reports PATTERN_CHECK, the check type of
 * the step that the last test inserts to show that a failed check leaves no changes.
 */
package rs.zendenix.icmynet.view.framework.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;
import rs.zendenix.icmynet.manager.wizard.StepChecker;
import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;

import rs.zendenix.icmynet.model.wizard.CheckType;
import rs.zendenix.icmynet.model.wizard.Step;
import rs.zendenix.icmynet.model.wizard.StepState;
import rs.zendenix.icmynet.model.wizard.UiStep;
import rs.zendenix.icmynet.test.TestDatabase;
import rs.zendenix.icmynet.view.framework.client.command.GetEmailPropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.command.GetEmailPropertiesResponse;
import rs.zendenix.icmynet.view.framework.client.command.GetLicensePropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.command.GetLicensePropertiesResponse;
import rs.zendenix.icmynet.view.framework.client.command.GetSchemaStatusCommand;
import rs.zendenix.icmynet.view.framework.client.command.GetSystemPropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.command.SaveEmailPropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.command.SaveSystemPropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.command.SystemPropertiesPerUserCommand;
import rs.zendenix.icmynet.view.framework.client.command.SystemPropertiesPerUserResponse;
import rs.zendenix.icmynet.view.framework.client.command.branding.GetReportsBrandingPropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.command.branding.GetReportsBrandingPropertiesResponse;
import rs.zendenix.icmynet.view.framework.client.command.branding.SaveReportsBrandingPropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetAvailableModulesCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetBuildNumberCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetBuildNumberResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetDbVersionCommand;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.command.DoWizardStepCommand;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.command.DoWizardStepCommand.Operation;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.command.DontShowWizardCommand;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.command.LoadWizardStepsCommand;
import rs.zendenix.icmynet.view.framework.server.system.ApplicationVersion;

class SettingsServiceTest extends ServiceTestBase {

	/**
	 * Saves only SMTP server, sender and the given password, and asserts that the save succeeds.
	 */
	private void saveEmail(String password) {
		SaveEmailPropertiesCommand save = new SaveEmailPropertiesCommand(session("controlpanel"));
		save.setSmtpServer("127.0.0.1");
		save.setEmailSender("noc@example.com");
		save.setSmtpPassword(password);
		assertTrue(exec(save).isSuccess());
	}

	@Test
	void emailSettingsAreSavedAndReadAndThePasswordIsKeptOrRemovedButNeverSent() {
		admin();
		saveEmail("secret");
		GetEmailPropertiesResponse read = exec(new GetEmailPropertiesCommand(session("controlpanel")));
		assertEquals("127.0.0.1", read.getSmtpServer());
		assertEquals("noc@example.com", read.getEmailSender());
		// The response holds the mask, never the stored password.
		assertEquals(SaveEmailPropertiesCommand.STORED_PASSWORD_MASK, read.getSmtpPassword());

		// the mask as it was read keeps the stored password, no password removes it
		saveEmail(read.getSmtpPassword());
		// A separate EntityManager reads the stored value directly, since no response carries it.
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		SystemPropertiesManagerImpl stored = new SystemPropertiesManagerImpl();
		stored.setEm(em);
		// Saving the mask left "secret" in place.
		assertEquals("secret", stored.getTextProperty("controlpanel", "SMTP_PASSWORD"));
		saveEmail(null);
		assertNull(stored.getTextProperty("controlpanel", "SMTP_PASSWORD"));
		em.close();
	}

	@Test
	void brandingIsSavedAndRead() {
		admin();
		SaveReportsBrandingPropertiesCommand save = new SaveReportsBrandingPropertiesCommand(session("controlpanel"));
		save.setFooterText("Footer");
		save.setFooterURL("http://example.com");
		assertTrue(exec(save).isSuccess());
		GetReportsBrandingPropertiesResponse read = exec(new GetReportsBrandingPropertiesCommand(session("controlpanel")));
		assertEquals("Footer", read.getFooterText());
		assertEquals("http://example.com", read.getFooterURL());
	}

	@Test
	void licencePropertiesReportTheRefusedKey() {
		admin();
		GetLicensePropertiesCommand command = new GetLicensePropertiesCommand(session("controlpanel"));
		// Forces the licence key to be read again; the command still succeeds while the licence
		// properties carry an error and a CRITICAL message.
		command.setForceKeyRead(true);
		GetLicensePropertiesResponse response = exec(command);
		assertTrue(response.isSuccess());
		assertTrue(response.getLicenseProperties().hasError());
		assertTrue(response.getMessages().containsKey(MessageType.CRITICAL));
	}

	@Test
	void buildVersionDateAndNumberComeFromTheBuildAndSchemaStatusFromTheDatabase() {
		admin();
		GetBuildNumberResponse build = exec(new GetBuildNumberCommand(session("misc")));
		// The build version must equal the project.version system property of the test run.
		assertEquals(System.getProperty("project.version"), build.getBuildVersion());
		// The build timestamp must lie within the last 24 hours, 86,400,000 ms; the build date
		// string serves as the failure message.
		assertTrue(System.currentTimeMillis() - ApplicationVersion.get().getBuildTimestamp() < 86_400_000L, build.getBuildDate());
		assertEquals("1.001:001", build.getBuildNumber());
		assertTrue(build.isSchemaVersionOK());
		// A matching schema gives null messages, not an empty map.
		assertNull(exec(new GetSchemaStatusCommand(session("misc"))).getMessages());
		assertEquals("001", exec(new GetDbVersionCommand(session("misc"))).getDbVersion());
	}

	@Test
	void systemPropertiesAreSavedAndReadAndBadValuesRefused() {
		admin();
		SaveSystemPropertiesCommand save = new SaveSystemPropertiesCommand("netflow", session("misc"));
		// "8" is accepted and stored.
		save.getPropertyValues().put("DATABASE_MIN_WEEKS", "8");
		assertTrue(exec(save).isSuccess());
		// A non-numeric value; its result is not checked, only that the stored value is still "8"
		// below.
		save.getPropertyValues().put("DATABASE_MIN_WEEKS", "many");
		exec(save);

		GetSystemPropertiesCommand read = new GetSystemPropertiesCommand("netflow", session("misc"));
		read.getProperties().add("DATABASE_MIN_WEEKS");
		assertEquals("8", exec(read).getPropertyValues().get("DATABASE_MIN_WEEKS"));
	}

	@Test
	void onlyFreeModulesAreAvailableWithoutALicence() {
		admin();
		assertEquals(List.of("dashboard"), exec(new GetAvailableModulesCommand(session("misc"))).getAvailableModules()
				.stream().map(ModuleIdentificator::getTag).collect(Collectors.toList()));
	}

	@Test
	void userPropertiesAreStoredAndReadButRefusedForGuests() {
		admin();
		SystemPropertiesPerUserCommand store = new SystemPropertiesPerUserCommand("misc", session("misc"), true);
		store.getPropertyValues().put("LANGUAGE", "sr");
		assertEquals("ok", exec(store).getResult());
		SystemPropertiesPerUserCommand tooLong = new SystemPropertiesPerUserCommand("misc", session("misc"), true);
		// A 256-character key is refused.
		tooLong.getPropertyValues().put("X".repeat(256), "sr");
		assertFalse(exec(tooLong).isSuccess());
		// false makes the command read; only the listed keys are asked for.
		SystemPropertiesPerUserCommand read = new SystemPropertiesPerUserCommand("misc", session("misc"), false);
		read.getRequestProperties().add("LANGUAGE");
		read.getRequestProperties().add("TIMEWINDOW");
		SystemPropertiesPerUserResponse values = exec(read);
		assertEquals("sr", values.getPropertyValues().get("LANGUAGE"));
		// A key never stored is left out of the map rather than returned as null.
		assertFalse(values.getPropertyValues().containsKey("TIMEWINDOW"));

		// guest, logged in after admin, may not store its own properties.
		login("guest", "guest");
		store = new SystemPropertiesPerUserCommand("misc", session("misc"), true);
		store.getPropertyValues().put("LANGUAGE", "sr");
		assertFalse(exec(store).isSuccess());
	}

	@Test
	void wizardStepsAreCheckedSkippedAndMuted() {
		admin();
		// Step 5 is INCOMPLETE until email settings exist and DONE after saveEmail, even with no
		// password.
		UiStep mailServer = new UiStep(5L, null, null, null, false, null);
		assertEquals(StepState.INCOMPLETE, exec(new DoWizardStepCommand(session("misc"), mailServer, Operation.CHECK)).getUiStep().getState());
		saveEmail(null);
		assertEquals(StepState.DONE, exec(new DoWizardStepCommand(session("misc"), mailServer, Operation.CHECK)).getUiStep().getState());
		UiStep snmpPolicy = new UiStep(4L, null, null, null, false, null);
		// SKIP sets step 4 to SKIPPED.
		assertEquals(StepState.SKIPPED, exec(new DoWizardStepCommand(session("misc"), snmpPolicy, Operation.SKIP)).getUiStep().getState());

		assertFalse(exec(new LoadWizardStepsCommand(session("misc"))).isWizardMuted());
		// After DontShowWizard, LoadWizardSteps reports the wizard muted.
		assertTrue(exec(new DontShowWizardCommand(session("misc"))).isSuccess());
		assertTrue(exec(new LoadWizardStepsCommand(session("misc"))).isWizardMuted());

		// every seeded step has a checker, so loading the steps of licensed modules stops at none
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		for (Step step : em.createQuery("select s from Step s", Step.class).getResultList()) {
			// The step type names the failing step in the assertion message.
			assertTrue(exec(new DoWizardStepCommand(session("misc"), step.asUiStep(), Operation.CHECK)).isSuccess(), step.getType().name());
		}
		em.close();

		// a check that fails half way keeps nothing of what it changed
		TestDatabase.execute("INSERT INTO framework.wizard_step (id_step, name, step_content, check_type, module_tag)"
				+ " VALUES (6, 'Pattern', 'pattern', 'PATTERN_CHECK', 'netflow')");
		assertFalse(exec(new DoWizardStepCommand(session("misc"), new UiStep(6L, null, null, null, false, null), Operation.CHECK)).isSuccess());
		GetSystemPropertiesCommand read = new GetSystemPropertiesCommand("netflow", session("misc"));
		read.getProperties().add("DATABASE_MIN_WEEKS");
		// DATABASE_MIN_WEEKS reads "4", not the "8" FailingChecker wrote before throwing, so that
		// write was not kept.
		assertEquals("4", exec(read).getPropertyValues().get("DATABASE_MIN_WEEKS"));
	}

	/** The checker of another module's step: it changes a setting, then fails. */
	public static class FailingChecker implements StepChecker {
		/**
		 * Writes DATABASE_MIN_WEEKS as "8" through the given EntityManager, then throws, so the
		 * value survives only if the caller keeps changes after a failed check.
		 */
		@Override
		public boolean check(EntityManager em) {
			SystemPropertiesManagerImpl properties = new SystemPropertiesManagerImpl();
			properties.setEm(em);
			properties.setSystemProperty("netflow", "DATABASE_MIN_WEEKS", "8");
			throw new IllegalStateException("check failed");
		}

		@Override
		public CheckType getType() {
			return CheckType.PATTERN_CHECK;
		}
	}
}
