package rs.zendenix.icmynet.view.framework.shared;

import rs.zendenix.icmynet.view.commons.pivot.shared.FilterType;

/**
 * Filter types for flow info.
 *
 */
public enum FlowInfoFilters implements FilterType {
	/**
	 * Declaration order sets ordinal() and values() order; reordering changes both.
	 */
	NAME, NUMBER, PORT;
}
