/*
 * Translates system-element names, matched as exact English strings, into localized captions and
 * tooltips from GeneralMessages. There are three families of lookup. The general one knows all
 * fifteen names, the syslog one is limited to Total, Processed, Unlicensed, Filtered and Dropped,
 * and the trap one is limited to the first four of those. Each method is a stateless String
 * switch, so matching is case-sensitive, a name with no case comes back unchanged as its own
 * label, and a null name throws NullPointerException. Within each family the caption and tooltip
 * methods share the same case set, so a name gets both a translated caption and a tooltip, or
 * neither.
 */
package rs.zendenix.icmynet.view.framework.client.ui.util;

import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;

public class SystemElementPresenter {
    /**
     * These keys must match the incoming names character for character, including case and
     * spacing; any other spelling falls through to the default return.
     */
    private static final String HEAP_MEMORY_USAGE = "Heap memory usage";
    private static final String EMAIL_SEND_TIME = "Email send time";
    private static final String ALARM_CHECK_TIME = "Alarm check time";
    private static final String DB_COMPACTING_TIME = "DB compacting time";
    private static final String DB_WRITE_TIME = "DB write time";
    private static final String NODES_NUMBER = "Nodes number";
    private static final String COUNTERS_NUMBER = "Counters number";
    private static final String TOTAL_STORED = "Total stored";
    private static final String DROPPED = "Dropped";
    private static final String FILTERED = "Filtered";
    private static final String UNLICENSED = "Unlicensed";
    private static final String PROCESSED = "Processed";
    private static final String TOTAL = "Total";
    private static final String DISCARDED = "Discarded";
    private static final String RECEIVED = "Received";

    /**
     * Example: "Received" yields mainPanelTableReceived(), while "received" matches no case and
     * comes back as "received".
     */
    public static String getLocalizedName(String systemElementName) {
        switch (systemElementName) {
            case RECEIVED:
                return GeneralMessages.instance.mainPanelTableReceived();
            case DISCARDED:
                return GeneralMessages.instance.mainPanelTableDiscarded();
            case TOTAL:
                return GeneralMessages.instance.mainPanelTableTotal();
            case PROCESSED:
                return GeneralMessages.instance.mainPanelTableProcessed();
            case UNLICENSED:
                return GeneralMessages.instance.mainPanelTableUnlicensed();
            case FILTERED:
                return GeneralMessages.instance.mainPanelTableFiltered();
            case DROPPED:
                return GeneralMessages.instance.mainPanelTableDropped();
            case TOTAL_STORED:
                return GeneralMessages.instance.mainPanelTableTotalStored();
            case COUNTERS_NUMBER:
                return GeneralMessages.instance.mainPanelCountersNumber();
            case NODES_NUMBER:
                return GeneralMessages.instance.mainPanelNodesNumber();
            case DB_WRITE_TIME:
                return GeneralMessages.instance.mainPanelDbWriteTime();
            case DB_COMPACTING_TIME:
                return GeneralMessages.instance.mainPanelTableDbCompactingTime();
            case ALARM_CHECK_TIME:
                return GeneralMessages.instance.mainPanelAlarmCheckTime();
            case EMAIL_SEND_TIME:
                return GeneralMessages.instance.mainPanelEmailSendingTime();
            case HEAP_MEMORY_USAGE:
                return GeneralMessages.instance.mainPanelHeapMemoryUsage();
        }
        // Unmatched names pass through as their own label instead of being dropped.
        return systemElementName;
    }

