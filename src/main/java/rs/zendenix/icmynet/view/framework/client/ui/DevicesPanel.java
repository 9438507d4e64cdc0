/*
 * Settings page that holds the device tabs and passes activation down to the tab in view. Both
 * selecting a tab and activating the page call activate on the selected tab's widget. Each tab
 * widget must implement RequiresActivate or the cast fails.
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

public class DevicesPanel extends SettingsTabContainer implements RequiresActivate {

	private static Binder uiBinder = GWT.create(Binder.class);

	interface Binder extends UiBinder<Widget, DevicesPanel> {
	}

	/**
	 * The field initializer runs before the constructor body, so the provided instance exists when
	 * the binder runs.
	 */
	@UiField(provided = true)
	AdvancedTabPanel tabs = new AdvancedTabPanel(BAR_HEIGHT, Style.Unit.PX, false, false);

	public DevicesPanel() {
		tabs.setAnimationDuration(0);

		initWidget(uiBinder.createAndBindUi(this));

		super.constructor(tabs);

		// Activates a tab when it is selected, so its content is refreshed on each visit.
		tabs.addSelectionHandler(new SelectionHandler<Integer>() {
			@Override
			public void onSelection(SelectionEvent<Integer> event) {
				((RequiresActivate) tabs.getWidget(tabs.getSelectedIndex())).activate();
			}
		});
	}

	/**
	 * Forwards activation to whichever tab is selected when the page is shown.
	 */
	@Override
	public void activate() {
		((RequiresActivate) tabs.getWidget(tabs.getSelectedIndex())).activate();
	}

	@Override
	protected String getSettingsItemName() {
		return SettingsItem.DEVICES.getPlaceName();
	}
}
