/*
 * Lets a settings entry build its own panel widget on demand.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings;

import com.google.gwt.user.client.ui.IsWidget;

public interface PanelFactory {
	
	public IsWidget createPanelInstance();

}
