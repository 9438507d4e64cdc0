// Stand-in for the flow module's configuration defaults (that module is not part of this project):
// names and default values of its system properties (module "netflow").
package rs.zendenix.icmynet.model.netflow.configuration;

public enum FlowConfigurationDefaults {
	DATABASE_MIN_WEEKS(Integer.valueOf(4)),
	MIN_FREE_SPACE(Integer.valueOf(10)),
	DATABASE_SIZE_GB(Double.valueOf(50.0)),
	ARCHIVE_MIN_DAYS(Integer.valueOf(30)),
	ELASTICSEARCH(Boolean.FALSE),
	/** Minutes. */
	AGGREGATION_INTERVAL(Integer.valueOf(5)),
	/** "postgres" or "elasticsearch". */
	RAWDATA_TYPE("postgres");

	private final Object defaultValue;

	FlowConfigurationDefaults(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/** The property name. */
	public String getName() {
		return name();
	}

	public Object getDefaultValue() {
		return defaultValue;
	}
}
