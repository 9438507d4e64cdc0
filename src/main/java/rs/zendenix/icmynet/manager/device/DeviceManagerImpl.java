/*
 * Runs JPQL queries for devices, SNMP policies and device types through an EntityManager set by
 * setEm. Each list method and its count method share two kinds of helper. where and deviceWhere
 * add a clause only for a non-empty filter, and setFilter and setDeviceFilters bind parameters
 * using the same tests, so the query text and the bound parameters agree. Filters are lowercased
 * and wrapped in % to match substrings of lower(...) columns. Paging uses setFirstResult, plus
 * setMaxResults when pageSize is positive.
 */
package rs.zendenix.icmynet.manager.device;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.model.core.policy.SnmpPolicy;
import rs.zendenix.icmynet.model.device.Device;
import rs.zendenix.icmynet.model.typology.DeviceType;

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
		// orderBy is not used here: policies always sort by name. Any direction other than
		// "DESCENDING", null included, sorts ascending.
		TypedQuery<SnmpPolicy> query = em.createQuery("select p from SnmpPolicy p" + where(nameFilter) + " order by p.name"
				+ ("DESCENDING".equals(direction) ? " desc" : " asc"), SnmpPolicy.class);
		setFilter(query, nameFilter);
		query.setFirstResult(offset);
		// A pageSize of 0 or less returns every row from offset on.
		if (pageSize > 0) {
			query.setMaxResults(pageSize);
		}
		return query.getResultList();
	}

	@Override
	public Long getPoliciesCount(String nameFilter) {
		Query query = em.createQuery("select count(p) from SnmpPolicy p" + where(nameFilter));
		setFilter(query, nameFilter);
		// A JPQL count yields a Long.
		return (Long) query.getSingleResult();
	}

	@Override
	public long getPoliciesCount() {
		// A null filter adds no where clause, so every policy is counted.
		return getPoliciesCount(null);
	}

	@Override
	public List<Device> getDevices(String nameFilter, String ipFilter, String orderBy, String direction, int offset, int pageSize) {
		// Any orderBy other than "ipAddress" falls back to name. The final d.id key keeps rows
		// with equal names in a fixed order, so pages neither overlap nor skip rows.
		TypedQuery<Device> query = em.createQuery("select d from Device d" + deviceWhere(nameFilter, ipFilter) + " order by d."
				+ ("ipAddress".equals(orderBy) ? "ipAddress" : "name") + ("DESCENDING".equals(direction) ? " desc" : " asc")
				+ ", d.id", Device.class);
		setDeviceFilters(query, nameFilter, ipFilter);
		query.setFirstResult(offset);
		if (pageSize > 0) {
			query.setMaxResults(pageSize);
		}
		return query.getResultList();
	}

	@Override
	public Long getDevicesCount(String nameFilter, String ipFilter) {
		Query query = em.createQuery("select count(d) from Device d" + deviceWhere(nameFilter, ipFilter));
		setDeviceFilters(query, nameFilter, ipFilter);
		return (Long) query.getSingleResult();
	}

	@Override
	public List<DeviceType> getDeviceTypes() {
		return em.createQuery("select t from DeviceType t order by t.name", DeviceType.class).getResultList();
	}

	private static String deviceWhere(String nameFilter, String ipFilter) {
		// An empty name with ip "10.0" gives " where lower(d.ipAddress) like :ip". Both filters
		// set give " where lower(d.name) like :name and lower(d.ipAddress) like :ip".
		String where = nameFilter == null || nameFilter.isEmpty() ? "" : " where lower(d.name) like :name";
		if (ipFilter != null && !ipFilter.isEmpty()) {
			where += (where.isEmpty() ? " where" : " and") + " lower(d.ipAddress) like :ip";
		}
		return where;
	}

	private static void setDeviceFilters(Query query, String nameFilter, String ipFilter) {
		setFilter(query, nameFilter);
		if (ipFilter != null && !ipFilter.isEmpty()) {
			// With ip "10.0" the bound value is "%10.0%".
			query.setParameter("ip", "%" + ipFilter.toLowerCase() + "%");
		}
	}

	private static String where(String nameFilter) {
		return nameFilter == null || nameFilter.isEmpty() ? "" : " where lower(p.name) like :name";
	}

	private static void setFilter(Query query, String nameFilter) {
		// where() is reused as the test, so :name is bound only when the clause names it; binding
		// a parameter the query lacks fails. For example, "Core" binds "%core%".
		if (!where(nameFilter).isEmpty()) {
			query.setParameter("name", "%" + nameFilter.toLowerCase() + "%");
		}
	}
}
