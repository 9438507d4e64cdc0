/*
 * Deep-copies a graph of loaded JPA objects into plain objects. Maps, sets and other collections
 * are rebuilt as HashMap, HashSet and ArrayList. Classes marked @Entity or @Embeddable are
 * re-created through their public no-argument constructor and filled field by field, and any other
 * value is passed through unchanged. One identity map of originals to copies is shared across the
 * whole recursion, so shared references stay shared and cyclic graphs end.
 */
package rs.zendenix.icmynet.manager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import javax.persistence.Embeddable;
import javax.persistence.Entity;

/**
 * Copies loaded entities into plain objects GWT can send; collections (OpenJPA proxies included)
 * become ArrayList, HashSet or HashMap.
 */
public class JpaUtils {

	public static Object removeProxiesFor(Object object) {
		// Each call starts a fresh map, so separate calls never share copies.
		return copy(object, new IdentityHashMap<Object, Object>());
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object copy(Object object, Map<Object, Object> copies) {
		if (object == null) {
			return null;
		}
		// The map is keyed by identity, not equals, so two equal but distinct objects get separate
		// copies. A hit returns the copy that was started earlier, which is how cycles close.
		Object done = copies.get(object);
		if (done != null) {
			return done;
		}
		if (object instanceof Map) {
			Map copy = new HashMap();
			// The copy is registered before its contents are copied, so an entry that points back
			// at this map finds this same copy instead of recursing without end.
			copies.put(object, copy);
			for (Map.Entry entry : ((Map<?, ?>) object).entrySet()) {
				copy.put(copy(entry.getKey(), copies), copy(entry.getValue(), copies));
			}
			return copy;
		}
		if (object instanceof Collection) {
			// Any collection that is not a Set, a List for example, becomes an ArrayList.
			Collection copy = object instanceof Set ? new HashSet() : new ArrayList();
			copies.put(object, copy);
			for (Object element : (Collection<?>) object) {
				copy.add(copy(element, copies));
			}
			return copy;
		}
		Class<?> type = object.getClass();
		// Strings, numbers and other non-entity values are returned as the same object, not
		// copied.
		if (!type.isAnnotationPresent(Entity.class) && !type.isAnnotationPresent(Embeddable.class)) {
			return object;
		}
		try {
			Object copy = type.getConstructor().newInstance();
			copies.put(object, copy);
			// Walks up the superclasses so that inherited fields are copied too, stopping at
			// Object.
			for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					// pc* are the fields the enhancer adds.
					if (Modifier.isStatic(field.getModifiers()) || field.getName().startsWith("pc")) {
						continue;
					}
					field.setAccessible(true);
					field.set(copy, copy(field.get(object), copies));
				}
			}
			return copy;
		} catch (ReflectiveOperationException e) {
			// Reached when there is no public no-argument constructor or a field cannot be read or
			// set.
			throw new IllegalStateException("Cannot copy " + type.getName(), e);
		}
	}
}
