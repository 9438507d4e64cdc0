// Stand-in for the anomaly-detection aggregator of the flow module, which is not part of this project.
// It does nothing.
package rs.zendenix.icmynet.flow.aggregator;

public class BidirectionalFlowEntropyAggregator {
	public static void setFeature(String anomalyType) {
	}
}
