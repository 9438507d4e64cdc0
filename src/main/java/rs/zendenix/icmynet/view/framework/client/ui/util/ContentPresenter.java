/*
 * Maps a Content value (BYTES, FLOWS or PACKETS) to localized GeneralMessages text in four forms:
 * the field name, a long throughput unit, a short throughput symbol and a short volume symbol.
 * Each method is a stateless switch. A constant outside those three falls through to an empty
 * string, and a null argument throws NullPointerException when the switch reads it.
 */
package rs.zendenix.icmynet.view.framework.client.ui.util;

import rs.zendenix.icmynet.model.netflow.params.Content;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;

public class ContentPresenter {


    public static String getFieldValue(Content content) {
        switch (content) {
            case BYTES:
                return GeneralMessages.instance.mainPanelUnitBytes();
            case FLOWS:
                return GeneralMessages.instance.mainPanelUnitFlows();
            case PACKETS:
                return GeneralMessages.instance.mainPanelUnitPackets();
        }
        return "";
    }

    /**
     * Returns the long unit label for a rate. For example, FLOWS yields mainPanelUnitFlowsS and
     * BYTES yields mainPanelUnitBitsS.
     */
    public static String asUnitThroughput(Content content) {
        switch (content) {
            case BYTES:
                return GeneralMessages.instance.mainPanelUnitBitsS();
            case FLOWS:
                return GeneralMessages.instance.mainPanelUnitFlowsS();
            case PACKETS:
                return GeneralMessages.instance.mainPanelUnitPacketsS();
        }
        return "";
    }

    /**
     * The short-symbol counterpart of asUnitThroughput, covering the same three constants.
     */
    public static String asThroughputSymbol(Content content) {
        switch (content) {
            case BYTES:
                return GeneralMessages.instance.mainPanelUnitBps();
            case FLOWS:
                return GeneralMessages.instance.mainPanelUnitFps();
            case PACKETS:
                return GeneralMessages.instance.mainPanelUnitPps();
        }
        return "";
    }

    /**
     * Returns the short symbol for a total amount rather than a rate, covering the same three
     * constants.
     */
    public static String asVolumeSymbol(Content content) {
        switch (content) {
            case BYTES:
                return GeneralMessages.instance.mainPanelUnitB();
            case FLOWS:
                return GeneralMessages.instance.mainPanelUnitF();
            case PACKETS:
                return GeneralMessages.instance.mainPanelUnitP();
        }
        return "";
    }
}
