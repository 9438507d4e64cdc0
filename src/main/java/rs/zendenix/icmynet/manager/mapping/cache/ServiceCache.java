/*
 * Keeps one shared list of ServiceInfo entries behind synchronized methods: readFromDB replaces it
 * with the result of CacheReader.readAll, and clearCache swaps in an empty list.
 */
package rs.zendenix.icmynet.manager.mapping.cache;

import java.util.ArrayList;
import java.util.Collection;

import rs.zendenix.icmynet.model.mapping.ServiceInfo;

/**
 * In-memory copy of the stored services with their ports.
 */
public class ServiceCache {

	private static final ServiceCache instance = new ServiceCache();

	private Collection<ServiceInfo> values = new ArrayList<ServiceInfo>();

	public static ServiceCache getInstance() {
		return instance;
	}

	public synchronized boolean isCacheEmpty() {
		return values.isEmpty();
	}

	public synchronized void readFromDB() {
		values = CacheReader.readAll(ServiceInfo.class);
	}

	/**
	 * Hands out the held list itself, so the lock covers only reading the reference.
	 */
	public synchronized Collection<ServiceInfo> getValues() {
		return values;
	}

	public synchronized void clearCache() {
		values = new ArrayList<ServiceInfo>();
	}
}
