/*
 * Builds the general settings tab panel with four tab containers, filling the first with
 * DscpSettings at once and the others only when needed. Selecting a tab for the first time creates
 * its settings widget, and selecting it again calls activate on the widget already there. The
 * containers array fixes the mapping from tab index to container, so its order must match the tab
 * order in the template.
 */
package rs.zendenix.icmynet.view.framework.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.panel.RequiresActivate;
import rs.zendenix.icmynet.view.commons.tab.AdvancedTabPanel;
import rs.zendenix.icmynet.view.framework.client.ui.settings.SettingsItem;
import rs.zendenix.icmynet.view.framework.client.ui.settings.SettingsTabContainer;

public class GeneralSettingsPanel extends SettingsTabContainer implements RequiresActivate {

    interface Binder extends UiBinder<Widget, GeneralSettingsPanel> {}

    private static Binder uiBinder = GWT.create(Binder.class);

    @UiField(provided = true)
    AdvancedTabPanel generalSettingsTabPanel = new AdvancedTabPanel(BAR_HEIGHT, Style.Unit.PX, false, false);

    @UiField
    FlowPanel dscpContainer;

    @UiField
    FlowPanel asContainer;

    @UiField
    FlowPanel serviceContainer;

    @UiField
    FlowPanel protocolContainer;

    public GeneralSettingsPanel() {
        generalSettingsTabPanel.setAnimationDuration(0);
        initWidget(uiBinder.createAndBindUi(this));
        constructor(generalSettingsTabPanel);

        dscpContainer.add(new DscpSettings());
        final FlowPanel[] containers = { dscpContainer, asContainer, serviceContainer, protocolContainer };

        generalSettingsTabPanel.addSelectionHandler(new SelectionHandler<Integer>() {

            @Override
            public void onSelection(SelectionEvent<Integer> event) {
                int index = event.getSelectedItem();
                // Tabs past the fourth have no container and are ignored.
                if (index > 3) {
                    return;
                }
                FlowPanel container = containers[index];
                // A first visit only adds the widget and does not activate it. Index 0 never
                // reaches the switch, because the DSCP widget was added in the constructor. For
                // example, the first selection of tab 2 adds ServiceSettings, and the next
                // selection activates it.
                if (container.getWidgetCount() == 0) {
                    switch (index) {
                    case 1:
                        container.add(new AsSettings());
                        break;
                    case 2:
                        container.add(new ServiceSettings());
                        break;
                    case 3:
                        container.add(new ProtocolSettings());
                    default:
                        break;

                    }
                } else {
                    ((RequiresActivate) container.getWidget(0)).activate();
                }
            }
        });
    }

    @Override
    public void activate() {
        // Forwards activation to the selected tab's first child, which requires that tab to be a
        // FlowPanel already holding a RequiresActivate widget.
        int index = generalSettingsTabPanel.getSelectedIndex();
        ((RequiresActivate) ((FlowPanel) generalSettingsTabPanel.getWidget(index)).getWidget(0)).activate();
    }

    @Override
    protected String getSettingsItemName() {
        return SettingsItem.GENERAL.getPlaceName();
    }
}
