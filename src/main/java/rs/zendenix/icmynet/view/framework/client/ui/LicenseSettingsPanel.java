/*
 * Shows the installed license details in a settings tab and lets an admin refresh them, upload a
 * new key file and mail the details to support. Refreshing, from the constructor, the refresh
 * button or a finished upload, clears the value labels and calls refreshLicenseProperties, which
 * sends a build-number command and a license-properties command and fills the labels from their
 * replies. An upload goes through a multipart POST form: choosing a file submits it, the submit
 * handler reduces the path to a bare name and cancels unless it contains ".key", and the
 * completion handler checks the session level before refreshing with notification on. The filename
 * field is the state shared by these three handlers.
 */
package rs.zendenix.icmynet.view.framework.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.http.client.URL;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;
import java.util.List;
import java.util.Map;

import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.login.module.UserType;
import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogClickHandler;
import rs.zendenix.icmynet.view.commons.tab.AdvancedTabPanel;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.command.GetLicensePropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.command.GetLicensePropertiesResponse;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralSettingsMessages;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.ui.settings.SettingsTabContainer;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetBuildNumberCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetBuildNumberResponse;
import rs.zendenix.icmynet.view.framework.shared.license.LicenseProperties;

public class LicenseSettingsPanel extends SettingsTabContainer {
    /**
     * Interface for Java<->UiBinder link.
     */
    interface Binder extends UiBinder<Widget, LicenseSettingsPanel> {
    }

    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000, which fits in int arithmetic before
     * widening to long.
     */
    private final static long DAY = 24 * 3600 * 1000;
    private static Binder uiBinder = GWT.create(Binder.class);
    /**
     * Provided by this class, so the constructor must create it before createAndBindUi runs, or
     * the binder would get a null tab panel.
     */
    @UiField(provided = true)
    AdvancedTabPanel licenseTabPanel;
    @UiField
    ImageButton refresh;
    @UiField
    FormPanel form;
    @UiField
    FileUpload upload;
    @UiField
    ImageButton add;
    @UiField
    Label error;
    @UiField
    Label nameVersionVal;
    @UiField
    Label customerVal;
    @UiField
    Label typeVal;
    @UiField
    Label expireVal;
    @UiField
    Label supportVal;
    @UiField
    Label hwIdVal;
    @UiField
    ImageButton send;
    /**
     * Set from the upload widget on change, then trimmed to the bare name by the submit handler
     * and checked for emptiness by the submit-complete handler.
     */
    private String filename;
    private Framework framework;

