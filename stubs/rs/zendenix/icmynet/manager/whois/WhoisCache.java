// Stand-in for the whois cache of the flow module, which is not part of this project.
// No whois service is reachable, so it has no entry for any address.
package rs.zendenix.icmynet.manager.whois;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.model.netflow.whois.WhoisResponse;

public class WhoisCache {
	private static final WhoisCache INSTANCE = new WhoisCache();

	public static WhoisCache getInstance() {
		return INSTANCE;
	}

	/** Always null: no entry. */
	public WhoisResponse get(IPAddress address) {
		return null;
	}
}
