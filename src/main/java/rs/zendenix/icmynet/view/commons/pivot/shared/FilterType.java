package rs.zendenix.icmynet.view.commons.pivot.shared;

/**
 * Marks an enum of filter kinds (shared by client and server).
 */
public interface FilterType {
}
