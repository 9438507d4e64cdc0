package rs.zendenix.icmynet.utility.server;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Optional;

public class LocalhostUtil {

	/**
	 * The local host's address; when that is a loopback address, the first IPv4 address of a
	 * network interface that is up and not loopback (empty when there is none).
	 */
	public static Optional<String> getServerIp() throws UnknownHostException, SocketException {
		InetAddress local = InetAddress.getLocalHost();
		if (!local.isLoopbackAddress()) {
			return Optional.of(local.getHostAddress());
		}
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			if (ni.isUp() && !ni.isLoopback()) {
				for (InetAddress a : Collections.list(ni.getInetAddresses())) {
					if (a.getAddress().length == 4) {
						return Optional.of(a.getHostAddress());
					}
				}
			}
		}
		return Optional.empty();
	}

	/** The local host's name. */
	public static String getServerName() throws UnknownHostException {
		return InetAddress.getLocalHost().getHostName();
	}
}
