package rs.zendenix.icmynet.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;
import rs.zendenix.icmynet.manager.common.UserPropertiesManagerImpl;
import rs.zendenix.icmynet.manager.login.LoginManagerImpl;
import rs.zendenix.icmynet.manager.mapping.ServiceManager;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.login.module.UserType;
import rs.zendenix.icmynet.model.mapping.ServiceInfo;
import rs.zendenix.icmynet.model.mapping.ServicePort;
import rs.zendenix.icmynet.test.TestDatabase;

/** The rules the settings jobs rest on, through the managers against PostgreSQL. */
class ManagerRulesTest {

	@BeforeAll
	static void freshDatabase() {
		TestDatabase.reset();
	}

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

	private static LoginManagerImpl logins(EntityManager em) {
		LoginManagerImpl manager = new LoginManagerImpl();
		manager.setEm(em);
		return manager;
	}

	@Test
	@SuppressWarnings("unchecked")
	void userListIsFilteredSortedAndPaged() {
		inTransaction(em -> {
			for (String[] u : new String[][] { { "ana", "Ana", "Zec", "USER" }, { "bob", "Bob", "Anic", "ADMIN" },
					{ "cid", "Cid", "Marko", "USER" } }) {
				User user = new User();
				user.setUsername(u[0]);
				user.setFirstName(u[1]);
				user.setLastName(u[2]);
				user.setUserType(UserType.valueOf(u[3]));
				user.addModulePermission(ModuleUtils.moduleMap.get("dashboard"), SecurityLevel.READ);
				logins(em).saveOrUpdateUser(user);
			}
		});
		inTransaction(em -> {
			LoginManagerImpl manager = logins(em);
			List<User> first = manager.getUsers("AN", null, null, "name", "DESCENDING", 0, 1);
			assertEquals("ana", first.get(0).getUsername());
			assertEquals("bob", manager.getUsers("AN", null, null, "name", "DESCENDING", 1, 1).get(0).getUsername());
			assertEquals(2L, manager.getUsersCount("AN", null, null, "name", "DESCENDING", 0, 1));
			assertEquals("cid", manager.getUsers(null, "I", "user", "username", "ASCENDING", 0, 10).get(0).getUsername());
			assertEquals(0L, manager.getUsersCount(null, null, "nobody", "name", "ASCENDING", 0, 10));
			// What goes to the client holds plain collections.
			User sent = ((List<User>) JpaUtils.removeProxiesFor(first)).get(0);
			assertEquals(HashMap.class, sent.getModulePermissions().getClass());
			assertEquals(Map.of(ModuleUtils.moduleMap.get("dashboard"), SecurityLevel.READ), sent.getModulePermissions());
		});
	}

	private static ServiceInfo service(String name, Integer... ports) {
		ServiceInfo service = new ServiceInfo();
		service.setServiceName(name);
		service.setServicePorts(ports(ports));
		return service;
	}

	private static ArrayList<ServicePort> ports(Integer... ports) {
		ArrayList<ServicePort> list = new ArrayList<ServicePort>();
		for (Integer port : ports) {
			ServicePort servicePort = new ServicePort();
			servicePort.setPort(port);
			list.add(servicePort);
		}
		return list;
	}

	private static ServiceManager services(EntityManager em) {
		ServiceManager manager = new ServiceManager();
		manager.setEm(em);
		return manager;
	}

	@Test
	void aPortBelongsToOneServiceOnly() {
		inTransaction(em -> services(em).insert(service("web", 80, 443)));
		inTransaction(em -> {
			ServiceManager manager = services(em);
			assertEquals("web", manager.getServiceByPort(443).getServiceName());
			assertNull(manager.getServiceByPort(8080));
			ServiceInfo web = manager.getServiceByName("web");
			web.setServicePorts(ports(443, 8080));
			manager.update(web);
		});
		inTransaction(em -> assertEquals(ports(443, 8080), services(em).getServiceByName("web").getServicePorts()));
		assertThrows(PersistenceException.class, () -> inTransaction(em -> services(em).insert(service("alt", 8080))));
	}

	@Test
	void propertyValuesMustSuitTheirType() {
		inTransaction(em -> {
			SystemPropertiesManagerImpl system = new SystemPropertiesManagerImpl();
			system.setEm(em);
			assertNull(system.getIntegerProperty("netflow", "WEEKS"));
			system.setSystemProperty("netflow", "WEEKS", "many");
			IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
					() -> system.getIntegerProperty("netflow", "WEEKS"));
			assertTrue(e.getMessage().contains("netflow/WEEKS"), e.getMessage());
			system.setSystemProperty("netflow", "WEEKS", "12");
			assertEquals(12.0, system.getDoubleProperty("netflow", "WEEKS"));
			assertThrows(IllegalArgumentException.class, () -> system.setSystemProperty("netflow", "WEEKS", null));
			assertThrows(IllegalArgumentException.class, () -> system.setSystemProperty("netflow", " ", "1"));
			system.removeSystemProperty("netflow", "WEEKS");
			assertNull(system.getTextProperty("netflow", "WEEKS"));

			UserPropertiesManagerImpl user = new UserPropertiesManagerImpl();
			user.setEm(em);
			user.setUserProperty("misc", "ana", "DONT_SHOW_WIZARD_AGAIN", true);
			assertEquals(Boolean.TRUE, user.getBooleanProperty("misc", "ana", "DONT_SHOW_WIZARD_AGAIN"));
			assertThrows(IllegalArgumentException.class,
					() -> user.setUserProperty("misc", "ana", "DONT_SHOW_WIZARD_AGAIN", "maybe"));
		});
	}
}
