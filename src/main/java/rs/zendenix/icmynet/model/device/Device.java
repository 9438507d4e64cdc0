/*
 * A Device is one network device: its name and IP address sit in the device table, its SNMP policy
 * is joined through a link table in the policy schema, and its device types are joined through a
 * second link table. The device types are loaded together with the device.
 */
package rs.zendenix.icmynet.model.device;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.zendenix.icmynet.model.core.policy.SnmpPolicy;
import rs.zendenix.icmynet.model.typology.DeviceType;

/**
 * A network device, reached at its IP address (text form, e.g. "192.0.2.1") through one SNMP
 * policy, linked in policy.device_policy_snmp.
 */
@Entity
@Table(name = "device", schema = "framework")
public class Device implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id_device")
	private Long id;

	@Column(name = "name")
	private String name;

	@Column(name = "ip_address")
	private String ipAddress;

	/**
	 * Many devices can share one policy; the link table, not a column of device, holds the
	 * reference.
	 */
	@ManyToOne
	@JoinTable(name = "device_policy_snmp", schema = "policy", joinColumns = @JoinColumn(name = "id_device"),
			inverseJoinColumns = @JoinColumn(name = "id_policy_snmp"))
	private SnmpPolicy snmpPolicy;

	/**
	 * Eager fetch loads the types together with the device, so they can still be read after the
	 * entity manager closes.
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@JoinTable(name = "device_device_type", schema = "framework", joinColumns = @JoinColumn(name = "id_device"),
			inverseJoinColumns = @JoinColumn(name = "id_device_type"))
	private HashSet<DeviceType> deviceTypes = new HashSet<DeviceType>();

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public SnmpPolicy getSnmpPolicy() {
		return snmpPolicy;
	}

	public void setSnmpPolicy(SnmpPolicy snmpPolicy) {
		this.snmpPolicy = snmpPolicy;
	}

	/**
	 * Returns the mapped set itself, so adding or removing types here changes what is stored when
	 * the device is saved.
	 */
	public Set<DeviceType> getDeviceTypes() {
		return deviceTypes;
	}
}
