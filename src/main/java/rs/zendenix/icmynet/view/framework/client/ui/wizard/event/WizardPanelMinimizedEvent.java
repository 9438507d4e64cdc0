package rs.zendenix.icmynet.view.framework.client.ui.wizard.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when the wizard panel closes to the pin with steps still incomplete.
 */
public class WizardPanelMinimizedEvent extends GwtEvent<WizardPanelMinimizedEvent.Handler> {

	public interface Handler extends EventHandler {
		void onMinimized(WizardPanelMinimizedEvent event);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onMinimized(this);
	}
}
