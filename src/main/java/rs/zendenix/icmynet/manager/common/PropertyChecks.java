package rs.zendenix.icmynet.manager.common;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.model.common.Property;

/**
 * The checks both property managers make before they store a value.
 */
class PropertyChecks {

	static void checkKey(String... parts) {
		for (String part : parts) {
			if (part == null || part.trim().isEmpty()) {
				throw new IllegalArgumentException("A property needs a module, a name (and a user) that are not empty");
			}
		}
	}

	/** Checks the value against the property's type, then stores it (a new property is persisted). */
	static void setValue(EntityManager em, Property property, String key, String value) {
		if (value == null) {
			throw new IllegalArgumentException("Property " + key + " cannot be set to no value");
		}
		property.getType().parse(key, value);
		property.setValue(value);
		if (!em.contains(property)) {
			em.persist(property);
		}
	}
}
