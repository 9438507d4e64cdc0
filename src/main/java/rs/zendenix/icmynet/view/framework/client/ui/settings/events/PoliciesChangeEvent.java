/*
 * A GWT event with its own Handler interface. dispatch calls onPoliciesChange on each handler, and
 * the single static TYPE serves both for registering handlers and as the event's type.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired after an SNMP policy was saved or removed.
 */
public class PoliciesChangeEvent extends GwtEvent<PoliciesChangeEvent.Handler> {

	public interface Handler extends EventHandler {
		void onPoliciesChange(PoliciesChangeEvent event);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onPoliciesChange(this);
	}
}
