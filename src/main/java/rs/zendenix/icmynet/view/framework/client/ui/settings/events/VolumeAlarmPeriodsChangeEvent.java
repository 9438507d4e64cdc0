/*
 * Defines a GWT event with no payload that is dispatched to Handler.onVolumeAlarmPeriodsChange.
 * Handlers register under the static TYPE, which getAssociatedType returns so the event bus can
 * route each fired instance to them.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

public class VolumeAlarmPeriodsChangeEvent extends GwtEvent<VolumeAlarmPeriodsChangeEvent.Handler>{
	
	public interface Handler extends EventHandler {
		void onVolumeAlarmPeriodsChange(VolumeAlarmPeriodsChangeEvent event);
	}
	public static final GwtEvent.Type<Handler> TYPE = new GwtEvent.Type<Handler>();
	
	@Override
	protected void dispatch(Handler handler) {
		handler.onVolumeAlarmPeriodsChange(this);		
	}
	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<Handler> getAssociatedType() {
		return TYPE;
	}

}
