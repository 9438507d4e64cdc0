package rs.zendenix.icmynet.model.core.policy;

/**
 * SNMP protocol version; SNMPv2c is the default of a new policy.
 */
public enum SnmpVersion {
	SNMPv1, SNMPv2c, SNMPv3
}
