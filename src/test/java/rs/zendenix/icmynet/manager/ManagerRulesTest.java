/*
 * Runs manager rules against a real PostgreSQL database that is reset once before the tests. Each
 * block of work gets its own EntityManager and transaction through inTransaction. So the user test
 * writes in one transaction and reads back in a second, which makes the reads come from stored
 * rows. The property test checks that values are checked against their type and that names and
 * values are validated.
 */
package rs.zendenix.icmynet.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;
import rs.zendenix.icmynet.manager.login.LoginManagerImpl;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.login.module.UserType;
import rs.zendenix.icmynet.test.TestDatabase;

/** The rules the settings jobs rest on, through the managers against PostgreSQL. */
class ManagerRulesTest {

	@BeforeAll
	static void freshDatabase() {
		TestDatabase.reset();
	}

	/**
	 * The transaction is committed only if the block finishes. If an assertion throws first,
	 * finally rolls back and closes, so a failed block leaves no rows behind.
	 */
	private static void inTransaction(Consumer<EntityManager> work) {
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
			em.getTransaction().begin();
			work.accept(em);
			em.getTransaction().commit();
		} finally {
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			em.close();
		}
	}

	/**
	 * The manager is given the block's EntityManager so its work joins the transaction already
	 * open.
	 */
	private static LoginManagerImpl logins(EntityManager em) {
		LoginManagerImpl manager = new LoginManagerImpl();
		manager.setEm(em);
		return manager;
	}

	@Test
	@SuppressWarnings("unchecked")
	void usersAreFilteredByNameAndStatusAndSentWithPlainCollections() {
		inTransaction(em -> {
			for (String[] u : new String[][] { { "ana", "Ana", "Zec" }, { "bob", "Bob", "Anic" } }) {
				User user = new User();
				user.setUsername(u[0]);
				user.setFirstName(u[1]);
				user.setLastName(u[2]);
				user.setUserType(UserType.USER);
				// The module is taken from ModuleUtils.moduleMap, so the seed must contain
				// "dashboard".
				user.addModulePermission(ModuleUtils.moduleMap.get("dashboard"), SecurityLevel.READ);
				logins(em).saveOrUpdateUser(user);
			}
		});
		inTransaction(em -> {
			LoginManagerImpl manager = logins(em);
			// "AN" finds both users although it matches ana by username and first name and bob
			// only by last name "Anic", so matching ignores case and includes the last name.
			// Descending by name puts ana (Zec) before bob (Anic).
			List<User> named = manager.getUsers("AN", null, null, "name", "DESCENDING", 0, 10);
			assertEquals(List.of("ana", "bob"), named.stream().map(User::getUsername).collect(Collectors.toList()));
			// With "admin" as the third argument the count is 1 (the admin account is in the seed
			// rows, as the mapping test also checks); with "nobody" it is 0.
			assertEquals(1L, manager.getUsersCount(null, null, "admin", "name", "ASCENDING", 0, 10));
			assertEquals(0L, manager.getUsersCount(null, null, "nobody", "name", "ASCENDING", 0, 10));
			// What goes to the client holds plain collections.
			User sent = ((List<User>) JpaUtils.removeProxiesFor(named)).get(0);
			// After removeProxiesFor the permissions map is a plain HashMap that still holds the
			// stored entry.
			assertEquals(HashMap.class, sent.getModulePermissions().getClass());
			assertEquals(Map.of(ModuleUtils.moduleMap.get("dashboard"), SecurityLevel.READ), sent.getModulePermissions());
		});
	}

	@Test
	void propertyValuesMustSuitTheirType() {
		inTransaction(em -> {
			SystemPropertiesManagerImpl system = new SystemPropertiesManagerImpl();
			system.setEm(em);
			// A property never set reads as null, not as an exception.
			assertNull(system.getIntegerProperty("netflow", "WEEKS"));
			// Setting accepts any text; the type is checked only when reading, which is why the
			// next read of "many" as an integer throws.
			system.setSystemProperty("netflow", "WEEKS", "many");
			IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
					() -> system.getIntegerProperty("netflow", "WEEKS"));
			// The message must name the property as module/name so the failing setting can be
			// found.
			assertTrue(e.getMessage().contains("netflow/WEEKS"), e.getMessage());
			// A null value is rejected, and so is a blank property name on the next line.
			assertThrows(IllegalArgumentException.class, () -> system.setSystemProperty("netflow", "WEEKS", null));
			assertThrows(IllegalArgumentException.class, () -> system.setSystemProperty("netflow", " ", "1"));
			// After removal, reading the property as text also gives null.
			system.removeSystemProperty("netflow", "WEEKS");
			assertNull(system.getTextProperty("netflow", "WEEKS"));
		});
	}
}
