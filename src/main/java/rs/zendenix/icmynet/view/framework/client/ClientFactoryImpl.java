/*
 * Implements ClientFactory with one event bus, service proxy, place controller and AppState held
 * in static fields, so every instance hands out the same objects. The place controller and
 * AppState are both built on that same bus, and the event methods only forward to it.
 */
package rs.zendenix.icmynet.view.framework.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.place.shared.PlaceController;
import com.google.gwt.user.client.rpc.ServiceDefTarget;
import com.google.web.bindery.event.shared.Event;
import com.google.web.bindery.event.shared.EventBus;

import rs.zendenix.icmynet.view.framework.client.service.SecureService;
import rs.zendenix.icmynet.view.framework.client.service.SecureServiceAsync;
import rs.zendenix.icmynet.view.framework.client.state.AppState;

public class ClientFactoryImpl implements ClientFactory
{
	/**
	 * Typed as ResetableEventBus rather than EventBus so that clearEventHandlers can drop every
	 * handler registered through addHandler.
	 */
	private static final ResetableEventBus eventBus = new ResetableEventBus();
	
	private static final SecureServiceAsync secureService = GWT.create(SecureService.class);
	
	private static final PlaceController placeController = new PlaceController(eventBus);
	
	private static final AppState appState = new AppState(eventBus);
	
	/**
	 * Each construction points the shared service proxy at the module base URL plus "service".
	 * Because the proxy is static, the latest call sets the endpoint for all instances.
	 */
	public ClientFactoryImpl()
	{
		((ServiceDefTarget)secureService).setServiceEntryPoint(GWT.getModuleBaseURL() + "service");
	}
	
	@Override
	public EventBus getEventBus()
	{
		return eventBus;
	}

	@Override
	public <H extends EventHandler> void addEventHandler(Event.Type<H> type, H handler)
	{
		eventBus.addHandler(type, handler);
	}
	
	@Override
	public <H extends EventHandler> void fireEvent(GwtEvent<H> event)
	{
		eventBus.fireEvent(event);
	}
	
	@Override
	public <H extends EventHandler> void fireEventFromSource(GwtEvent<H> event, Object source)
	{
		eventBus.fireEventFromSource(event, source);
	}
	
	@Override
	public void clearEventHandlers()
	{
		eventBus.clearEventHandlers();
	}

	@Override
	public SecureServiceAsync getSecureService()
	{
		return secureService;
	}

	@Override
	public PlaceController getPlaceController()
	{
		return placeController;
	}

	@Override
	public AppState getAppState()
	{
		return appState;
	}
}
