/*
 * Maps each SystemContent metric to localized GeneralMessages text: its display name, a long unit
 * label and a short unit symbol. The methods are stateless switches. Any constant without a case
 * returns an empty string, and a null argument throws NullPointerException.
 */
package rs.zendenix.icmynet.view.framework.client.ui.util;

import rs.zendenix.icmynet.model.netflow.params.SystemContent;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;

public class SystemContentPresenter {

    /**
     * Every constant that appears in the other two switches has a caption case here.
     */
    public static String getFieldValue(SystemContent content) {
        switch (content) {
            case FLOWS:
                return GeneralMessages.instance.mainPanelNumberFlows();
            case PACKETS:
                return GeneralMessages.instance.mainPanelNumberPackets();
            case NODES:
                return GeneralMessages.instance.mainPanelNodesNumber();
            case ALARMS:
                return GeneralMessages.instance.mainPanelAlarmCheckTime();
            case WRITES:
                return GeneralMessages.instance.mainPanelDbWriteTime();
            case AGGREGATE:
                return GeneralMessages.instance.mainPanelDbAggregationTime();
            case COUNTERS:
                return GeneralMessages.instance.mainPanelCountersNumber();
            case EMAIL:
                return GeneralMessages.instance.mainPanelEmailSendingTime();
            case HEAP:
                return GeneralMessages.instance.mainPanelHeapMemoryUsage();
        }
        return "";
    }

    /**
     * ALARMS, WRITES, AGGREGATE and EMAIL share the seconds label and HEAP uses the bytes label.
     * NODES and COUNTERS get count nouns instead of units.
     */
    public static String asUnitThroughput(SystemContent content) {
        switch (content) {
            case FLOWS:
                return GeneralMessages.instance.mainPanelUnitFlowsS();
            case PACKETS:
                return GeneralMessages.instance.mainPanelUnitPacketsS();
            case NODES:
                return GeneralMessages.instance.mainPanelNodes();
            case ALARMS:
            case WRITES:
            case AGGREGATE:
            case EMAIL:
                return GeneralMessages.instance.mainPanelUnitSeconds();
            case COUNTERS:
                return GeneralMessages.instance.mainPanelCounters();
            case HEAP:
                return GeneralMessages.instance.mainPanelUnitBytes();
        }
        return "";
    }

    /**
     * Covers fewer constants than asUnitThroughput. NODES and COUNTERS have no case here and
     * return an empty string, so they get no symbol.
     */
    public static String asUnitVolume(SystemContent content) {
        switch (content) {
            case FLOWS:
                return GeneralMessages.instance.mainPanelUnitFps();
            case PACKETS:
                return GeneralMessages.instance.mainPanelUnitPps();
            case WRITES:
            case AGGREGATE:
            case EMAIL:
            case ALARMS:
                return GeneralMessages.instance.mainPanelUnitS();
            case HEAP:
                return GeneralMessages.instance.mainPanelUnitB();
        }
        return "";
    }
}
