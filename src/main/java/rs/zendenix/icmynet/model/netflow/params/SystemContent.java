package rs.zendenix.icmynet.model.netflow.params;

/**
 * The system figures the client can show.
 */
public enum SystemContent {
	FLOWS, PACKETS, NODES, ALARMS, WRITES, AGGREGATE, COUNTERS, EMAIL, HEAP
}
