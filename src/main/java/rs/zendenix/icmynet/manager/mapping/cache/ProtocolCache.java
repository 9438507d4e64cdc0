package rs.zendenix.icmynet.manager.mapping.cache;

import java.util.Collection;

import rs.zendenix.icmynet.model.mapping.ProtocolInfo;

/**
 * In-memory copy of the stored protocol display names, read again on the first use after
 * clearCache().
 */
public class ProtocolCache {

	private static final ProtocolCache instance = new ProtocolCache();

	private Collection<ProtocolInfo> values;

	public static ProtocolCache getInstance() {
		return instance;
	}

	public synchronized Collection<ProtocolInfo> getValues() {
		if (values == null) {
			values = CacheReader.readAll(ProtocolInfo.class);
		}
		return values;
	}

	public synchronized void clearCache() {
		values = null;
	}
}
