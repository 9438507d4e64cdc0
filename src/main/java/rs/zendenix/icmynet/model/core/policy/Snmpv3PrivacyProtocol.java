/*
 * SNMPv3 privacy cipher choices, stored by constant name on SnmpPolicy.
 */
package rs.zendenix.icmynet.model.core.policy;

public enum Snmpv3PrivacyProtocol {
	DES, AES128, AES192, AES256
}
