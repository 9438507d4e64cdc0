package rs.zendenix.icmynet.model.core.policy;

/**
 * What a policy may do on a device.
 */
public enum SnmpPolicyPrivilege {
	READ_ONLY, READ_WRITE
}
