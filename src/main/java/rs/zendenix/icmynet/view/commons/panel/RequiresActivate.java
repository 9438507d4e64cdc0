package rs.zendenix.icmynet.view.commons.panel;

/**
 * Implemented by panels that refresh themselves when they become visible.
 */
public interface RequiresActivate {

	void activate();
}
