package rs.zendenix.icmynet.manager.device;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.model.core.policy.SnmpPolicy;
import rs.zendenix.icmynet.model.device.Device;

public class DeviceManagerImpl implements DeviceManager {

	private EntityManager em;

	@Override
	public void setEm(EntityManager em) {
		this.em = em;
	}

	@Override
	public Device findDeviceByAddress(IPAddress address) {
		List<Device> devices = em.createQuery("select d from Device d where d.ipAddress = :address", Device.class)
				.setParameter("address", address.toString()).getResultList();
		return devices.isEmpty() ? null : devices.get(0);
	}

	@Override
	public List<SnmpPolicy> getPolicies(String nameFilter, String orderBy, String direction, int offset, int pageSize) {
		TypedQuery<SnmpPolicy> query = em.createQuery("select p from SnmpPolicy p" + where(nameFilter) + " order by p.name"
				+ ("DESCENDING".equals(direction) ? " desc" : " asc"), SnmpPolicy.class);
		setFilter(query, nameFilter);
		query.setFirstResult(offset);
		if (pageSize > 0) {
			query.setMaxResults(pageSize);
		}
		return query.getResultList();
	}

	@Override
	public Long getPoliciesCount(String nameFilter) {
		Query query = em.createQuery("select count(p) from SnmpPolicy p" + where(nameFilter));
		setFilter(query, nameFilter);
		return (Long) query.getSingleResult();
	}

	@Override
	public long getPoliciesCount() {
		return getPoliciesCount(null);
	}

	private static String where(String nameFilter) {
		return nameFilter == null || nameFilter.isEmpty() ? "" : " where lower(p.name) like :name";
	}

	private static void setFilter(Query query, String nameFilter) {
		if (!where(nameFilter).isEmpty()) {
			query.setParameter("name", "%" + nameFilter.toLowerCase() + "%");
		}
	}
}
