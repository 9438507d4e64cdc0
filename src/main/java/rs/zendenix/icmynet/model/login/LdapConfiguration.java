/*
 * LdapConfiguration holds the LDAP connection and directory-search settings: server, port, SSL,
 * bind mechanism, Active Directory domain, the attributes and object classes used to find users
 * and groups, and a group-membership flag. getProviderUrl and getPrincipalName derive the JNDI
 * provider URL and the login principal from these fields. The nested enums are stored by constant
 * name.
 */
package rs.zendenix.icmynet.model.login;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * The LDAP server the application authenticates against. The test credentials travel with a
 * VERIFY request only and are not stored.
 */
@Entity
@Table(name = "ldap_configuration", schema = "framework")
public class LdapConfiguration implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The JNDI authentication mechanism; toString() gives the value JNDI expects. */
	public enum AuthenticationType {
		SIMPLE, SASL;

		@Override
		public String toString() {
			// Lowercases the constant name: SIMPLE gives "simple" and SASL gives "sasl".
			return name().toLowerCase();
		}
	}

	/**
	 * Stored by constant name in default_config, so renaming a constant breaks rows that already
	 * hold the old name.
	 */
	public enum LdapDefaultConfig {
		ACTIVE_DIRECTORY, OPEN_LDAP, CUSTOM
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id_ldap_configuration")
	private Long id;

	@Column(name = "server_address")
	private String serverAddress;

	/**
	 * Boxed so it can stay unset; getProviderUrl then falls back to 636 with SSL or to 389
	 * without.
	 */
	@Column(name = "server_port")
	private Integer port;

	/**
	 * Primitive flag, so it reads false until set; setSsl maps a null argument to false.
	 */
	@Column(name = "use_ssl")
	private boolean ssl;

	/**
	 * Stored by constant name such as "SIMPLE", not by the lowercase toString form.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "authentication_type")
	private AuthenticationType authenticationType;

	@Column(name = "authentication_sasl_names")
	private String authenticationSaslNames;

	@Column(name = "domain_name")
	private String domainName;

	@Column(name = "organization_unit_attr")
	private String organizationUnitAttr;

	@Column(name = "organization_unit_value")
	private String organizationUnitValue;

	@Column(name = "user_name_attribute")
	private String userNameAttribute;

	@Column(name = "user_object_class")
	private String userObjectClass;

	@Enumerated(EnumType.STRING)
	@Column(name = "default_config")
	private LdapDefaultConfig defaultConfig;

	@Column(name = "group_name")
	private String groupName;

	/**
	 * Primitive flag, false for a new configuration.
	 */
	@Column(name = "user_in_group")
	private boolean userInGroup;

	@Column(name = "group_name_attribute")
	private String groupNameAttribute;

	@Column(name = "group_object_class")
	private String groupObjectClass;

	@Column(name = "group_member_attribute")
	private String groupMemberAttribute;

	@Transient
	private String usernameTest;

	@Transient
	private String passwordTest;

	/** For example "ldaps://ldap.example.com:636". */
	public String getProviderUrl() {
		return (ssl ? "ldaps://" : "ldap://") + serverAddress + ":" + (port != null ? port : ssl ? 636 : 389);
	}

	/** The Active Directory principal of a login name, e.g. "jdoe@corp.local". */
	public String getPrincipalName(String username) {
		// Joins the name and the domain exactly as stored, with no trimming or case change.
		return username + "@" + domainName;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public boolean isSsl() {
		return ssl;
	}

	/**
	 * A null argument, as from an unset check box, leaves SSL off.
	 */
	public void setSsl(Boolean ssl) {
		this.ssl = Boolean.TRUE.equals(ssl);
	}

	public AuthenticationType getAuthenticationType() {
		return authenticationType;
	}

	public void setAuthenticationType(AuthenticationType authenticationType) {
		this.authenticationType = authenticationType;
	}

	public String getAuthenticationSaslNames() {
		return authenticationSaslNames;
	}

	public void setAuthenticationSaslNames(String authenticationSaslNames) {
		this.authenticationSaslNames = authenticationSaslNames;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getOrganizationUnitAttr() {
		return organizationUnitAttr;
	}

	public void setOrganizationUnitAttr(String organizationUnitAttr) {
		this.organizationUnitAttr = organizationUnitAttr;
	}

	public String getOrganizationUnitValue() {
		return organizationUnitValue;
	}

	public void setOrganizationUnitValue(String organizationUnitValue) {
		this.organizationUnitValue = organizationUnitValue;
	}

	public String getUserNameAttribute() {
		return userNameAttribute;
	}

	public void setUserNameAttribute(String userNameAttribute) {
		this.userNameAttribute = userNameAttribute;
	}

	public String getUserObjectClass() {
		return userObjectClass;
	}

	public void setUserObjectClass(String userObjectClass) {
		this.userObjectClass = userObjectClass;
	}

	public LdapDefaultConfig getDefaultConfig() {
		return defaultConfig;
	}

	public void setDefaultConfig(LdapDefaultConfig defaultConfig) {
		this.defaultConfig = defaultConfig;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public boolean isUserInGroup() {
		return userInGroup;
	}

	public void setUserInGroup(boolean userInGroup) {
		this.userInGroup = userInGroup;
	}

	public String getGroupNameAttribute() {
		return groupNameAttribute;
	}

	public void setGroupNameAttribute(String groupNameAttribute) {
		this.groupNameAttribute = groupNameAttribute;
	}

	public String getGroupObjectClass() {
		return groupObjectClass;
	}

	public void setGroupObjectClass(String groupObjectClass) {
		this.groupObjectClass = groupObjectClass;
	}

	public String getGroupMemberAttribute() {
		return groupMemberAttribute;
	}

	public void setGroupMemberAttribute(String groupMemberAttribute) {
		this.groupMemberAttribute = groupMemberAttribute;
	}

	public String getUsernameTest() {
		return usernameTest;
	}

	public void setUsernameTest(String usernameTest) {
		this.usernameTest = usernameTest;
	}

	public String getPasswordTest() {
		return passwordTest;
	}

	public void setPasswordTest(String passwordTest) {
		this.passwordTest = passwordTest;
	}
}
