/*
 * User is one application user: contact details, a UserType, an LDAP flag and a per-module
 * SecurityLevel map kept in a collection table and loaded with the user. Equality and hashing rest
 * on the username alone, not on the generated id, so instances loaded separately or copied still
 * match one another.
 */
package rs.zendenix.icmynet.model.login;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.MapKeyJoinColumn;
import javax.persistence.Table;

import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.login.module.UserType;

/**
 * An application user. The password is the MD5 hex digest of the plain password (null for LDAP
 * users). Module permissions map each module to the user's level on it.
 */
@Entity
@Table(name = "users", schema = "framework")
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id_user")
	private Long id;

	@Column(name = "username")
	private String username;

	@Column(name = "password")
	private String password;

	@Column(name = "first_name")
	private String firstName;

	@Column(name = "last_name")
	private String lastName;

	@Column(name = "email")
	private String email;

	@Column(name = "address")
	private String address;

	@Column(name = "phone")
	private String phone;

	@Column(name = "mobile")
	private String mobile;

	/**
	 * Stored by constant name, so renaming a UserType constant breaks existing rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "user_type")
	private UserType userType;

	@Column(name = "ldap_user")
	private boolean ldapUser;

	/**
	 * The map key is the module entity, joined by its tag column, and the levels are stored by
	 * constant name. Because ModuleIdentificator compares by tag, any instance with the same tag
	 * finds the entry. Eager fetch keeps the permissions readable after the entity manager closes.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(name = "user_module_permission", schema = "framework", joinColumns = @JoinColumn(name = "id_user"))
	@MapKeyJoinColumn(name = "module_tag")
	@Enumerated(EnumType.STRING)
	@Column(name = "security_level")
	private HashMap<ModuleIdentificator, SecurityLevel> modulePermissions = new HashMap<ModuleIdentificator, SecurityLevel>();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/** The display name: first and last name. */
	public String getName() {
		// Null parts become empty and trim removes the spare space: first name "Ana" with a null
		// last name gives "Ana", and both null give "".
		return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public UserType getUserType() {
		return userType;
	}

	public void setUserType(UserType userType) {
		this.userType = userType;
	}

	public boolean isLdapUser() {
		return ldapUser;
	}

	/** A null value (an unset check box) means a local user. */
	public void setLdapUser(Boolean ldapUser) {
		this.ldapUser = Boolean.TRUE.equals(ldapUser);
	}

	public Map<ModuleIdentificator, SecurityLevel> getModulePermissions() {
		return modulePermissions;
	}

	public void addModulePermission(ModuleIdentificator module, SecurityLevel level) {
		// Replaces any level already held for a module with the same tag.
		modulePermissions.put(module, level);
	}

	/** A copy with its own permission map, for editing on the client. */
	public User copy() {
		User copy = new User();
		// The id is carried over, so merging the copy back updates this user.
		copy.id = id;
		copy.username = username;
		copy.password = password;
		copy.firstName = firstName;
		copy.lastName = lastName;
		copy.email = email;
		copy.address = address;
		copy.phone = phone;
		copy.mobile = mobile;
		copy.userType = userType;
		copy.ldapUser = ldapUser;
		// A new map holding the same key and value objects, so changes to the copy's permissions
		// do not reach this user.
		copy.modulePermissions = new HashMap<ModuleIdentificator, SecurityLevel>(modulePermissions);
		return copy;
	}

	@Override
	public boolean equals(Object obj) {
		// Matches on username only, so two instances with different ids but the same username are
		// equal.
		return obj instanceof User && username != null && username.equals(((User) obj).username);
	}

	@Override
	public int hashCode() {
		// Agrees with equals: equal usernames give equal hashes, and a null username hashes to 0.
		return username == null ? 0 : username.hashCode();
	}
}
