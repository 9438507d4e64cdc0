package rs.zendenix.icmynet.view.framework.client.state;

import com.google.web.bindery.event.shared.EventBus;

import java.util.HashMap;

import rs.zendenix.icmynet.view.commons.util.state.Timeframe;

/**
 * 
 * Encapsulates state of the application.
 * It is used in order to have a global application state which
 * is not enclosed in framework class itself.
 * 
 */
public class AppState {

	
	private EventBus eventBus;
	
	private TimeframeHistory timeHistory;
	
	// items selected through ItemSelectionEvent, keyed by tag
	private HashMap<String, Object> items;
	
	
	/**
	 * Handlers are not registered here. initHandlers must be called once before item selections
	 * and timeframe changes are tracked, and each further call adds another pair of handlers.
	 */
	public AppState(EventBus eventBus) { 
		
		this.eventBus=eventBus;
		
		timeHistory = new TimeframeHistory();
		
		items = new HashMap<String, Object>();
		
	}
	
	public Object getActiveItem(String tag) {
		return items.get(tag);
	}
	
	
	/**
	 * Requests current timeframe from timeframe history.
	 * 
	 * @return current timeframe
	 */
	public Timeframe getTimeframe() {
		return timeHistory.getTimeframe();
	}
	
	/**
	 * Goes back to previous timeframe in history.
	 * 
	 * @return previous timeframe
	 */
	public Timeframe goToPreviousTimeframe() {
		return timeHistory.goBack();
	}
	
	/**
	 * Goes to next timeframe in history stack...
	 * if it exists. If not it will simply return null.
	 * 
	 * @return next timeframe
	 */
	public Timeframe goToNextTimeframe() {
		return timeHistory.goForward();
	}
	

	/**
	 * Clears application state entirely.
	 */
	public void clear() {
		
		// clear timeframe history
		timeHistory.clear();
		
		// clear active items
		items.clear();
		
	}
	
	
	public TimeframeHistory getTimeframeHistory() {
		return timeHistory;
	}
	
	
	public void initHandlers() {
		
		
		eventBus.addHandler(ItemSelectionEvent.TYPE, new ItemSelectionEvent.Handler() {
			
			@Override
			public void onSelection(ItemSelectionEvent event) {
				String tag =  event.getItemTag();
				// Events without a tag are ignored. A later selection with the same tag replaces
				// the earlier item, and a null item is stored as-is.
				if(tag!=null) {
					items.put(tag, event.getItem());
				}
			}
		});
		

		// track timeframe selection events
		eventBus.addHandler(TimeSelectionEvent.TYPE, new TimeSelectionEvent.Handler() {
			
			@Override
			public void onTimeSelection(TimeSelectionEvent event) {
				
				// Events with a null timeframe leave both the history and the JavaScript side
				// unchanged.
				if(event.getTimeframe()!=null) {
					timeHistory.setTimeframe(event.getTimeframe());
					// Start and end go to the global JavaScript handler as epoch milliseconds.
					// This runs even when setTimeframe ignored the timeframe for being equal to
					// the current one.
					ReactGwtBridge.timeframeChangeHandler(event.getTimeframe().getStart().getTime(), event.getTimeframe().getEnd().getTime());
				}
				
			}
		});
		
		
	}
	
}
