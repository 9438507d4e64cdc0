// Stand-in for the anomaly-detection aggregator of the flow module, which is not part of this project.
// It only records which anomaly type is to be reset.
package rs.zendenix.icmynet.flow.aggregator;

public class BidirectionalFlowEntropyAggregator {
	private static volatile String featureToReset;

	public static void setFeature(String anomalyType) {
		featureToReset = anomalyType;
	}
}
