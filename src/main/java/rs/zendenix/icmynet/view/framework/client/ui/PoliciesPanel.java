/*
 * Settings tab container for policies: binds a tab panel from a template, hands it to the
 * inherited setup, and passes activation on to whichever tab is selected. This happens both when
 * the user picks a tab and when the panel itself is activated, so every tab widget must implement
 * RequiresActivate or the cast fails.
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

public class PoliciesPanel extends SettingsTabContainer implements RequiresActivate{

	interface Binder extends UiBinder<Widget, PoliciesPanel> {}

	/**
	 * With provided=true, UiBinder uses this instance instead of creating one; the field
	 * initializer guarantees it exists before createAndBindUi runs.
	 */
	@UiField(provided=true)
	AdvancedTabPanel tabs = new AdvancedTabPanel(BAR_HEIGHT, Style.Unit.PX, false, false);
	
	private static Binder uiBinder = GWT.create(Binder.class);

	public PoliciesPanel() {
		
		// A duration of zero makes tab switches instant, with no slide animation.
		tabs.setAnimationDuration(0);
		
		initWidget(uiBinder.createAndBindUi(this));
		
		// Runs after initWidget so the inherited setup sees a bound tab panel.
		constructor(tabs);
		
		tabs.addSelectionHandler(new SelectionHandler<Integer>() {
			
			@Override
			public void onSelection(SelectionEvent<Integer> event) {
				((RequiresActivate)tabs.getWidget(tabs.getSelectedIndex())).activate();
			}
		});
	}
	
	@Override
	public void activate() {
		((RequiresActivate)tabs.getWidget(tabs.getSelectedIndex())).activate();
	}

	@Override
	protected String getSettingsItemName() {
		// Identifies this container by the place name of the policies settings item.
		return SettingsItem.POLICIES.getPlaceName();
	}
}
