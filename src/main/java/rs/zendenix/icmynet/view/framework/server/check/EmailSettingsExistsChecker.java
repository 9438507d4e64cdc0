/*
 * Treats email as configured when both the SMTP server and the sender address are present as
 * controlpanel text properties.
 */
package rs.zendenix.icmynet.view.framework.server.check;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;
import rs.zendenix.icmynet.manager.wizard.StepChecker;
import rs.zendenix.icmynet.model.wizard.CheckType;

public class EmailSettingsExistsChecker implements StepChecker {

	@Override
	public boolean check(EntityManager em) {
		try {
			SystemPropertiesManagerImpl propertiesManager = new SystemPropertiesManagerImpl();
			propertiesManager.setEm(em);
			String server = propertiesManager.getTextProperty("controlpanel",
					"SMTP_SERVER");
			String sender = propertiesManager.getTextProperty("controlpanel",
					"EMAIL_SENDER");
			// Only null counts as missing, so an empty string passes. An IllegalArgumentException
			// from a lookup gives false, while other exceptions propagate.
			return server != null && sender != null;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public CheckType getType() {
		return CheckType.EMAIL_SETTINGS_CHECK;
	}
}
