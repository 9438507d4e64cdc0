// Stand-in for the GWT event of the flow module (not part of this project) that tells that the tags
// of an exporter changed.
package rs.zendenix.icmynet.flow.client.ui.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

public class TagChangeEvent extends GwtEvent<TagChangeEvent.Handler> {

	public static final Type<Handler> TYPE = new Type<Handler>();

	public TagChangeEvent(Long exporterId) {
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onTagChange(this);
	}

	public interface Handler extends EventHandler {
		void onTagChange(TagChangeEvent event);
	}
}