    /**
     * LicenseSettingsPanel constructor
     */
    public LicenseSettingsPanel(Framework framework) {
        super();
        // Only ADMIN users see the refresh, add and send buttons; other users get a read-only
        // view.
        final boolean isAdmin = Framework.getCredentials().getUserType() == UserType.ADMIN;
        this.framework = framework;
        licenseTabPanel = new AdvancedTabPanel(BAR_HEIGHT, Style.Unit.PX, false, false);
        licenseTabPanel.setAnimationDuration(0);
        // Binding fills every @UiField, so all the widget calls below must come after this line.
        initWidget(uiBinder.createAndBindUi(this));
        constructor(licenseTabPanel);
        refresh.setImageResource(ButtonClientBundle.instance.refresh(), ButtonClientBundle.instance.refreshDisabled());
        add.setImageResource(ButtonClientBundle.instance.newButton(), ButtonClientBundle.instance.newDisabled());
        send.setImageResource(ButtonClientBundle.instance.send(), ButtonClientBundle.instance.sendDisabled());
        refresh.setVisible(isAdmin);
        add.setVisible(isAdmin);
        send.setVisible(isAdmin);

        // Clears every value label and hides the error before reloading, and stays disabled until
        // the license reply re-enables it.
        refresh.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                refresh.setEnabled(false);
                typeVal.setText("");
                customerVal.setText("");
                nameVersionVal.setText("");
                expireVal.setText("");
                supportVal.setText("");
                hwIdVal.setText("");
                error.setText("");
                error.setVisible(false);
                refreshLicenseProperties(false);
            }
        });
        // The key is sent as a multipart POST under the field name "uploader" to the module's
        // keyUpload endpoint.
        form.setAction(GWT.getModuleBaseURL() + "keyUpload");
        form.setEncoding(FormPanel.ENCODING_MULTIPART);
        form.setMethod(FormPanel.METHOD_POST);
        upload.setName("uploader");
        // Picking a file submits the form right away; there is no separate confirm step.
        upload.addChangeHandler(new ChangeHandler() {
            public void onChange(ChangeEvent event) {
                filename = upload.getFilename();
                form.submit();
            }
        });
        // Example: "C:\keys\site.key" becomes "C:#keys#site.key", splits on "#", and keeps
        // "site.key", which contains ".key", so the submit goes ahead. A name without ".key"
        // cancels the submit and shows a notification.
        form.addSubmitHandler(new FormPanel.SubmitHandler() {
            public void onSubmit(FormPanel.SubmitEvent event) {
                // strip the directory part of the chosen path
                if (filename.contains("\\")) {
                    filename = filename.replace("\\", "#");
                } else if (filename.contains("/")) {
                    filename = filename.replace("/", "#");
                }
                if (filename.contains("#")) {
                    String[] split = filename.split("#");
                    if (split != null && split.length > 0) {
                        filename = split[split.length - 1];
                    } else {
                        filename = "";
                    }
                }
                if (!filename.contains(".key")) {
                    event.cancel();
                    Framework.fireEvent(new MessageEvent(GeneralSettingsMessages.instance.notificationPleaseUploadKeyFile()));
                }
            }
        });
        // A session below WRITE level gets a critical message and no refresh. Otherwise a
        // non-empty filename disables the controls, clears the labels and reloads with notify on,
        // so a good key triggers the logout dialog.
        form.addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler() {
            public void onSubmitComplete(FormPanel.SubmitCompleteEvent event) {
                SecureSession session = Framework.getSession("controlpanel");
                if (session.getLevel().getLevel() < SecurityLevel.WRITE.getLevel()) {
                    Framework.fireEvent(new MessageEvent(MessageType.CRITICAL,
                            GeneralSettingsMessages.instance.notificationInsufficientPrivileges()));
                    return;
                }
                if (filename != null && !filename.equals("")) {
                    refresh.setEnabled(false);
                    add.setEnabled(false);
                    upload.setEnabled(false);
                    typeVal.setText("");
                    nameVersionVal.setText("");
                    customerVal.setText("");
                    expireVal.setText("");
                    supportVal.setText("");
                    hwIdVal.setText("");
                    error.setText("");
                    error.setVisible(false);
                    refreshLicenseProperties(true);
                }
            }
        });
        send.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                mailto();
            }
        });
        // Loads the current values once when the panel is built, without the success dialog.
        refreshLicenseProperties(false);
    }

    /**
     * Sends two independent commands whose replies can arrive in either order. Only the license
     * reply re-enables refresh, add and upload, so those stay disabled until it arrives. When
     * notify is true, the reply has no error and a framework is set, a modal dialog opens whose OK
     * logs the user out.
     */
    private void refreshLicenseProperties(final boolean notify) {
        Framework.execute(new GetBuildNumberCommand(Framework.getSession("misc")),
                new ServiceResponse<GetBuildNumberResponse>() {
            @Override
            public void onResponse(GetBuildNumberResponse result) {
                // A null build version still gives a non-null string here, so this label never
                // shows a dash.
                setTextOrDash(nameVersionVal, "ElreRio " + result.getBuildVersion());
            }
        });
        GetLicensePropertiesCommand cmd = new GetLicensePropertiesCommand(Framework.getSession("controlpanel"));
        // Sets both request flags on the command before it is sent.
        cmd.setForceKeyRead(true);
        cmd.setReadHardwareId(true);
        Framework.execute(cmd, new ServiceResponse<GetLicensePropertiesResponse>() {
            @Override
            public void onResponse(GetLicensePropertiesResponse result) {
                StringBuffer errorText = null;
                LicenseProperties prop = result.getLicenseProperties();
                // The type "LIMITED" is shown as "YEARLY"; any other value is shown as it comes,
                // or as a dash when null.
                setTextOrDash(typeVal, "LIMITED".equals(prop.getType()) ? "YEARLY" : prop.getType());
                setTextOrDash(customerVal, prop.getCustomer());
                setDateOrDash(expireVal, prop.getExpiration());
                setDateOrDash(supportVal, prop.getSupport());
                // Every message of every type is joined with "; ", so two messages "a" and "b"
                // give "a; b; ". A non-null but empty map still shows the error label, with empty
                // text.
                if (result.getMessages() != null) {
                    errorText = new StringBuffer();
                    for (Map.Entry<MessageType, List<String>> entry : result.getMessages().entrySet()) {
                        for (String message : entry.getValue()) {
                            errorText.append(message).append("; ");
                        }
                    }
                }
                if (errorText != null) {
                    error.setText(errorText.toString());
                    error.setVisible(true);
                } else {
                    error.setText("");
                    error.setVisible(false);
                }
                if (!prop.hasError() && notify && framework != null) {
                    String message = GeneralSettingsMessages.instance.notificationLicenseUpdateSuccesfull();
                    AdvancedInfoDialog logoutDialog = new AdvancedInfoDialog(
                            message,
                            AdvancedInfoDialog.AdvancedDialogType.OK);
                    logoutDialog.setAnimationEnabled(true);
                    logoutDialog.setGlassEnabled(true);
                    logoutDialog.setModal(true);
                    logoutDialog.addOkClickHandler(new AdvancedDialogClickHandler() {
                        @Override
                        public void onClick() {
                            framework.logout();
                        }
                    });
                    logoutDialog.show();
                }
                // Shown as given, without the dash fallback of the other labels.
                hwIdVal.setText(result.getHardwareId());
                refresh.setEnabled(true);
                add.setEnabled(true);
                upload.setEnabled(true);
            }
        });
    }

    /**
     * Subject and body are URL-encoded before they go into the mailto URI, so spaces and line
     * breaks survive as query values.
     */
    private void mailto() {
        final String subject = URL.encode(GeneralSettingsMessages.instance.mainPanelConfigLicenseDetails());
        final String body = URL.encode(getMessageBody());
        mailtoImpl("support@vendor.example", subject, body);
    }

    /**
     * Reads the labels as they stand, so it reflects the last refresh, including "-" for missing
     * values and empty text while a reload is in progress.
     */
    private String getMessageBody() {
        final StringBuilder body = new StringBuilder();
        body.append("Version: ");
        body.append(nameVersionVal.getText());
        body.append("\n");
        body.append("Licensed to: ");
        body.append(customerVal.getText());
        body.append("\n");
        body.append("Licence type: ");
        body.append(typeVal.getText());
        body.append("\n");
        body.append("License expiration date: ");
        body.append(expireVal.getText());
        body.append("\n");
        body.append("Support expiration date: ");
        body.append(supportVal.getText());
        body.append("\n");
        body.append("Installation code: ");
        body.append(hwIdVal.getText());
        body.append("\n");
        return body.toString();
    }

    /**
     * Assigning the mailto URI to the window location hands the message to the browser's mail
     * handling.
     */
    private native void mailtoImpl(String address, String subject, String body) /*-{
				var location = "mailto:" + address + "?subject=" + subject + "&body="
						+ body;
		
				$wnd.location = location;
	}-*/;

    /**
     * A null property shows "-"; an empty string is shown as it is.
     */
    private void setTextOrDash(Label label, String property) {
        if (property != null) {
            label.setText(property);
        } else {
            label.setText("-");
        }
    }

    /**
     * Uses a full weekday, two-digit day, short month and four-digit year. A date before now is
     * wrapped in the localized expired notice without Latin conversion; a later date goes through
     * formateDateToSRBLatin.
     */
    private void setDateOrDash(Label label, Date date) {
        if (date != null) {
            DateTimeFormat fmt = DateTimeFormat.getFormat("EEEE, dd MMM yyyy");
            String text;
            if (date.before(new Date())) {
                text = GeneralSettingsMessages.instance.notificationExpired(fmt.format(date));
            } else {
                text = formateDateToSRBLatin(fmt.format(date));
            }
            label.setText(text);
        } else {
            label.setText("-");
        }
    }

    @Override
    protected String getSettingsItemName() {
        return "";
    }

    /**
     * Replaces Serbian Cyrillic month and weekday names with their Latin forms.
     */
    private String formateDateToSRBLatin(String label) {
        // Each chain is if/else, so at most one month name and then at most one weekday name are
        // replaced, checked in the order listed. A label with no match is returned unchanged.
        String newLabel = label;
        if (label.contains("\u0458\u0430\u043d")) {
            newLabel = label.replace("\u0458\u0430\u043d", "jan");
        } else if (label.contains("\u0444\u0435\u0431")) {
            newLabel = label.replace("\u0444\u0435\u0431", "feb");
        } else if (label.contains("\u043c\u0430\u0440")) {
            newLabel = label.replace("\u043c\u0430\u0440", "mar");
        } else if (label.contains("\u0430\u043f\u0440")) {
            newLabel = label.replace("\u0430\u043f\u0440", "apr");
        } else if (label.contains("\u043c\u0430\u0458")) {
            newLabel = label.replace("\u043c\u0430\u0458", "maj");
        } else if (label.contains("\u0458\u0443\u043d")) {
            newLabel = label.replace("\u0458\u0443\u043d", "jun");
        } else if (label.contains("\u0458\u0443\u043b")) {
            newLabel = label.replace("\u0458\u0443\u043b", "jul");
        } else if (label.contains("\u0430\u0432\u0433")) {
            newLabel = label.replace("\u0430\u0432\u0433", "avg");
        } else if (label.contains("\u0441\u0435\u043f")) {
            newLabel = label.replace("\u0441\u0435\u043f", "sep");
        } else if (label.contains("\u043e\u043a\u0442")) {
            newLabel = label.replace("\u043e\u043a\u0442", "okt");
        } else if (label.contains("\u043d\u043e\u0432")) {
            newLabel = label.replace("\u043d\u043e\u0432", "nov");
        } else if (label.contains("\u0434\u0435\u0446")) {
            newLabel = label.replace("\u0434\u0435\u0446", "dec");
        }

        // Searches newLabel, not label, so the month replacement above is kept.
        if (newLabel.contains("\u043f\u043e\u043d\u0435\u0434\u0435\u0459\u0430\u043a")) {
            newLabel = newLabel.replace("\u043f\u043e\u043d\u0435\u0434\u0435\u0459\u0430\u043a", "ponedeljak");
        } else if (newLabel.contains("\u0443\u0442\u043e\u0440\u0430\u043a")) {
            newLabel = newLabel.replace("\u0443\u0442\u043e\u0440\u0430\u043a", "utorak");
        } else if (newLabel.contains("\u0441\u0440\u0435\u0434\u0430")) {
            newLabel = newLabel.replace("\u0441\u0440\u0435\u0434\u0430", "sreda");
        } else if (newLabel.contains("\u0447\u0435\u0442\u0432\u0440\u0442\u0430\u043a")) {
            newLabel = newLabel.replace("\u0447\u0435\u0442\u0432\u0440\u0442\u0430\u043a", "\u010detvrtak");
        } else if (newLabel.contains("\u043f\u0435\u0442\u0430\u043a")) {
            newLabel = newLabel.replace("\u043f\u0435\u0442\u0430\u043a", "petak");
        } else if (newLabel.contains("\u0441\u0443\u0431\u043e\u0442\u0430")) {
            newLabel = newLabel.replace("\u0441\u0443\u0431\u043e\u0442\u0430", "subota");
        } else if (newLabel.contains("\u043d\u0435\u0434\u0435\u0459\u0430")) {
            newLabel = newLabel.replace("\u043d\u0435\u0434\u0435\u0459\u0430", "nedelja");
        }
        return  newLabel;
    }

}
