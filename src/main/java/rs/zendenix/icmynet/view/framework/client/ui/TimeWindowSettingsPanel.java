/*
 * Settings tab for the time window and date format, which every user but a guest can edit. The
 * constructor fills two list boxes from the Timewindow enum and a fixed set of date patterns,
 * selects the values held in Framework state, and remembers those indices. Save sends both values
 * in one per-user properties command. Only an "ok" result updates the remembered indices and fires
 * events announcing the new date format and time window; any other result is shown as a critical
 * message. Cancel restores the remembered indices, which are the last values loaded or
 * successfully saved.
 */
package rs.zendenix.icmynet.view.framework.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.model.login.module.UserType;
import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.input.CustomListBox;
import rs.zendenix.icmynet.view.commons.locale.EnumTranslator;
import rs.zendenix.icmynet.view.commons.panel.RequiresActivate;
import rs.zendenix.icmynet.view.commons.tab.AdvancedTabPanel;
import rs.zendenix.icmynet.view.commons.util.state.Timewindow;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.command.SystemPropertiesPerUserCommand;
import rs.zendenix.icmynet.view.framework.client.command.SystemPropertiesPerUserResponse;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralSettingsMessages;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.state.ItemSelectionEvent;
import rs.zendenix.icmynet.view.framework.client.ui.settings.SettingsItem;
import rs.zendenix.icmynet.view.framework.client.ui.settings.SettingsTabContainer;
import rs.zendenix.icmynet.view.framework.client.ui.time.TimeWindowSettingsEvent;

public class TimeWindowSettingsPanel extends SettingsTabContainer implements RequiresActivate {

    private static Binder uiBinder = GWT.create(Binder.class);
    
    interface Binder extends UiBinder<Widget, TimeWindowSettingsPanel> { }
    
    /**
     * Created here and provided to the binder so the constructor can configure it first;
     * BAR_HEIGHT is inherited.
     */
    @UiField(provided = true) AdvancedTabPanel timeWindowSettingsTabPanel =
        new AdvancedTabPanel(BAR_HEIGHT, Style.Unit.PX, false, false);
    
    @UiField CustomListBox timeWindowListBox;
    @UiField CustomListBox preferenceListBox;
    @UiField ImageButton save;
    @UiField ImageButton cancel;

    /**
     * Indices last loaded or successfully saved; cancel restores them.
     */
    private int timeWindowIndex;
    private int preferenceIndex;
    
