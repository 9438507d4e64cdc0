/*
 * Builds the language settings tab: a list of the application's available locales, preselected
 * with the user's stored language, plus save and cancel buttons. The stored value is read through
 * a per-user system property command and remembered in languageDb. Save writes a changed choice
 * back with the same command type and, on success, sets the locale cookie and reloads the page.
 * Cancel reads the stored value again, and guest users see the list disabled and no buttons.
 */
package rs.zendenix.icmynet.view.framework.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.LocaleInfo;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Cookies;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.model.login.module.UserType;
import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.input.CustomListBox;
import rs.zendenix.icmynet.view.commons.tab.AdvancedTabPanel;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.command.SystemPropertiesPerUserCommand;
import rs.zendenix.icmynet.view.framework.client.command.SystemPropertiesPerUserResponse;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralSettingsMessages;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.SettingsItem;
import rs.zendenix.icmynet.view.framework.client.ui.settings.SettingsTabContainer;

public class LanguageSettingsPanel extends SettingsTabContainer {

    interface Binder extends UiBinder<Widget, LanguageSettingsPanel> {
    }

    private static Binder uiBinder = GWT.create(Binder.class);

    /**
     * Key of the per-user property holding the locale name, used both for reading and for writing.
     */
    public static final String LANGUAGE = "LANGUAGE";

    @UiField(provided = true)
    AdvancedTabPanel languageSettingsPanel = new AdvancedTabPanel(BAR_HEIGHT, Style.Unit.PX, false, false);

    @UiField
    CustomListBox languageListBox;

    @UiField
    ImageButton cancel;

    @UiField
    ImageButton save;

    /**
     * Locale last read from the server, or default when none is stored. It stays null until the
     * first successful read, so a save before then always sends the selection.
     */
    private String languageDb;

    public LanguageSettingsPanel() {
        languageSettingsPanel.setAnimationDuration(0);
        initWidget(uiBinder.createAndBindUi(this));
        constructor(languageSettingsPanel);

        boolean isGuest = Framework.getCredentials().getUserType() == UserType.GUEST;

        save.setVisible(!isGuest);
        cancel.setVisible(!isGuest);
        languageListBox.setEnabled(!isGuest);
        save.setImageResource(ButtonClientBundle.instance.ok(), ButtonClientBundle.instance.okDisabled());
        cancel.setImageResource(ButtonClientBundle.instance.cancel(), ButtonClientBundle.instance.cancelDisabled());
        

        // Each locale name becomes the item's value, and the visible text is derived from it. The
        // default locale is shown as English and sr_Latn as Srpski. Any other locale gets its
        // native display name with the first letter uppercased, so a name returned as français
        // appears as Français.
        for (String localeName : LocaleInfo.getAvailableLocaleNames()) {
            String displayName = localeName;
            if (displayName.equals("default")) {
                displayName = "English";
            } else if (displayName.equals("sr_Latn")) {
                displayName = "Srpski";
            } else {
                displayName = LocaleInfo.getLocaleNativeDisplayName(localeName);
                displayName = displayName.substring(0, 1).toUpperCase() + displayName.substring(1);
            }
            languageListBox.addItem(displayName, localeName);
        }
        
        languageListBox.setWidth(150);
        
        // Called after the list is filled, so the reply can select an existing item.
        setLanguageFromDB();
        
        save.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                final String value = (String) languageListBox.getSelectedValue();
                // An unchanged selection sends nothing.
                if (!value.equals(languageDb)) {
                    SystemPropertiesPerUserCommand cmd = new SystemPropertiesPerUserCommand("misc", Framework.getSession("misc"), true);
                    cmd.getPropertyValues().put(LANGUAGE, value);
                    Framework.execute(cmd, new ServiceResponse<SystemPropertiesPerUserResponse>() {
                        @Override
                        public void onResponse(SystemPropertiesPerUserResponse response) {
                            if (!response.isSuccess()) {
                                // On failure the server's result is shown and the list keeps the
                                // user's choice.
                                Framework.fireEvent(new MessageEvent(response.getResult()));
                            } else {
                                Framework.fireEvent(new MessageEvent(GeneralSettingsMessages.instance.notificationLanguageChanged()));
                                // The cookie is set before the reload so the reloaded page finds
                                // the new locale. The info message is fired just before the page
                                // goes away.
                                Cookies.setCookie("GWT_LOCALE", value);
                                Window.Location.reload();
                            }

                        }
                    });
                }
            }
        });

        cancel.addClickHandler(new ClickHandler() {
            
            @Override
            public void onClick(ClickEvent event) {
                setLanguageFromDB();
            }
        });
    }

    private void setLanguageFromDB() {
        SystemPropertiesPerUserCommand cmd = new SystemPropertiesPerUserCommand("misc", Framework.getSession("misc"), false);
        cmd.getRequestProperties().add(LANGUAGE);
        Framework.execute(cmd, new ServiceResponse<SystemPropertiesPerUserResponse>() {
            @Override
            public void onResponse(SystemPropertiesPerUserResponse result) {
                if (result.isSuccess()) {
                    // A missing property falls back to default, the entry shown as English. A
                    // failed read changes neither the selection nor languageDb.
                    if (result.getPropertyValues().get(LANGUAGE) == null) {
                        languageListBox.setSelectedValue("default");
                        languageDb = "default";
                    } else {
                        languageListBox.setSelectedValue(result.getPropertyValues().get(LANGUAGE));
                        languageDb = result.getPropertyValues().get(LANGUAGE);
                    }
                }

            }
        });
    }

    @Override
    protected String getSettingsItemName() {
        return SettingsItem.LANGUAGE.getPlaceName();
    }

}
