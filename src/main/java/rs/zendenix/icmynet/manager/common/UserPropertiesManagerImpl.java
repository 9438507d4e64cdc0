/*
 * Reads and writes per-user properties keyed by module, username and name, through an
 * EntityManager set with setEm first. Getters parse the stored text with the requested type. Both
 * setters funnel into set: it rejects blank key parts, then finds the property or creates a new
 * one. It optionally forces the type and lets PropertyChecks parse the value against that type and
 * persist a new property.
 */
package rs.zendenix.icmynet.manager.common;

import java.util.List;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.model.common.PropertyType;
import rs.zendenix.icmynet.model.common.UserProperty;

public class UserPropertiesManagerImpl implements UserPropertiesManager {

	private EntityManager em;

	@Override
	public void setEm(EntityManager em) {
		this.em = em;
	}

	private UserProperty find(String module, String username, String name) {
		List<UserProperty> found = em.createQuery(
				"select p from UserProperty p where p.module = :module and p.username = :username and p.name = :name",
				UserProperty.class).setParameter("module", module).setParameter("username", username)
				.setParameter("name", name).getResultList();
		// No match gives null; with duplicate rows the first one returned is used.
		return found.isEmpty() ? null : found.get(0);
	}

	private Object get(String module, String username, String name, PropertyType type) {
		UserProperty property = find(module, username, name);
		return property == null ? null : type.parse(key(module, username, name), property.getValue());
	}

	private static String key(String module, String username, String name) {
		// For module "web", name "theme" and user "admin" this gives "web/theme of admin", which
		// is used in error messages.
		return module + "/" + name + " of " + username;
	}

	@Override
	public String getTextProperty(String module, String username, String name) {
		return (String) get(module, username, name, PropertyType.TEXT);
	}

	@Override
	public Boolean getBooleanProperty(String module, String username, String name) {
		return (Boolean) get(module, username, name, PropertyType.BOOLEAN);
	}

	/**
	 * A null type leaves an existing property's type unchanged, so the text is checked against the
	 * type it already has.
	 */
	@Override
	public void setUserProperty(String module, String username, String name, String value) {
		set(module, username, name, value, null);
	}

	/**
	 * Forces BOOLEAN, so this can turn an existing text setting into a boolean one; String.valueOf
	 * gives "true" or "false".
	 */
	@Override
	public void setUserProperty(String module, String username, String name, boolean value) {
		set(module, username, name, String.valueOf(value), PropertyType.BOOLEAN);
	}

	private void set(String module, String username, String name, String value, PropertyType type) {
		// Blank parts are rejected before any query runs.
		PropertyChecks.checkKey(module, username, name);
		UserProperty property = find(module, username, name);
		if (property == null) {
			property = new UserProperty();
			property.setModule(module);
			property.setUsername(username);
			property.setName(name);
		}
		// The type is set before PropertyChecks runs, so the value is parsed with the new type,
		// not the old one.
		if (type != null) {
			property.setType(type);
		}
		PropertyChecks.setValue(em, property, key(module, username, name), value);
	}
}
