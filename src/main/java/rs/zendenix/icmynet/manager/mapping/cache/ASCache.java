/*
 * Holds one process-wide collection of AsInfo copies read by CacheReader. reloadIfEmpty reads only
 * while the collection is empty, and clearAndReload always reads again. All three methods
 * synchronize on the instance.
 */
package rs.zendenix.icmynet.manager.mapping.cache;

import java.util.ArrayList;
import java.util.Collection;

import rs.zendenix.icmynet.model.mapping.AsInfo;

/**
 * In-memory copy of the stored AS display names.
 */
public class ASCache {

	private static final ASCache instance = new ASCache();

	private Collection<AsInfo> values = new ArrayList<AsInfo>();

	public static ASCache getInstance() {
		return instance;
	}

	public synchronized void reloadIfEmpty() {
		// An empty table leaves the collection empty, so every call reads again until entries
		// exist.
		if (values.isEmpty()) {
			values = CacheReader.readAll(AsInfo.class);
		}
	}

	public synchronized void clearAndReload() {
		values = CacheReader.readAll(AsInfo.class);
	}

	public synchronized Collection<AsInfo> getValues() {
		// Returns the held collection itself; a reload replaces the field, so an earlier caller
		// keeps the old collection.
		return values;
	}
}
