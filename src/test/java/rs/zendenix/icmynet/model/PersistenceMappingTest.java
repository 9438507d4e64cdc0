/*
 * Checks the OpenJPA mapping against a freshly reset PostgreSQL database. The first test reruns
 * schema.sql, then checks the stored schema version and the seeded admin password. The second
 * persists a user with module permissions, plus a policy and a device, in one transaction. It
 * reads them back through a new EntityManager and checks the join-table rows. It also checks that
 * enhancement adds no non-transient pc fields to classes sent to the GWT client.
 */
package rs.zendenix.icmynet.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.Properties;

import javax.persistence.EntityManager;

import org.apache.openjpa.enhance.PersistenceCapable;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.model.core.policy.SnmpPolicy;
import rs.zendenix.icmynet.model.core.policy.SnmpVersion;
import rs.zendenix.icmynet.model.device.Device;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.login.module.UserType;
import rs.zendenix.icmynet.model.typology.DeviceType;
import rs.zendenix.icmynet.test.TestDatabase;
import rs.zendenix.icmynet.utility.DigestUtils;

class PersistenceMappingTest {

	@BeforeAll
	static void freshDatabase() {
		TestDatabase.reset();
	}

	@Test
	void schemaAppliesAgainAndCarriesTheCodeSchemaVersion() throws Exception {
		// The database was already set up by reset, so this second run shows schema.sql can be
		// applied over an existing schema.
		TestDatabase.applySchema();
		Properties framework = new Properties();
		framework.load(getClass().getClassLoader().getResourceAsStream("framework.properties"));
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
			// The highest patch number is formatted with three digits: patch 7 gives "007",
			// compared with codedbVersion in framework.properties.
			Object dbVersion = em.createNativeQuery("select to_char(max(patch_number), 'FM000') from framework.db_version",
					String.class).getSingleResult();
			assertEquals(framework.getProperty("codedbVersion"), dbVersion);
			// The seeded admin row must hold the DigestUtils.md5 digest of the seed password.
			assertEquals(DigestUtils.md5("admin01"),
					em.createQuery("select u.password from User u where u.username = 'admin'").getSingleResult());
		} finally {
			em.close();
		}
	}

	@Test
	void persistsUserWithPermissionsAndPolicyLinkedToDevice() {
		// The lookups below need no transaction. The modules and the Switch type come from the
		// seed rows.
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		ModuleIdentificator netflow = em.find(ModuleIdentificator.class, "netflow");
		ModuleIdentificator dashboard = em.find(ModuleIdentificator.class, "dashboard");
		User user = new User();
		user.setUsername("jdoe");
		user.setUserType(UserType.USER);
		user.addModulePermission(netflow, SecurityLevel.WRITE);
		user.addModulePermission(dashboard, SecurityLevel.READ);
		SnmpPolicy policy = new SnmpPolicy();
		policy.setName("v2 public");
		policy.setSnmpVersion(SnmpVersion.SNMPv2c);
		policy.setTimeoutMilliseconds(1500);
		Device device = new Device();
		device.setIpAddress("192.0.2.10");
		device.setSnmpPolicy(policy);
		device.getDeviceTypes().add(em.createQuery("select t from DeviceType t where t.name = 'Switch'", DeviceType.class)
				.getSingleResult());
		em.getTransaction().begin();
		em.persist(user);
		em.persist(policy);
		em.persist(device);
		em.getTransaction().commit();
		em.close();

		// A second EntityManager is used so the reads do not come from the first one's persistence
		// context.
		em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
			assertEquals(Map.of(netflow, SecurityLevel.WRITE, dashboard, SecurityLevel.READ),
					em.find(User.class, user.getId()).getModulePermissions());
			Device stored = em.find(Device.class, device.getId());
			// The timeout set with setTimeoutMilliseconds(1500) must read back as 1500 from
			// getTimeout.
			assertEquals(1500L, stored.getSnmpPolicy().getTimeout());
			// This requires the seeded Switch type to have Network as its parent.
			assertEquals("Network", stored.getDeviceTypes().iterator().next().getParent().getName());
			// Exactly one device row must link to the new policy in policy.device_policy_snmp.
			assertEquals(1L, em.createNativeQuery("select count(*) from policy.device_policy_snmp where id_policy_snmp = ?1")
					.setParameter(1, policy.getId()).getSingleResult());
		} finally {
			em.close();
		}
		// Enhanced entities add no serialized field of their own, so GWT sees the same fields.
		for (Class<?> type : new Class<?>[] { User.class, ModuleIdentificator.class, SnmpPolicy.class, DeviceType.class }) {
			// Each class must be OpenJPA-enhanced, or the field check below would prove nothing.
			assertTrue(PersistenceCapable.class.isAssignableFrom(type));
			for (Field field : type.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				// A failing field is named in the assertion message via field.toString().
				assertTrue(Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || !field.getName().startsWith("pc"),
						field.toString());
			}
		}
	}
}
