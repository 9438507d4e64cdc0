// Stand-in for the event log module's configuration defaults (that module is not part of this
// project): default values of its system properties (module "eventlog"), named as the constants.
package rs.zendenix.icmynet.model.multilog;

public enum ConfigurationPropertyDefaults {
	/** GB. */
	TRAP_DATABASE_SIZE(Integer.valueOf(5)),
	TRAP_DAYS_TO_KEEP(Integer.valueOf(30)),
	/** GB. */
	SYSLOG_DATABASE_SIZE(Integer.valueOf(5)),
	SYSLOG_DAYS_TO_KEEP(Integer.valueOf(30));

	private final Object value;

	ConfigurationPropertyDefaults(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
