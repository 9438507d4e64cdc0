/*
 * Each SnmpPolicy is one stored set of SNMP access settings in the policy schema, fetched either
 * all in name order or singly by name through its named queries. Plain accessors expose each
 * column. copy() builds a new instance with every field assigned from this one, including the id,
 * so the copy still refers to the same stored row.
 */
package rs.zendenix.icmynet.model.core.policy;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * How to reach devices over SNMP: version, port, timeout (milliseconds), retries and the
 * community or the SNMPv3 credentials. Policy names are unique.
 */
@Entity
@Table(name = "policy_snmp", schema = "policy")
@NamedQueries({
		// Callers reach these queries by name, so renaming one breaks every lookup that still uses
		// the old name.
		@NamedQuery(name = "SnmpPolicy.findAll", query = "select p from SnmpPolicy p order by p.name"),
		@NamedQuery(name = "SnmpPolicy.findByName", query = "select p from SnmpPolicy p where p.name = :name") })
public class SnmpPolicy implements Serializable {

	private static final long serialVersionUID = 1L;

	// Generated by the database on insert, so a new policy has a null id until it is persisted.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id_policy_snmp")
	private Long id;

	@Column(name = "name")
	private String name;

	@Column(name = "port")
	private Integer port;

	// A primitive long, so a new policy starts with a timeout of 0 rather than null, unlike the
	// boxed port and retries.
	@Column(name = "timeout_ms")
	private long timeout;

	@Column(name = "retries")
	private Integer retries;

	@Column(name = "max_bulk_repetitions")
	private Integer maxBulkRepetitions;

	// This and the other enum columns here are stored by constant name, so renaming a constant in
	// SnmpVersion or the SNMPv3 enums leaves existing rows with names that no longer match.
	@Enumerated(EnumType.STRING)
	@Column(name = "snmp_version")
	private SnmpVersion snmpVersion;

	@Enumerated(EnumType.STRING)
	@Column(name = "privilege")
	private SnmpPolicyPrivilege privileges;

	// Used for SNMPv1 and SNMPv2c; the snmpv3 fields below carry the credentials when the version
	// is SNMPv3.
	@Column(name = "community")
	private String community;

	@Column(name = "snmpv3_username")
	private String snmpv3Username;

	@Enumerated(EnumType.STRING)
	@Column(name = "snmpv3_security_level")
	private Snmpv3SecurityLevel snmpv3SecurityLevel;

	@Enumerated(EnumType.STRING)
	@Column(name = "snmpv3_auth_protocol")
	private Snmpv3AuthenticationProtocol snmpv3AuthenticationProtocol;

	@Column(name = "snmpv3_auth_password")
	private String snmpv3AuthPassword;

	@Enumerated(EnumType.STRING)
	@Column(name = "snmpv3_priv_protocol")
	private Snmpv3PrivacyProtocol snmpv3PrivacyProtocol;

	@Column(name = "snmpv3_priv_password")
	private String snmpv3PrivPassword;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public long getTimeout() {
		return timeout;
	}

	// The value is stored as given, with no unit conversion; callers must pass milliseconds.
	public void setTimeoutMilliseconds(long timeout) {
		this.timeout = timeout;
	}

	public Integer getRetries() {
		return retries;
	}

	public void setRetries(Integer retries) {
		this.retries = retries;
	}

	public Integer getMaxBulkRepetitions() {
		return maxBulkRepetitions;
	}

	public void setMaxBulkRepetitions(Integer maxBulkRepetitions) {
		this.maxBulkRepetitions = maxBulkRepetitions;
	}

	public SnmpVersion getSnmpVersion() {
		return snmpVersion;
	}

	public void setSnmpVersion(SnmpVersion snmpVersion) {
		this.snmpVersion = snmpVersion;
	}

	public SnmpPolicyPrivilege getPrivileges() {
		return privileges;
	}

	public void setPrivileges(SnmpPolicyPrivilege privileges) {
		this.privileges = privileges;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getSnmpv3Username() {
		return snmpv3Username;
	}

	public void setSnmpv3Username(String snmpv3Username) {
		this.snmpv3Username = snmpv3Username;
	}

	public Snmpv3SecurityLevel getSnmpv3SecurityLevel() {
		return snmpv3SecurityLevel;
	}

	public void setSnmpv3SecurityLevel(Snmpv3SecurityLevel snmpv3SecurityLevel) {
		this.snmpv3SecurityLevel = snmpv3SecurityLevel;
	}

	public Snmpv3AuthenticationProtocol getSnmpv3AuthenticationProtocol() {
		return snmpv3AuthenticationProtocol;
	}

	public void setSnmpv3AuthenticationProtocol(Snmpv3AuthenticationProtocol snmpv3AuthenticationProtocol) {
		this.snmpv3AuthenticationProtocol = snmpv3AuthenticationProtocol;
	}

	public String getSnmpv3AuthPassword() {
		return snmpv3AuthPassword;
	}

	public void setSnmpv3AuthPassword(String snmpv3AuthPassword) {
		this.snmpv3AuthPassword = snmpv3AuthPassword;
	}

	public Snmpv3PrivacyProtocol getSnmpv3PrivacyProtocol() {
		return snmpv3PrivacyProtocol;
	}

	public void setSnmpv3PrivacyProtocol(Snmpv3PrivacyProtocol snmpv3PrivacyProtocol) {
		this.snmpv3PrivacyProtocol = snmpv3PrivacyProtocol;
	}

	public String getSnmpv3PrivPassword() {
		return snmpv3PrivPassword;
	}

	public void setSnmpv3PrivPassword(String snmpv3PrivPassword) {
		this.snmpv3PrivPassword = snmpv3PrivPassword;
	}

	/** A copy, for editing on the client. */
	public SnmpPolicy copy() {
		SnmpPolicy copy = new SnmpPolicy();
		// The id is carried over, so merging the copy back updates this policy instead of creating
		// a new one.
		copy.id = id;
		copy.name = name;
		copy.port = port;
		copy.timeout = timeout;
		copy.retries = retries;
		copy.maxBulkRepetitions = maxBulkRepetitions;
		copy.snmpVersion = snmpVersion;
		copy.privileges = privileges;
		copy.community = community;
		copy.snmpv3Username = snmpv3Username;
		copy.snmpv3SecurityLevel = snmpv3SecurityLevel;
		copy.snmpv3AuthenticationProtocol = snmpv3AuthenticationProtocol;
		// Password strings are copied as they are, so the copy carries the same credentials as
		// this policy.
		copy.snmpv3AuthPassword = snmpv3AuthPassword;
		copy.snmpv3PrivacyProtocol = snmpv3PrivacyProtocol;
		copy.snmpv3PrivPassword = snmpv3PrivPassword;
		return copy;
	}
}
