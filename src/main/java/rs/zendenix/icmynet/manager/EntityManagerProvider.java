/*
 * Builds one JPA EntityManagerFactory for the persistence unit "framework" and hands out that same
 * factory on every call. The JDBC URL, user and password come from SystemUtils.setting, where a
 * system property wins over an environment variable, and the environment variable wins over the
 * built-in default.
 */
package rs.zendenix.icmynet.manager;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * The one EntityManagerFactory of the unit "framework", for the database of the framework.db.* settings.
 */
public class EntityManagerProvider {

	/**
	 * ModuleUtils and CacheReader reach the shared factory through this instance.
	 */
	public static EntityManagerProvider empInstance = new EntityManagerProvider();

	private EntityManagerFactory emf;

	/** Created on first use. */
	public synchronized EntityManagerFactory getEmf() {
		// Because the method is synchronized, concurrent first calls create only one factory, and
		// every later call returns it.
		if (emf == null) {
			Map<String, String> properties = new HashMap<String, String>();
			properties.put("javax.persistence.jdbc.url",
					SystemUtils.setting("framework.db.url", "FRAMEWORK_DB_URL", "jdbc:postgresql://127.0.0.1:5432/framework"));
			properties.put("javax.persistence.jdbc.user", SystemUtils.setting("framework.db.user", "FRAMEWORK_DB_USER", "postgres"));
			properties.put("javax.persistence.jdbc.password", SystemUtils.setting("framework.db.password", "FRAMEWORK_DB_PASSWORD", ""));
			emf = Persistence.createEntityManagerFactory("framework", properties);
		}
		return emf;
	}
}
