/*
 * GWT event with no payload; handlers added for TYPE have onLogout called when it is fired.
 */
package rs.zendenix.icmynet.view.framework.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Asks the application to log the user out.
 */
public class LogoutEvent extends GwtEvent<LogoutEvent.Handler> {

	public interface Handler extends EventHandler {
		void onLogout(LogoutEvent event);
	}

	/**
	 * One shared Type for every instance, so each LogoutEvent reaches the same handlers.
	 */
	public static final Type<Handler> TYPE = new Type<Handler>();

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onLogout(this);
	}
}