    /**
     * Uses the same fifteen keys as getLocalizedName. For EMAIL_SEND_TIME and HEAP_MEMORY_USAGE
     * the tooltip is the same message used as their caption.
     */
    public static String getLocalizedTooltip(String systemElementName) {
        switch (systemElementName) {
            case RECEIVED:
                return GeneralMessages.instance.mainPanelTableReceivedTooltip();
            case DISCARDED:
                return GeneralMessages.instance.mainPanelTableDiscardedTooltip();
            case TOTAL:
                return GeneralMessages.instance.mainPanelTableTotalTooltip();
            case PROCESSED:
                return GeneralMessages.instance.mainPanelTableProcessedTooltip();
            case UNLICENSED:
                return GeneralMessages.instance.mainPanelTableUnlicensedTooltip();
            case FILTERED:
                return GeneralMessages.instance.mainPanelTableFilteredTooltip();
            case DROPPED:
                return GeneralMessages.instance.mainPanelTableDroppedTooltip();
            case TOTAL_STORED:
                return GeneralMessages.instance.mainPanelTableTotalStoredTooltip();
            case COUNTERS_NUMBER:
                return GeneralMessages.instance.mainPanelCountersNumberTooltip();
            case NODES_NUMBER:
                return GeneralMessages.instance.mainPanelNodesNumberTooltip();
            case DB_WRITE_TIME:
                return GeneralMessages.instance.mainPanelDbWriteTimeTooltip();
            case DB_COMPACTING_TIME:
                return GeneralMessages.instance.mainPanelTableDbCompactingTimeTooltip();
            case ALARM_CHECK_TIME:
                return GeneralMessages.instance.mainPanelAlarmCheckTimeTooltip();
            case EMAIL_SEND_TIME:
                return GeneralMessages.instance.mainPanelEmailSendingTime();
            case HEAP_MEMORY_USAGE:
                return GeneralMessages.instance.mainPanelHeapMemoryUsage();
        }
        return systemElementName;
    }

    /**
     * Shares its captions with getLocalizedName for its five names. Received, Discarded and the
     * other general names are not translated here and come back unchanged.
     */
    public static String getSyslogLocalizedName(String systemElementName) {
        switch (systemElementName) {
            case TOTAL:
                return GeneralMessages.instance.mainPanelTableTotal();
            case PROCESSED:
                return GeneralMessages.instance.mainPanelTableProcessed();
            case UNLICENSED:
                return GeneralMessages.instance.mainPanelTableUnlicensed();
            case FILTERED:
                return GeneralMessages.instance.mainPanelTableFiltered();
            case DROPPED:
                return GeneralMessages.instance.mainPanelTableDropped();
        }
        return systemElementName;
    }

    /**
     * Uses syslog-specific tooltip messages, so a name with the same caption as in the general
     * lookup can carry a different tooltip.
     */
    public static String getSyslogLocalizedTooltip(String systemElementName) {
        switch (systemElementName) {
            case TOTAL:
                return GeneralMessages.instance.mainPanelTableTotalSyslogTooltiop();
            case PROCESSED:
                return GeneralMessages.instance.mainPanelTableProcessedSyslogTooltiop();
            case UNLICENSED:
                return GeneralMessages.instance.mainPanelTableUnlicensedSyslogTooltiop();
            case FILTERED:
                return GeneralMessages.instance.mainPanelTableFilteredSyslogTooltiop();
            case DROPPED:
                return GeneralMessages.instance.mainPanelTableDroppedSyslogTooltiop();
        }
        return systemElementName;
    }

    /**
     * Matches the syslog variant without Dropped, so "Dropped" is returned as the literal string.
     */
    public static String getTrapLocalizedName(String systemElementName) {
        switch (systemElementName) {
            case TOTAL:
                return GeneralMessages.instance.mainPanelTableTotal();
            case PROCESSED:
                return GeneralMessages.instance.mainPanelTableProcessed();
            case UNLICENSED:
                return GeneralMessages.instance.mainPanelTableUnlicensed();
            case FILTERED:
                return GeneralMessages.instance.mainPanelTableFiltered();
        }
        return systemElementName;
    }

    /**
     * Gives trap-specific tooltips for the same four names as getTrapLocalizedName; anything else
     * is returned as given.
     */
    public static String getTrapLocalizedTooltip(String systemElementName) {
        switch (systemElementName) {
            case TOTAL:
                return GeneralMessages.instance.mainPanelTableTotalTrapTooltip();
            case PROCESSED:
                return GeneralMessages.instance.mainPanelTableProcessedTrapTooltip();
            case UNLICENSED:
                return GeneralMessages.instance.mainPanelTableUnlicensedTrapTooltip();
            case FILTERED:
                return GeneralMessages.instance.mainPanelTableFilteredTrapTooltip();
        }
        return systemElementName;
    }
}
