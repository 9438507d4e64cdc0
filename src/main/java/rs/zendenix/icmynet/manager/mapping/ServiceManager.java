package rs.zendenix.icmynet.manager.mapping;

import java.util.List;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.model.mapping.ServiceInfo;

/**
 * Stored services and their ports; a port belongs to one service only. The caller owns the
 * EntityManager and its transaction; changes reach the database when it commits.
 */
public class ServiceManager {

	private EntityManager em;

	public void setEm(EntityManager em) {
		this.em = em;
	}

	public ServiceInfo getServiceById(Long id) {
		return em.find(ServiceInfo.class, id);
	}

	/** Null when no service has this name. */
	public ServiceInfo getServiceByName(String name) {
		return first(em.createQuery("select s from ServiceInfo s where s.serviceName = :name", ServiceInfo.class)
				.setParameter("name", name).getResultList());
	}

	/** The service that holds the port, or null. */
	public ServiceInfo getServiceByPort(Integer port) {
		return first(em.createQuery("select s from ServiceInfo s join s.servicePorts p where p.port = :port",
				ServiceInfo.class).setParameter("port", port).getResultList());
	}

	private static ServiceInfo first(List<ServiceInfo> services) {
		return services.isEmpty() ? null : services.get(0);
	}

	public void insert(ServiceInfo service) {
		em.persist(service);
	}

	/** The stored service. */
	public ServiceInfo update(ServiceInfo service) {
		return em.merge(service);
	}

	public boolean delete(ServiceInfo service) {
		em.remove(service);
		return true;
	}
}
