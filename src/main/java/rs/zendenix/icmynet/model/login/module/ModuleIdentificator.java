package rs.zendenix.icmynet.model.login.module;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A module of the application, identified by its tag. An order above 0 means the module needs a
 * licence, 0 or below means it is free, and below 0 hides it on the client. Modules sort by order.
 */
@Entity
@Table(name = "app_module", schema = "framework")
public class ModuleIdentificator implements Serializable, Comparable<ModuleIdentificator> {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "tag")
	private String tag;

	@Column(name = "name")
	private String name;

	@Column(name = "description")
	private String description;

	@Column(name = "module_order")
	private Integer order = 0;

	/** Non-null when the module has a settings panel. */
	@Column(name = "settings_item")
	private String settingsItem;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public String getSettingsItem() {
		return settingsItem;
	}

	@Override
	public int compareTo(ModuleIdentificator other) {
		int byOrder = Integer.compare(order, other.order);
		return byOrder != 0 ? byOrder : String.valueOf(tag).compareTo(String.valueOf(other.tag));
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ModuleIdentificator && tag != null && tag.equals(((ModuleIdentificator) obj).tag);
	}

	@Override
	public int hashCode() {
		return tag == null ? 0 : tag.hashCode();
	}
}
