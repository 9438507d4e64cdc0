/*
 * A GWT event whose dispatch calls onShow on each Handler. TYPE is the single static key that
 * handlers register under and that the event reports as its type.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Asks the wizard panel to show itself.
 */
public class ShowWizardPanelEvent extends GwtEvent<ShowWizardPanelEvent.Handler> {

	public interface Handler extends EventHandler {
		void onShow(ShowWizardPanelEvent event);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onShow(this);
	}
}
