/*
 * Defines a GWT event that is dispatched to Handler.onUserChanged. Every instance reports the
 * shared static TYPE, so handlers registered under it receive all such events, and each event
 * carries a currentPage flag.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

public class UserChangeEvent extends GwtEvent<UserChangeEvent.Handler>{
	
	public interface Handler extends EventHandler {
		void onUserChanged(UserChangeEvent event);
	}

	public static final GwtEvent.Type<Handler> TYPE = new GwtEvent.Type<Handler>();
	
	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onUserChanged(this);		
	}
	
	/**
	 * False unless the sender calls setCurrentPage(true) before firing.
	 */
	private boolean currentPage = false;

	public void setCurrentPage(boolean currentPage) {
		this.currentPage = currentPage;		
	}
	/**
	 * @return true if on current page 
	 */
	public boolean isCurrentPage() {
		return currentPage;
	}

}
