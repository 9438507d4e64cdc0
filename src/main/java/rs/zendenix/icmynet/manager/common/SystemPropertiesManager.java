package rs.zendenix.icmynet.manager.common;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.model.common.SystemProperty;

/**
 * Settings of the modules, by module tag and name. Getters give null when a setting is not
 * stored. A bad key or value raises IllegalArgumentException with a message for the user.
 */
public interface SystemPropertiesManager {

	void setEm(EntityManager em);

	SystemProperty getProperty(String module, String name);

	String getTextProperty(String module, String name);

	Boolean getBooleanProperty(String module, String name);

	Integer getIntegerProperty(String module, String name);

	Double getDoubleProperty(String module, String name);

	/** The value must not be null and must suit the type the setting already has. */
	void setSystemProperty(String module, String name, String value);

	void removeSystemProperty(String module, String name);
}
