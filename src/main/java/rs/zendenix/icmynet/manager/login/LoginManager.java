package rs.zendenix.icmynet.manager.login;

import java.util.List;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.model.login.LdapConfiguration;
import rs.zendenix.icmynet.model.login.User;

/**
 * Users and the LDAP configuration. The caller owns the EntityManager and its transactions.
 */
public interface LoginManager {

	void setEm(EntityManager em);

	/** The local (non-LDAP) user with this name and password digest (MD5 hex), or null. */
	User authenticateUser(String username, String passwordMd5);

	/** Null when there is no such user. */
	User findUserByUsername(String username);

	User findUserForId(Long id);

	List<User> getAllUsers();

	/**
	 * One page of users. nameFilter matches first or last name, usernameFilter the username (both
	 * case-insensitive parts), statusFilter the user type (ADMIN, USER, GUEST); a null or empty filter
	 * matches all. orderBy is "name" (last, then first name), "username" or "ldapUser"; direction
	 * is "ASCENDING" or "DESCENDING".
	 */
	List<User> getUsers(String nameFilter, String usernameFilter, String statusFilter, String orderBy, String direction,
			int offset, int pageSize);

	/** The number of users the same filters match; order and page are ignored. */
	Long getUsersCount(String nameFilter, String usernameFilter, String statusFilter, String orderBy, String direction,
			int offset, int pageSize);

	/** Stores a new user (id null) or the changes of an existing one; returns the stored user. */
	User saveOrUpdateUser(User user);

	/** Removes the user and the user's properties. */
	void removePrincipal(User user);

	/** The LDAP configuration in use, or null when none is stored. */
	LdapConfiguration findLdapConfiguration();

	/** Replaces the stored LDAP configuration; returns the stored one. */
	LdapConfiguration saveLdapConfiguration(LdapConfiguration configuration);
}
