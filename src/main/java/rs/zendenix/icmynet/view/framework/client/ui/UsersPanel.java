/*
 * Tab container for user settings whose every tab widget must implement RequiresActivate:
 * selecting a tab activates it, and activating the panel activates whichever tab is currently
 * selected.
 */
package rs.zendenix.icmynet.view.framework.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.panel.RequiresActivate;
import rs.zendenix.icmynet.view.commons.tab.AdvancedTabPanel;
import rs.zendenix.icmynet.view.framework.client.ui.settings.SettingsItem;
import rs.zendenix.icmynet.view.framework.client.ui.settings.SettingsTabContainer;

public class UsersPanel extends SettingsTabContainer implements RequiresActivate {

    private static Binder uiBinder = GWT.create(Binder.class);
    
    interface Binder extends UiBinder<Widget, UsersPanel> { }
    
    /**
     * Provided to the binder so it is built with the inherited bar height before binding.
     */
    @UiField(provided = true) AdvancedTabPanel tabs = new AdvancedTabPanel(BAR_HEIGHT, Style.Unit.PX, false, false);

    public UsersPanel() {
        tabs.setAnimationDuration(0);
        super.initWidget(uiBinder.createAndBindUi(this));
        // The base class receives the tab panel after initWidget has bound it.
        super.constructor(tabs);
        
        tabs.addSelectionHandler(new SelectionHandler<Integer>() {
            // Reads the panel's selected index rather than the event's value.
            public void onSelection(SelectionEvent<Integer> event) {
                ((RequiresActivate) tabs.getWidget(tabs.getSelectedIndex())).activate();
            }
            
        });
    }

    @Override
    public void activate() {
        ((RequiresActivate) tabs.getWidget(tabs.getSelectedIndex())).activate();
    }
    
    @Override
    protected String getSettingsItemName() {
        // Ties this container to the users place name.
        return SettingsItem.USERS.getPlaceName();
    }
    
}
