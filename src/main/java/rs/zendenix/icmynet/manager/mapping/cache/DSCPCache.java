package rs.zendenix.icmynet.manager.mapping.cache;

import java.util.List;

import rs.zendenix.icmynet.model.mapping.DscpInfo;

/**
 * In-memory copy of the stored DSCP display names, read when first used and again on
 * refreshCache(). getCache() is null while no entry is stored.
 */
public class DSCPCache {

	private static DSCPCache instance;

	private List<DscpInfo> cache;

	private DSCPCache() {
		refreshCache();
	}

	public static synchronized DSCPCache getInstance() {
		if (instance == null) {
			instance = new DSCPCache();
		}
		return instance;
	}

	public synchronized List<DscpInfo> getCache() {
		return cache;
	}

	public synchronized void refreshCache() {
		List<DscpInfo> stored = CacheReader.readAll(DscpInfo.class);
		cache = stored.isEmpty() ? null : stored;
	}
}
