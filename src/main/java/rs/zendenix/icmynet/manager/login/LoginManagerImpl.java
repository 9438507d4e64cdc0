/*
 * Manages users and the LDAP configuration through an EntityManager set by setEm. Authentication
 * compares the given digest with the stored password of a non-LDAP user. Listing and counting
 * share where and setFilters, so both see the same clauses and parameters. Saves go through merge.
 * The LDAP configuration is kept to one row by reusing the id of the first stored one.
 */
package rs.zendenix.icmynet.manager.login;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import rs.zendenix.icmynet.model.login.LdapConfiguration;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.model.login.module.UserType;

public class LoginManagerImpl implements LoginManager {

	private EntityManager em;

	@Override
	public void setEm(EntityManager em) {
		this.em = em;
	}

	@Override
	public User authenticateUser(String username, String passwordMd5) {
		User user = findUserByUsername(username);
		// Gives null for an unknown user, an LDAP user, a user without a password, or a digest
		// that differs. The comparison is exact string equality, so letter case in the hex must
		// match the stored text.
		if (user == null || user.isLdapUser() || user.getPassword() == null || !user.getPassword().equals(passwordMd5)) {
			return null;
		}
		return user;
	}

	@Override
	public User findUserByUsername(String username) {
		List<User> users = em.createQuery("select u from User u where u.username = :username", User.class)
				.setParameter("username", username).getResultList();
		// With duplicate usernames the first row returned wins.
		return users.isEmpty() ? null : users.get(0);
	}

	@Override
	public User findUserForId(Long id) {
		// JPA's find throws IllegalArgumentException for a null id.
		return em.find(User.class, id);
	}

	@Override
	public List<User> getAllUsers() {
		return em.createQuery("select u from User u order by u.username", User.class).getResultList();
	}

	@Override
	public List<User> getUsers(String nameFilter, String usernameFilter, String statusFilter, String orderBy,
			String direction, int offset, int pageSize) {
		String order = "DESCENDING".equals(direction) ? " desc" : " asc";
		// orderBy "ldapUser" with "DESCENDING" gives "u.ldapUser desc, u.lastName desc,
		// u.firstName desc", and "username" gives only "u.username asc". Any other value, null
		// included, sorts by last name, then first name. The appended u.id keeps pages stable.
		String columns = "username".equals(orderBy) ? "u.username" + order
				: ("ldapUser".equals(orderBy) ? "u.ldapUser" + order + ", " : "") + "u.lastName" + order + ", u.firstName" + order;
		TypedQuery<User> query = em.createQuery("select u from User u" + where(nameFilter, usernameFilter, statusFilter)
				+ " order by " + columns + ", u.id", User.class);
		setFilters(query, nameFilter, usernameFilter, statusFilter);
		query.setFirstResult(offset);
		if (pageSize > 0) {
			query.setMaxResults(pageSize);
		}
		return query.getResultList();
	}

	@Override
	public Long getUsersCount(String nameFilter, String usernameFilter, String statusFilter, String orderBy,
			String direction, int offset, int pageSize) {
		// The order and paging arguments are ignored; only the filters shape the count.
		Query query = em.createQuery("select count(u) from User u" + where(nameFilter, usernameFilter, statusFilter));
		setFilters(query, nameFilter, usernameFilter, statusFilter);
		return (Long) query.getSingleResult();
	}

	private static String where(String nameFilter, String usernameFilter, String statusFilter) {
		String where = "";
		if (isSet(nameFilter)) {
			where += " and (lower(u.firstName) like :name or lower(u.lastName) like :name)";
		}
		if (isSet(usernameFilter)) {
			where += " and lower(u.username) like :username";
		}
		if (isSet(statusFilter)) {
			where += " and u.userType = :status";
		}
		// Each clause starts with " and", and substring(4) drops the first one. For example, " and
		// lower(u.username) like :username" becomes " where lower(u.username) like :username".
		return where.isEmpty() ? "" : " where" + where.substring(4);
	}

	private static boolean isSet(String filter) {
		return filter != null && !filter.isEmpty();
	}

	/** An unknown status matches no user: the parameter is then null. */
	private static void setFilters(Query query, String nameFilter, String usernameFilter, String statusFilter) {
		if (isSet(nameFilter)) {
			// One lowercased value bound to :name serves both the first-name and the last-name
			// test.
			query.setParameter("name", "%" + nameFilter.toLowerCase() + "%");
		}
		if (isSet(usernameFilter)) {
			query.setParameter("username", "%" + usernameFilter.toLowerCase() + "%");
		}
		if (isSet(statusFilter)) {
			UserType status = null;
			// Matching ignores case and surrounding spaces, so " admin " selects ADMIN.
			for (UserType type : UserType.values()) {
				if (type.name().equalsIgnoreCase(statusFilter.trim())) {
					status = type;
				}
			}
			query.setParameter("status", status);
		}
	}

	@Override
	public User saveOrUpdateUser(User user) {
		// merge returns the managed instance while the argument stays detached, so callers should
		// keep the returned user.
		return em.merge(user);
	}

	@Override
	public void removePrincipal(User user) {
		// The user is reloaded by id so that a detached user can be removed, and an unknown id
		// does nothing. The user's properties are removed first by a bulk delete on the username,
		// which bypasses the persistence context.
		User stored = em.find(User.class, user.getId());
		if (stored != null) {
			em.createQuery("delete from UserProperty p where p.username = :username")
					.setParameter("username", stored.getUsername()).executeUpdate();
			em.remove(stored);
		}
	}

	@Override
	public LdapConfiguration findLdapConfiguration() {
		// With several rows the lowest id wins, and setMaxResults(1) fetches only that row.
		List<LdapConfiguration> configurations = em
				.createQuery("select c from LdapConfiguration c order by c.id", LdapConfiguration.class).setMaxResults(1)
				.getResultList();
		return configurations.isEmpty() ? null : configurations.get(0);
	}

	@Override
	public LdapConfiguration saveLdapConfiguration(LdapConfiguration configuration) {
		LdapConfiguration stored = findLdapConfiguration();
		// Copying the stored id makes merge overwrite that row instead of inserting another; when
		// nothing is stored, a null id makes merge insert a new row.
		configuration.setId(stored != null ? stored.getId() : null);
		return em.merge(configuration);
	}
}
