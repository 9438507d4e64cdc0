/*
 * Callback that receives the new Timeframe after the selected range changes.
 */
package rs.zendenix.icmynet.view.framework.client.ui.time;

import rs.zendenix.icmynet.view.commons.util.state.Timeframe;

public interface TimeChangeHandler {
	public void onChange (Timeframe timeframe);
}
