/*
 * Decides whether the eventlog and netflow storage settings have moved off their defaults, by
 * reading eight properties through a properties manager bound to the given EntityManager and
 * folding each comparison into one flag. The result is the negation of that flag. Any failure
 * while reading yields false, so an error is treated as no change.
 */
package rs.zendenix.icmynet.view.framework.server.check;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;
import rs.zendenix.icmynet.manager.wizard.StepChecker;
import rs.zendenix.icmynet.model.multilog.ConfigurationPropertyDefaults;
import rs.zendenix.icmynet.model.netflow.configuration.FlowConfigurationDefaults;
import rs.zendenix.icmynet.model.wizard.CheckType;

public class DatabaseConfigurationChangedChecker implements StepChecker {

	@Override
	public boolean check(EntityManager em) {
		try {
			SystemPropertiesManagerImpl propertiesManager = new SystemPropertiesManagerImpl();
			propertiesManager.setEm(em);
			// Starts true and is ANDed with each comparison. The non-short-circuit &= means every
			// property is still read after a mismatch, so a later read failure still ends in the
			// catch.
			boolean isDefaultConfiguration = true;
			Double trapDatabaseSize = propertiesManager.getDoubleProperty(
					"eventlog", "TRAP_DATABASE_SIZE");
			// The default is held as an Integer but the property is read as a Double, so the
			// default is widened first: a default of 5 becomes 5.0, whereas Integer 5 would never
			// equal Double 5.0.
			isDefaultConfiguration &= Double.valueOf(
					((Integer) ConfigurationPropertyDefaults.TRAP_DATABASE_SIZE
							.getValue()).intValue()).equals(trapDatabaseSize);
			Integer trapDaysToKeep = propertiesManager.getIntegerProperty(
					"eventlog", "TRAP_DAYS_TO_KEEP");
			// Integer.equals returns false for a null argument, so an absent property counts as
			// changed.
			isDefaultConfiguration &= ((Integer) ConfigurationPropertyDefaults.TRAP_DAYS_TO_KEEP
					.getValue()).equals(trapDaysToKeep);
			Double syslogDatabaseSize = propertiesManager.getDoubleProperty(
					"eventlog", "SYSLOG_DATABASE_SIZE");
			isDefaultConfiguration &= Double.valueOf(
					((Integer) ConfigurationPropertyDefaults.SYSLOG_DATABASE_SIZE
							.getValue()).intValue()).equals(syslogDatabaseSize);
			Integer syslogDaysToKeep = propertiesManager.getIntegerProperty(
					"eventlog", "SYSLOG_DAYS_TO_KEEP");
			isDefaultConfiguration &= ((Integer) ConfigurationPropertyDefaults.SYSLOG_DAYS_TO_KEEP
					.getValue()).equals(syslogDaysToKeep);
			isDefaultConfiguration &= ((Integer) FlowConfigurationDefaults.DATABASE_MIN_WEEKS
					.getDefaultValue()).equals(propertiesManager.getIntegerProperty("netflow",
							FlowConfigurationDefaults.DATABASE_MIN_WEEKS
									.getName()));
			isDefaultConfiguration &= ((Integer) FlowConfigurationDefaults.MIN_FREE_SPACE
					.getDefaultValue()).equals(propertiesManager.getIntegerProperty("netflow",
							FlowConfigurationDefaults.MIN_FREE_SPACE.getName()));
			isDefaultConfiguration &= ((Double) FlowConfigurationDefaults.DATABASE_SIZE_GB
					.getDefaultValue()).equals(propertiesManager
					.getDoubleProperty("netflow",
							FlowConfigurationDefaults.DATABASE_SIZE_GB
									.getName()));
			isDefaultConfiguration &= ((Integer) FlowConfigurationDefaults.ARCHIVE_MIN_DAYS
					.getDefaultValue()).equals(propertiesManager.getIntegerProperty("netflow",
							FlowConfigurationDefaults.ARCHIVE_MIN_DAYS
									.getName()));

			/* Changed as soon as any value differs from its default */
			return !isDefaultConfiguration;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public CheckType getType() {
		return CheckType.DATABASE_SIZE_CONF_CHECK;
	}
}
