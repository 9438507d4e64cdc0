package rs.zendenix.icmynet.manager.mapping.cache;

import java.util.List;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.JpaUtils;

/**
 * Reads every stored entry of one kind as plain objects, for the caches.
 */
class CacheReader {

	@SuppressWarnings("unchecked")
	static <T> List<T> readAll(Class<T> type) {
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
			return (List<T>) JpaUtils.removeProxiesFor(
					em.createQuery("select e from " + type.getSimpleName() + " e", type).getResultList());
		} finally {
			em.close();
		}
	}
}
