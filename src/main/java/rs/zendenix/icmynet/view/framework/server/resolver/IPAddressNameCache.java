/*
 * Resolves an IP address to a display name through a process-wide singleton that keeps answers for
 * one day. A lookup tries the stored device name first, then a cached whois answer, then the local
 * address manager, and stores whatever it finds. Callers can seed entries with put or drop
 * everything with invalidateCache.
 */
package rs.zendenix.icmynet.view.framework.server.resolver;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.device.DeviceManager;
import rs.zendenix.icmynet.manager.device.DeviceManagerImpl;
import rs.zendenix.icmynet.manager.multilog.LocalAddressManager;
import rs.zendenix.icmynet.manager.whois.WhoisCache;
import rs.zendenix.icmynet.model.device.Device;
import rs.zendenix.icmynet.model.netflow.whois.WhoisResponse;

public class IPAddressNameCache {

	private static IPAddressNameCache instance;
	/**
	 * One day in milliseconds: 1000 * 60 * 60 * 24 = 86400000, the lifetime of every entry.
	 */
	private static final long DAY = 1000 * 60 * 60 * 24;
	/**
	 * A soft limit: cleanup removes only expired entries, so the map can stay above 200 while all
	 * of its entries are fresh.
	 */
	private static final int CACHE_SIZE = 200;

	private ConcurrentHashMap<IPAddress, Name> namesCache = new ConcurrentHashMap<IPAddress, Name>();

	private IPAddressNameCache() {
		// private constructor to prevent external initialization
	}

	public static synchronized IPAddressNameCache getInstance() {
		if (instance == null) {
			instance = new IPAddressNameCache();
		}
		return instance;
	}

	public String getName(IPAddress ip) {
		// no need for synchronization because it is ConcurrentHashMap
		if (namesCache.size() > CACHE_SIZE) {
			doCleanup();
		}

		Name name = namesCache.get(ip);
		if (name != null && !name.isExpired()) {
			return name.getValue();
		}

		// A fresh EntityManager is opened for the device lookup alone and is closed in the finally
		// block even if the query throws.
		EntityManager em = EntityManagerProvider.empInstance.getEmf()
				.createEntityManager();

		// device
		DeviceManager dm = new DeviceManagerImpl();
		dm.setEm(em);
		Device device;
		try {
			device = dm.findDeviceByAddress(ip);
		} finally {
			em.close();
		}

		if (device != null) {
			Name newName = new Name(device.getName());
			namesCache.put(ip, newName);
			return newName.getValue();
		}

		// whois
		WhoisCache cache = WhoisCache.getInstance();
		WhoisResponse whoIs = cache.get(ip);
		if (whoIs != null) {
			Name newName = new Name(whoIs.getAsName());
			namesCache.put(ip, newName);
			return newName.getValue();
		}

		// address manager
		Name newName = new Name(LocalAddressManager.get().getHostname(ip));
		this.namesCache.put(ip, newName);
		return newName.getValue();
	}

	public void put(IPAddress ip, String name) {
		namesCache.put(ip, new Name(name));
	}

	public void invalidateCache() {
		namesCache.clear();
	}

	private void doCleanup() {
		this.namesCache.values().removeIf(value -> value.isExpired());
	}

	private class Name {

		private String value;
		private Date timestamp;

		public Name(String value) {
			this.value = value;
			timestamp = new Date();
		}

		public String getValue() {
			return value;
		}

		@Override
		public int hashCode() {
			return this.value.hashCode();
		}

		@Override
		public boolean equals(Object obj) {
			if (obj instanceof Name) {
				Name other = (Name) obj;
				if (this.value == null) {
					return other.value == null;
				} else {
					return this.value.equals(other.value);
				}
			} else {
				return false;
			}
		}

		public boolean isExpired() {
			return System.currentTimeMillis() - this.timestamp.getTime() > DAY;
		}
	}
}
