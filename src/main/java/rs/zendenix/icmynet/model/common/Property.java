/*
 * Base mapping shared by the system-wide and per-user setting entities: a generated id, the owning
 * module's tag, a name, and the value kept as text next to a PropertyType that says how to read
 * it.
 */
package rs.zendenix.icmynet.model.common;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * A named setting of a module, stored as text together with the type its value must have.
 */
@MappedSuperclass
public abstract class Property implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id_property")
	private Long id;

	/**
	 * Holds the module's tag as plain text, not a reference to the module entity.
	 */
	@Column(name = "module_tag")
	private String module;

	@Column(name = "name")
	private String name;

	/**
	 * Stored by constant name, and new instances start as TEXT, so PropertyType.parse hands the
	 * value back unchanged unless another type is set.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "value_type")
	private PropertyType type = PropertyType.TEXT;

	@Column(name = "prop_value")
	private String value;

	public void setModule(String module) {
		this.module = module;
	}

	public void setName(String name) {
		this.name = name;
	}

	public PropertyType getType() {
		return type;
	}

	public void setType(PropertyType type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
