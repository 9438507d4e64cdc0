// Stand-in for the local address manager of the event log module, which is not part of this project.
// It names an address by reverse DNS lookup (the address text when the lookup finds no name).
package rs.zendenix.icmynet.manager.multilog;

import rs.zendenix.icmynet.common.address.IPAddress;

public class LocalAddressManager {
	private static final LocalAddressManager INSTANCE = new LocalAddressManager();

	public static LocalAddressManager get() {
		return INSTANCE;
	}

	public String getHostname(IPAddress address) {
		return address.getInetAddress().getCanonicalHostName();
	}
}
