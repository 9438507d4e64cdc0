package rs.zendenix.icmynet.model.netflow.params;

/**
 * What a traffic figure counts.
 */
public enum Content {
	BYTES, FLOWS, PACKETS
}
