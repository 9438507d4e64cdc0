/*
 * SNMPv3 security levels: no authentication, authentication only, or authentication with privacy.
 */
package rs.zendenix.icmynet.model.core.policy;

public enum Snmpv3SecurityLevel {
	NO_AUTH_NO_PRIV, AUTH_NO_PRIV, AUTH_PRIV
}
