/*
 * JPA entity for a row of framework.device_type, a kind of device that may point to a parent kind
 * in the same table. It offers getters only, with no setters; equals, hashCode and toString all
 * rest on the name, so two rows with different ids but the same name count as one type in a hash
 * set.
 */
package rs.zendenix.icmynet.model.typology;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A kind of device, e.g. "Switch" under the parent "Network". Types are equal by name.
 */
@Entity
@Table(name = "device_type", schema = "framework")
public class DeviceType implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id_device_type")
	private Long id;

	@Column(name = "name")
	private String name;

	@Column(name = "description")
	private String description;

	/**
	 * Self-reference through id_parent; null when that column is empty.
	 */
	@ManyToOne
	@JoinColumn(name = "id_parent")
	private DeviceType parent;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public DeviceType getParent() {
		return parent;
	}

	@Override
	public boolean equals(Object obj) {
		// A null name makes this false against every object, while hashCode gives 0 for it.
		return obj instanceof DeviceType && name != null && name.equals(((DeviceType) obj).name);
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}

	@Override
	public String toString() {
		// Returns null when the name is unset.
		return name;
	}
}
