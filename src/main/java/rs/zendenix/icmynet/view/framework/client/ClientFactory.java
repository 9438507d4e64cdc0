/*
 * Gives the client one access point for the shared event bus, the secure command service, place
 * navigation and application state. Framework obtains an instance through GWT.create and forwards
 * its own static event methods to it.
 */
package rs.zendenix.icmynet.view.framework.client;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.place.shared.PlaceController;
import com.google.web.bindery.event.shared.Event;
import com.google.web.bindery.event.shared.EventBus;

import rs.zendenix.icmynet.view.framework.client.service.SecureServiceAsync;
import rs.zendenix.icmynet.view.framework.client.state.AppState;

public interface ClientFactory
{
	EventBus getEventBus();

	<H extends EventHandler> void addEventHandler(Event.Type<H> type, H handler);
	
	<H extends EventHandler> void fireEvent(GwtEvent<H> event);
	
	<H extends EventHandler> void fireEventFromSource(GwtEvent<H> event, Object source);
	
	void clearEventHandlers();

	SecureServiceAsync getSecureService();
	
	PlaceController getPlaceController();
	
	AppState getAppState();
}
