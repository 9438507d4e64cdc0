/*
 * Callback a Spinner calls after an arrow click or a typed change.
 */
package rs.zendenix.icmynet.view.framework.client.ui.time;

public interface SpinnerChangeHandler {
	public void onChange ();
}
