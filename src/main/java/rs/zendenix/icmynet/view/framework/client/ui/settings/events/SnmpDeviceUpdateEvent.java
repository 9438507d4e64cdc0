package rs.zendenix.icmynet.view.framework.client.ui.settings.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired after an SNMP device was saved or removed.
 */
public class SnmpDeviceUpdateEvent extends GwtEvent<SnmpDeviceUpdateEvent.Handler> {

	public interface Handler extends EventHandler {
		void onSnmpDeviceUpdate(SnmpDeviceUpdateEvent event);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onSnmpDeviceUpdate(this);
	}
}
