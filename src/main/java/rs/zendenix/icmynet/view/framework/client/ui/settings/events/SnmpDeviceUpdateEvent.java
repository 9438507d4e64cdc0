package rs.zendenix.icmynet.view.framework.client.ui.settings.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired after an SNMP device was saved or removed; nothing listens for it yet.
 */
public class SnmpDeviceUpdateEvent extends GwtEvent<EventHandler> {

	public static final Type<EventHandler> TYPE = new Type<EventHandler>();

	@Override
	public Type<EventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(EventHandler handler) {
	}
}
