package rs.zendenix.icmynet.view.framework.client.ui.wizard.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when the wizard panel closes to the pin with steps still incomplete; nothing listens for it yet.
 */
public class WizardPanelMinimizedEvent extends GwtEvent<EventHandler> {

	public static final Type<EventHandler> TYPE = new Type<EventHandler>();

	@Override
	public Type<EventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(EventHandler handler) {
	}
}
