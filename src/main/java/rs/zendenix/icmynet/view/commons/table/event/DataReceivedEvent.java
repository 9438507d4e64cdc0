package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired after every load of a table page (first load and reloads alike), once the model holds the
 * new rows.
 */
public class DataReceivedEvent extends GwtEvent<DataReceivedEvent.Handler> {

	public interface Handler extends EventHandler {
		void onData(DataReceivedEvent event);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onData(this);
	}
}
