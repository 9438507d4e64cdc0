package rs.zendenix.icmynet.view.commons.table.data;

/**
 * Sort order of a table column (shared by client and server).
 */
public enum SortDirection {
	ASCENDING, DESCENDING
}
