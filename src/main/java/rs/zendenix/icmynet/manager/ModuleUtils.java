package rs.zendenix.icmynet.manager;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;

import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;

/**
 * The modules of the application by tag (lower case, as the licence names them), in module order,
 * read once from the modules table. When the table cannot be read the map stays empty.
 */
public class ModuleUtils {

	public static Map<String, ModuleIdentificator> moduleMap = readModules();

	@SuppressWarnings("unchecked")
	private static Map<String, ModuleIdentificator> readModules() {
		Map<String, ModuleIdentificator> modules = new LinkedHashMap<String, ModuleIdentificator>();
		try {
			EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
			try {
				List<ModuleIdentificator> all = (List<ModuleIdentificator>) JpaUtils.removeProxiesFor(
						em.createQuery("select m from ModuleIdentificator m", ModuleIdentificator.class).getResultList());
				Collections.sort(all);
				for (ModuleIdentificator module : all) {
					modules.put(module.getTag(), module);
				}
			} finally {
				em.close();
			}
		} catch (RuntimeException e) {
			LogManager.getLogger(ModuleUtils.class).error("Could not read the modules", e);
		}
		return modules;
	}
}
