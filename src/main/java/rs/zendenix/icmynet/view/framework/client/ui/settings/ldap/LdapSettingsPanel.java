/*
 * Builds a settings page from a UiBinder template around an AdvancedTabPanel and hands the tabs to
 * SettingsTabContainer. Whenever a tab is selected, or the panel itself is activated, the selected
 * tab's widget is cast to RequiresActivate and activated. Every tab placed in this panel must
 * therefore implement that interface, or the cast fails.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.ldap;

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

public class LdapSettingsPanel extends SettingsTabContainer implements RequiresActivate {

	private static Binder uiBinder = GWT.create(Binder.class);
	/**
	 * provided = true makes UiBinder use this field's instance instead of creating one, so it must
	 * be built before createAndBindUi runs.
	 */
	@UiField(provided = true)
	AdvancedTabPanel tabs = new AdvancedTabPanel(BAR_HEIGHT, Style.Unit.PX, false, false);
	
	public LdapSettingsPanel() {
		tabs.setAnimationDuration(0); // disable animation
		initWidget(uiBinder.createAndBindUi(this));
		constructor(tabs);
		// The handler re-reads getSelectedIndex and does not use the event's value, so activate
		// always targets the tab shown at that moment.
		tabs.addSelectionHandler(new SelectionHandler<Integer>(){

			@Override
			public void onSelection(SelectionEvent<Integer> event) {
				((RequiresActivate)tabs.getWidget(tabs.getSelectedIndex())).activate();
				
			}
			
		});
	}
	
	@Override
	public void activate(){
		((RequiresActivate)tabs.getWidget(tabs.getSelectedIndex())).activate();

	}
	
	interface Binder extends UiBinder<Widget, LdapSettingsPanel> {
	}
	/**
	 * Names this page by the LDAPCONFIG settings place.
	 */
	@Override
	protected String getSettingsItemName() {
		return SettingsItem.LDAPCONFIG.getPlaceName();
	}
	
}
