/*
 * Builds the email settings tab, with text boxes for the mail server, the sender and the SMTP
 * password and a save button, inside a tab panel handed to the settings container. The constructor
 * asks for the current values once, asynchronously, and fills the boxes when the reply arrives.
 * Validation runs only when save is clicked. A valid form becomes a save command whose reply
 * raises an info or a critical message, and a successful save also fires an UpdateEmailSenderEvent
 * carrying the new sender.
 */
package rs.zendenix.icmynet.view.framework.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.input.InvalidInputException;
import rs.zendenix.icmynet.view.commons.input.SmartTextBox;
import rs.zendenix.icmynet.view.commons.input.validator.EmailValidator;
import rs.zendenix.icmynet.view.commons.input.validator.NotEmptyValidator;
import rs.zendenix.icmynet.view.commons.input.validator.ValueValidator;
import rs.zendenix.icmynet.view.commons.panel.RequiresActivate;
import rs.zendenix.icmynet.view.commons.tab.AdvancedTabPanel;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.command.GetEmailPropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.command.GetEmailPropertiesResponse;
import rs.zendenix.icmynet.view.framework.client.command.SaveEmailPropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.command.SaveEmailPropertiesResponse;
import rs.zendenix.icmynet.view.framework.client.event.UpdateEmailSenderEvent;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralSettingsMessages;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.SettingsItem;
import rs.zendenix.icmynet.view.framework.client.ui.settings.SettingsTabContainer;

/**
 * Settings tab for the mail server, sender address and SMTP password. The server and sender are
 * loaded from the server when the panel is built and written back on save; the stored password is
 * never sent to the browser: the password box shows a mask in its place, which a save keeps, and a
 * cleared box removes the password.
 */
public class EmailSettingsPanel extends SettingsTabContainer implements RequiresActivate {

    interface Binder extends UiBinder<Widget, EmailSettingsPanel> {
    }

    private static Binder uiBinder = GWT.create(Binder.class);

    /**
     * Created here rather than by UiBinder (provided = true), so the bar height and flags given to
     * the constructor apply, and the field initializer makes it exist before binding.
     */
    @UiField(provided = true)
    AdvancedTabPanel emailSettingsTabPanel = new AdvancedTabPanel(BAR_HEIGHT, Style.Unit.PX, false, false);

    @UiField
    SmartTextBox smtpServer;

    @UiField
    SmartTextBox sender;

    /**
     * Also provided, so the template does not create this box and the constructor must assign it.
     */
    @UiField(provided = true)
    SmartTextBox smtpPassword;

    @UiField
    ImageButton save;

    public EmailSettingsPanel() {
        emailSettingsTabPanel.setAnimationDuration(0);
        // Built with the true flag the other boxes lack, and assigned before createAndBindUi
        // because binding reads provided fields from this object.
        smtpPassword = new SmartTextBox(true);
        initWidget(uiBinder.createAndBindUi(this));
        // Called after binding, so the tab panel already holds the widgets from the template.
        constructor(emailSettingsTabPanel);
        save.setImageResource(ButtonClientBundle.instance.ok(), ButtonClientBundle.instance.okDisabled());
        // Auto-validation is off for all three boxes, so values are checked only by the explicit
        // validate calls in the save handler.
        smtpServer.setAutoValidate(false);
        sender.setAutoValidate(false);
        smtpPassword.setAutoValidate(false);
        smtpServer.addValidator(new NotEmptyValidator());
        smtpServer.addValidator(new ValueValidator() {
            @Override
            public String validate(String value) {
                RegExp mailServerRegex = RegExp.compile("^([A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})|\\d{1,3}(\\.\\d{1,3}){3})$");
                if (!mailServerRegex.test(value)) {
                    return GeneralSettingsMessages.instance.mainPanelConfigInvalidMailServer();
                }
                // A null result means the value is accepted, and a message string means it is
                // rejected.
                return null;
            }

        });
        sender.addValidator(new NotEmptyValidator());
        sender.addValidator(new EmailValidator());

        // Each tab's widget is cast to RequiresActivate, so every tab in the template must hold a
        // widget implementing it, or a selection throws ClassCastException.
        emailSettingsTabPanel.addSelectionHandler(new SelectionHandler<Integer>() {

            @Override
            public void onSelection(SelectionEvent<Integer> event) {
                ((RequiresActivate) emailSettingsTabPanel.getWidget(event.getSelectedItem())).activate();
            }

        });

        save.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                // The server is validated first, and if it fails the exception ends the handler
                // before the sender is checked, so no command is sent. The password box has no
                // validators.
                try {
                    smtpServer.validate();
                    sender.validate();
                } catch (InvalidInputException e) {
                    return;
                }
                SaveEmailPropertiesCommand cmd = new SaveEmailPropertiesCommand(Framework.getSession("controlpanel"));
                cmd.setSmtpServer(smtpServer.getUncheckedTextValue());
                // Kept in a final local so the response callback can use it.
                final String emailSender = sender.getUncheckedTextValue();
                cmd.setEmailSender(emailSender);

                // An empty password field is left off the command rather than sent as an empty
                // value, and the stored password is removed; the mask as loaded keeps it.
                String pass = smtpPassword.getUncheckedTextValue();
                if (!pass.isEmpty()) {
                    cmd.setSmtpPassword(pass);
                }

                Framework.execute(cmd, new ServiceResponse<SaveEmailPropertiesResponse>() {
                    @Override
                    public void onResponse(SaveEmailPropertiesResponse result) {
                        if (result.isSuccess()) {
                            // The sender read when save was clicked is announced, not text edited
                            // while the save was pending.
                            Framework.fireEvent(new UpdateEmailSenderEvent(emailSender));
                            Framework.fireEvent(new MessageEvent(MessageType.INFO,
                                    GeneralSettingsMessages.instance.notificationEmailPropertiesSaved()));
                        } else {
                            Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, GeneralSettingsMessages.instance.notificationCantSaveEmailProperties()));
                        }
                    }
                });
            }
        });

        // Text typed into the boxes before this reply arrives is overwritten by the loaded values.
        Framework.execute(new GetEmailPropertiesCommand(Framework.getSession("controlpanel")), new ServiceResponse<GetEmailPropertiesResponse>() {

            @Override
            public void onResponse(GetEmailPropertiesResponse result) {
                smtpServer.setText(result.getSmtpServer());
                sender.setText(result.getEmailSender());
                smtpPassword.setText(result.getSmtpPassword());
            }
        });
    }

    /**
     * Nothing to refresh on activation, because values are fetched only once, in the constructor.
     */
    @Override
    public void activate() {
    }

    @Override
    protected String getSettingsItemName() {
        return SettingsItem.EMAIL.getPlaceName();
    }

}