    public TimeWindowSettingsPanel() {
        // A zero duration makes tab switches immediate.
        this.timeWindowSettingsTabPanel.setAnimationDuration(0);
        this.initWidget(uiBinder.createAndBindUi(this));
        // Called after initWidget, so the base class receives the tab panel already bound into
        // this widget.
        super.constructor(timeWindowSettingsTabPanel);
        
        this.save.setImageResource(ButtonClientBundle.instance.ok(), 
            ButtonClientBundle.instance.okDisabled());
        this.cancel.setImageResource(ButtonClientBundle.instance.cancel(), 
            ButtonClientBundle.instance.cancelDisabled());
        
        // Guests see the current values but cannot change or save them.
        final boolean isReadOnly = Framework.getCredentials().getUserType() == UserType.GUEST;
        this.save.setVisible(!isReadOnly);
        this.cancel.setVisible(!isReadOnly);
        this.timeWindowListBox.setEnabled(!isReadOnly);
        this.preferenceListBox.setEnabled(!isReadOnly);
                
        // Every tab widget must implement RequiresActivate, or this cast fails when that tab is
        // selected.
        timeWindowSettingsTabPanel.addSelectionHandler(new SelectionHandler<Integer>() {
            public void onSelection(SelectionEvent<Integer> event) {
                ((RequiresActivate) timeWindowSettingsTabPanel.getWidget(event.getSelectedItem())).activate();
            }            
        });
                
        // Adding TimeWindow options into listbox.
        EnumTranslator enumTranslator = new EnumTranslator(); 
        // Starts at 1, so the first Timewindow constant is never offered, and list index i-1
        // stands for constant i.
        for (int i= 1; i < Timewindow.values().length; i++) {
            String displayText = enumTranslator.getText(Timewindow.values()[i]);
            timeWindowListBox.addItem(displayText);
        }
        // State holds the enum position, e.g. a stored 3 selects list index 2; the cast expects an
        // Integer to be present.
        timeWindowListBox.setSelectedIndex((Integer)Framework.getState().
                getActiveItem("TIMEWINDOW") - 1);
        timeWindowListBox.setWidth(150);
        timeWindowIndex = timeWindowListBox.getSelectedIndex();
        
        // Adding date format options.
        preferenceListBox.addItem("YY/MM/DD", "yy/MM/dd");
        preferenceListBox.addItem("DD/MM/YY", "dd/MM/yy");
        preferenceListBox.addItem("MM/DD/YY", "MM/dd/yy");
        preferenceListBox.addItem("YYYY Month DD", "yyyy MMM dd");
        preferenceListBox.addItem("DD.MM.YYYY", "dd.MM.yyyy");
        preferenceListBox.addItem("DD. Month YYYY", "dd. MMM yyyy");
        preferenceListBox.addItem("Month DD, YYYY", "MMM dd, yyyy");
        preferenceListBox.setWidth(150);

        String displayFormat = (String) Framework.getState().getActiveItem("DATE_FORMAT");
        // Without a stored format, "dd. MMM yyyy" is used, which is the value of the sixth entry.
        if (displayFormat == null) {
            displayFormat = "dd. MMM yyyy";
        }
        preferenceListBox.setSelectedIndex(preferenceListBox.indexOfValue(displayFormat));
        preferenceIndex = preferenceListBox.getSelectedIndex();

        save.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                // Captured at click time so the response handler announces and records the
                // selection that was saved.
                final int timeWindow = timeWindowListBox.getSelectedIndex();
                final int preference = preferenceListBox.getSelectedIndex();
                final String dateFormat = (String) preferenceListBox.getValue(preference);
                final SystemPropertiesPerUserCommand cmd =
                    new SystemPropertiesPerUserCommand("misc", Framework.getSession("misc"), true);
                // Stored as the position plus one, reversing the minus one used on load, e.g. list
                // index 2 saves "3".
                cmd.getPropertyValues().put("TIMEWINDOW",
                    new Integer(timeWindow + 1).toString());
                cmd.getPropertyValues().put("DATE_FORMAT", dateFormat);

                Framework.execute(cmd, new ServiceResponse<SystemPropertiesPerUserResponse>() {
                    @Override
                    public void onResponse(SystemPropertiesPerUserResponse response) {
                        String message = response.getResult();
                        MessageType type = MessageType.CRITICAL;

                        // Any other result is shown verbatim as a critical message and leaves the
                        // remembered indices unchanged, so cancel still returns to the last saved
                        // values.
                        if (message.equals("ok")) {
                        	message = GeneralSettingsMessages.instance.notificationPropertiesSaved();
                            type = MessageType.INFO;
                            Framework.fireEvent(new ItemSelectionEvent(
                                "DATE_FORMAT", dateFormat));
                            Framework.fireEvent(new TimeWindowSettingsEvent(
                                new Integer(timeWindow + 1), dateFormat));
                            timeWindowIndex = timeWindow;
                            preferenceIndex = preference;
                        }
                        Framework.fireEvent(new MessageEvent(type, message));
                    }
                });
            }
        });

        cancel.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                // Restores the last loaded or saved selection locally; nothing is sent.
                timeWindowListBox.setSelectedIndex(timeWindowIndex);
                preferenceListBox.setSelectedIndex(preferenceIndex);
            }
        });
    }
    
    @Override
    public void activate() {
        
    }

    @Override
    protected String getSettingsItemName() {
        // Place name under which this container reports itself to its base class.
        return SettingsItem.TIMEWINDOW.getPlaceName();
    }
}
