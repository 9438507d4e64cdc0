package rs.zendenix.icmynet.manager.common;

import javax.persistence.EntityManager;

/**
 * Settings of the modules per user, by module tag, username and name. Getters give null when a
 * setting is not stored. A bad key or value raises IllegalArgumentException with a message for
 * the user.
 */
public interface UserPropertiesManager {

	void setEm(EntityManager em);

	String getTextProperty(String module, String username, String name);

	Boolean getBooleanProperty(String module, String username, String name);

	/** The value must not be null and must suit the type the setting already has. */
	void setUserProperty(String module, String username, String name, String value);

	/** Stores the setting as a boolean one. */
	void setUserProperty(String module, String username, String name, boolean value);
}
