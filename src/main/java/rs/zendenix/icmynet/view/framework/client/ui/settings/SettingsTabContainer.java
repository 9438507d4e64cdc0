/*
 * Base for settings pages built on a tab panel. Selecting a tab pushes a browser history token of
 * the form settings:item:tab, and selectTab turns a tab part of such a token back into a tab
 * choice. constructor must run before selectTab or any tab selection, because it stores the panel
 * and attaches the selection handler. URL-action listeners are held in a list that
 * notifyActionListeners walks in order.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings;

import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Composite;

import java.util.LinkedList;
import java.util.List;

import rs.zendenix.icmynet.utility.PlaceTokenUtil;
import rs.zendenix.icmynet.view.commons.tab.AdvancedTabPanel;
import rs.zendenix.icmynet.view.framework.client.ui.settings.action.UrlAction;
import rs.zendenix.icmynet.view.framework.client.ui.settings.action.UrlActionListener;

public abstract  class SettingsTabContainer extends Composite {
	
	protected static final int BAR_HEIGHT = 40;

	private AdvancedTabPanel tabPanel;
	
	private List<UrlActionListener> actionListeners;
	
	public void constructor( final AdvancedTabPanel tabs ){
		
		this.tabPanel = tabs;
        tabs.setAnimationDuration(0);     
        bindTabSelectionHandler( tabs );
        // Starts empty, so notifying before any registration does nothing instead of failing on
        // null.
        this.actionListeners = new LinkedList<UrlActionListener>();
        
        
	}
	
	public void registerActionListeners(List<UrlActionListener> actionListeners){
		
		// Replaces the current list instead of adding to it. The caller's list object is kept, so
		// later changes to it affect who gets notified.
		this.actionListeners = actionListeners;
				
	}
	
	public void notifyActionListeners(UrlAction urlAction){
		
		for (UrlActionListener urlActionListener : actionListeners) {
			
			urlActionListener.onUrlAction(urlAction);
			
		}
		
	}
	
	protected void bindTabSelectionHandler( final AdvancedTabPanel tabs ){
		tabs.addSelectionHandler( new SelectionHandler<Integer>() {
			
			@Override
			public void onSelection( SelectionEvent<Integer> event ){
				
				// The title comes from the panel's selected header, not from the index carried by
				// the event.
				String tab = tabs.getAdvancedTabSelectedHeader().getHeaderTitle();
	    			        		
                History.newItem( getHistoryToken( tab ) );
                
			}
		});
	}
	
	public void selectTab( String tabIdent ){
		
		// A "+" in the identifier is read as a space, e.g. "Mail+Server" selects the tab titled
		// "Mail Server". An empty identifier shows the first tab without a new history entry.
		if (tabIdent.isEmpty()) tabPanel.selectTab(0, false);
		else tabPanel.setSelectedTabTitle(tabIdent.replace("+", " "));
		
	}

	public String getHistoryToken( String tabTitle ){
				
		// Example: with item name "users" and a tab title that PlaceTokenUtil turns into T, the
		// token is "settings:users:T".
		return "settings" + ":" + getSettingsItemName() + ":" + PlaceTokenUtil.getTokenFromTabTitle( tabTitle );
	}
	
	protected abstract String getSettingsItemName();

}
