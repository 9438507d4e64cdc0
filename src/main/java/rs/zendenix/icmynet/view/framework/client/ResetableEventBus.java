/*
 * Extends SimpleEventBus so that every registration made through either addHandler overload is
 * kept in a list. clearEventHandlers removes them all in one pass and empties the list.
 * Registrations that callers remove one by one stay in the list until the next clear.
 */
package rs.zendenix.icmynet.view.framework.client;

import com.google.web.bindery.event.shared.Event;
import com.google.web.bindery.event.shared.HandlerRegistration;
import com.google.web.bindery.event.shared.SimpleEventBus;

import java.util.ArrayList;
import java.util.List;

/** Event bus that remembers its registrations so all handlers can be removed at once. */
public class ResetableEventBus extends SimpleEventBus
{
	/**
	 * Created lazily on the first registration, so clearEventHandlers must tolerate null when no
	 * handler has been added yet.
	 */
	private List<HandlerRegistration> handlers;
	
	@Override
	public <H> HandlerRegistration addHandler(final Event.Type<H> type, final H handler)
	{
		if (handlers == null)
			handlers = new ArrayList<HandlerRegistration>();
		HandlerRegistration registration = super.addHandler(type, handler);
		handlers.add(registration);
		return registration;
	}

	@Override
	public <H> HandlerRegistration addHandlerToSource(final Event.Type<H> type, final Object source, final H handler)
	{
		if (handlers == null)
			handlers = new ArrayList<HandlerRegistration>();
		HandlerRegistration registration = super.addHandlerToSource(type, source, handler);
		handlers.add(registration);
		return registration;
	}

	public void clearEventHandlers()
	{
		if (handlers != null)
		{
			for (HandlerRegistration handler : handlers)
			{
				handler.removeHandler();
			}
			handlers.clear();
		}
	}
}
