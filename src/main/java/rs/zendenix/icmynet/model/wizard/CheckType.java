package rs.zendenix.icmynet.model.wizard;

/**
 * What a wizard step checks; each type is verified by the StepChecker that reports it.
 */
public enum CheckType {
	USER_ADDED_CHECK, DEFAULT_CREDENTIALS_CHECK, DATABASE_SIZE_CONF_CHECK, EMAIL_SETTINGS_CHECK, SNMP_POLICY_CHECK,
	ALARM_ADDED_CHECK, SUBNET_ADDED_CHECK, END_USERS_CHECK, PATTERN_CHECK, EVENTLOG_EXPORT_CHECK,
	NETFLOW_EXPORT_CHECK
}
