/*
 * SNMPv3 authentication hash choices, stored by constant name on SnmpPolicy.
 */
package rs.zendenix.icmynet.model.core.policy;

public enum Snmpv3AuthenticationProtocol {
	MD5, SHA
}
