package rs.zendenix.icmynet.manager.device;

import java.util.List;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.model.core.policy.SnmpPolicy;
import rs.zendenix.icmynet.model.device.Device;
import rs.zendenix.icmynet.model.typology.DeviceType;

/**
 * Devices and SNMP policies. The caller owns the EntityManager and its transactions.
 */
public interface DeviceManager {

	void setEm(EntityManager em);

	/** Null when no device has this address. */
	Device findDeviceByAddress(IPAddress address);

	/**
	 * One page of policies whose name contains nameFilter (case-insensitive; null matches all),
	 * ordered by name; direction is "ASCENDING" or "DESCENDING".
	 */
	List<SnmpPolicy> getPolicies(String nameFilter, String orderBy, String direction, int offset, int pageSize);

	Long getPoliciesCount(String nameFilter);

	long getPoliciesCount();

	/**
	 * One page of devices whose name and IP address contain the filters (case-insensitive; null
	 * matches all), ordered by orderBy ("name" or "ipAddress"); direction as for policies.
	 */
	List<Device> getDevices(String nameFilter, String ipFilter, String orderBy, String direction, int offset, int pageSize);

	Long getDevicesCount(String nameFilter, String ipFilter);

	/** All device types, ordered by name. */
	List<DeviceType> getDeviceTypes();
}
