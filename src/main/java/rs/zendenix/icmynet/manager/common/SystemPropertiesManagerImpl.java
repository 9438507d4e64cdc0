/*
 * Reads, writes and removes system properties through an EntityManager that the caller must set
 * with setEm before any other call. The typed getters fetch the stored text and parse it with the
 * type the getter asks for. The setter checks the key, finds or creates the property, then passes
 * the value to PropertyChecks, which parses it against the property's own type before storing it.
 */
package rs.zendenix.icmynet.manager.common;

import java.util.List;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.model.common.PropertyType;
import rs.zendenix.icmynet.model.common.SystemProperty;

public class SystemPropertiesManagerImpl implements SystemPropertiesManager {

	private EntityManager em;

	@Override
	public void setEm(EntityManager em) {
		this.em = em;
	}

	@Override
	public SystemProperty getProperty(String module, String name) {
		List<SystemProperty> found = em
				.createQuery("select p from SystemProperty p where p.module = :module and p.name = :name", SystemProperty.class)
				.setParameter("module", module).setParameter("name", name).getResultList();
		// getResultList is used so that no match gives null instead of an exception; if several
		// rows share the key, the first one returned wins.
		return found.isEmpty() ? null : found.get(0);
	}

	@Override
	public String getTextProperty(String module, String name) {
		return (String) get(module, name, PropertyType.TEXT);
	}

	@Override
	public Boolean getBooleanProperty(String module, String name) {
		return (Boolean) get(module, name, PropertyType.BOOLEAN);
	}

	@Override
	public Integer getIntegerProperty(String module, String name) {
		return (Integer) get(module, name, PropertyType.INTEGER);
	}

	@Override
	public Double getDoubleProperty(String module, String name) {
		return (Double) get(module, name, PropertyType.DOUBLE);
	}

	private Object get(String module, String name, PropertyType type) {
		SystemProperty property = getProperty(module, name);
		// The key text "module/name", for example "netflow/port", lets a parse error name the
		// setting.
		return property == null ? null : type.parse(module + "/" + name, property.getValue());
	}

	@Override
	public void setSystemProperty(String module, String name, String value) {
		PropertyChecks.checkKey(module, name);
		SystemProperty property = getProperty(module, name);
		// A new property gets only its module and name here. Since the EntityManager does not yet
		// contain it, PropertyChecks persists it.
		if (property == null) {
			property = new SystemProperty();
			property.setModule(module);
			property.setName(name);
		}
		PropertyChecks.setValue(em, property, module + "/" + name, value);
	}

	@Override
	public void removeSystemProperty(String module, String name) {
		SystemProperty property = getProperty(module, name);
		if (property != null) {
			// A property that is not stored is left alone and no error is raised.
			em.remove(property);
		}
	}
}
