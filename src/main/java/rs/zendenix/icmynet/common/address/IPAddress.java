package rs.zendenix.icmynet.common.address;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * An IPv4 or IPv6 address as a value: equal when the address bytes are equal.
 */
public class IPAddress implements Serializable {
	private static final long serialVersionUID = 1L;

	private final InetAddress address;

	public IPAddress(InetAddress address) {
		this.address = address;
	}

	public InetAddress getInetAddress() {
		return address;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof IPAddress && address.equals(((IPAddress) obj).address);
	}

	@Override
	public int hashCode() {
		return address.hashCode();
	}

	/** The address text, e.g. "192.0.2.1". */
	@Override
	public String toString() {
		return address.getHostAddress();
	}
}
