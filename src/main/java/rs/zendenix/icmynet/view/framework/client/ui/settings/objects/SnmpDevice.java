/*
 * Serializable client-side copy of a device, which GetDevicesHandler builds field for field from a
 * Device so the table gets plain values.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.objects;

import java.io.Serializable;
import java.util.Set;

import rs.zendenix.icmynet.model.core.policy.SnmpPolicy;
import rs.zendenix.icmynet.model.typology.DeviceType;

/**
 * A device as the devices settings tab shows and edits it. A null policy means none.
 */
public class SnmpDevice implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	/**
	 * Holds the device's address, filled from Device.getIpAddress. Sorting on the table's "ip"
	 * column orders by the ipAddress property.
	 */
	private String ip;
	private SnmpPolicy policy;
	/**
	 * A set of types, despite the singular name; GetDevicesHandler fills it from
	 * Device.getDeviceTypes.
	 */
	private Set<DeviceType> deviceType;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public SnmpPolicy getPolicy() {
		return policy;
	}

	public void setPolicy(SnmpPolicy policy) {
		this.policy = policy;
	}

	public Set<DeviceType> getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(Set<DeviceType> deviceType) {
		this.deviceType = deviceType;
	}
}
