/*
 * Builds the LDAP settings panel: a form that loads the stored LDAP configuration from the server,
 * lets an administrator edit, save, discard or verify it, and keeps field visibility and
 * validators in step with the chosen options. Data moves between the widgets and an
 * LdapConfiguration through fromDataToView and fromViewToData. Every server call goes through
 * Framework.execute with an LdapConfigurationCommand of type GET, SET or VERIFY. The
 * ldapConfiguration field holds the last configuration received from the server, and Cancel
 * compares the form against it through changes(). Users who are not administrators see the form
 * read-only, without the Save, Cancel and Verify buttons.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.ldap;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.model.login.LdapConfiguration;
import rs.zendenix.icmynet.model.login.LdapConfiguration.AuthenticationType;
import rs.zendenix.icmynet.model.login.LdapConfiguration.LdapDefaultConfig;
import rs.zendenix.icmynet.model.login.module.UserType;
import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog.Level;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogClickHandler;
import rs.zendenix.icmynet.view.commons.info.TipButton;
import rs.zendenix.icmynet.view.commons.input.CustomListBox;
import rs.zendenix.icmynet.view.commons.input.InvalidInputException;
import rs.zendenix.icmynet.view.commons.input.SmartTextBox;
import rs.zendenix.icmynet.view.commons.input.validator.NotEmptyValidator;
import rs.zendenix.icmynet.view.commons.input.validator.NumberInRangeValidator;
import rs.zendenix.icmynet.view.commons.input.validator.ValueValidator;
import rs.zendenix.icmynet.view.commons.panel.RequiresActivate;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralSettingsMessages;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.ui.resource.SettingsBundle;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.ldap.LdapConfigurationCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.ldap.LdapConfigurationCommand.COMMAND_TYPE;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.ldap.LdapConfigurationResponse;

public class LdapSettings extends Composite implements RequiresActivate {

    interface LdapSettingsUiBinder extends UiBinder<Widget, LdapSettings> {

    }

    private static LdapSettingsUiBinder uiBinder = GWT.create(LdapSettingsUiBinder.class);

    /**
     * Label for the documentation anchor that the constructor appends to the tip button's tooltip
     * text.
     */
    private static final String LDAP_SETTINGS_DOC_LINK_TITLE = GeneralSettingsMessages.instance
	    .mainPanelEditorLearnMore();
    private static final String LDAP_SETTINGS_DOC_LINK = "https://docs.example/ldap-settings";

    @UiField Style style;
    
    @UiField DockLayoutPanel topLevelDock;

    @UiField SmartTextBox serverAddress;
    @UiField CheckBox ssl;
    @UiField SmartTextBox port;
    @UiField HorizontalPanel authenticationSaslPanel;
    @UiField CustomListBox authenticationType;
    @UiField SmartTextBox authenticationSaslNames;
    /**
     * Fields marked provided = true (tipButton, passwordTest, loader) must be created in the
     * constructor before createAndBindUi runs, because UiBinder then uses those instances instead
     * of creating its own.
     */
    @UiField(provided = true) TipButton tipButton;

    @UiField SmartTextBox domainName;
    @UiField SmartTextBox usersOrganizationUnitAttr;
    @UiField SmartTextBox usersOrganizationUnit;
    @UiField SmartTextBox userNameAttribute;
    @UiField SmartTextBox userObjectClass;
    @UiField RadioButton radioDefaultConfigActiveDirectory;
    @UiField RadioButton radioDefaultConfigOpenLdap;
    @UiField RadioButton radioDefaultConfigCustom;

    @UiField SmartTextBox groupName;
    @UiField RadioButton radioUserInGroup;
    @UiField RadioButton radioGroupInUser;
    @UiField SmartTextBox groupNameAttribute;
    @UiField SmartTextBox groupObjectClass;
    @UiField SmartTextBox groupMemberAttribute;

    @UiField ImageButton save;
    @UiField ImageButton cancel;
    
    @UiField SmartTextBox usernameTest;
    @UiField(provided = true) SmartTextBox passwordTest;
    @UiField ImageButton test;
    @UiField(provided = true) Image loader;
    @UiField Label verifyLabel;
    @UiField Label verifyDetails;

    // This is local copy of configuration which is updated every time change is successfully
    // done so the changes can be easily detected.
    private LdapConfiguration ldapConfiguration;

    public LdapSettings() {
	String text = GeneralSettingsMessages.instance.mainPanelEditorMethodDefinesTooltip();
	// Tooltip HTML: the method tip, a line break, then an anchor that opens the LDAP documentation
	// in a new tab, labelled with the learn-more text.
	this.tipButton = new TipButton(text + " <br>"
		+ "<a href=\"" + LDAP_SETTINGS_DOC_LINK + "\" target=\"_blank\">" + LDAP_SETTINGS_DOC_LINK_TITLE + "</a>");
	this.passwordTest = new SmartTextBox(true);
	this.loader = new Image(SettingsBundle.instance.loader());
	initWidget(uiBinder.createAndBindUi(this));

	// Initialize widgets
	usersOrganizationUnit.setPlaceholder(GeneralSettingsMessages.instance.mainPanelEditorUsers());
	
	// Sends the GET request. When the response carries a configuration, it is stored as the local
	// copy and written into the form.
	getLdapConfiguration();

	// One list item per AuthenticationType constant, labelled with its name and holding the
	// constant itself as the value, so getSelectedValue can be cast straight back to the enum.
	for (LdapConfiguration.AuthenticationType authType : LdapConfiguration.AuthenticationType.values()) {
	    authenticationType.addItem(authType.name(), authType);
	}
	// The SASL panel and names box are shown only while SASL is the selected item, which matches
	// what the change handler does later.
	authenticationSaslPanel.setVisible(AuthenticationType.SASL.equals(authenticationType.getSelectedValue()));
	authenticationSaslNames.setVisible(AuthenticationType.SASL.equals(authenticationType.getSelectedValue()));

	// Images
	ButtonClientBundle images = GWT.create(ButtonClientBundle.class);
	save.setImageResource(images.ok());
	cancel.setImageResource(images.cancel());
	// Only ADMIN users get the Save, Cancel and Verify buttons; enable(isAdmin) below makes every
	// input read-only or disabled for the others.
	boolean isAdmin = Framework.getCredentials().getUserType().equals(UserType.ADMIN);
	save.setVisible(isAdmin);
	cancel.setVisible(isAdmin);
	test.setVisible(isAdmin);
	
	// Set validation rules
	setValidation();

	// If user logged in is not admin, then options are not enabled
	enable(isAdmin);

	// Bind actions
	bind();
    }

    /**
     * Registers every widget handler. It also selects the Active Directory preset and fills its
     * attribute values as the starting form; a configuration later written through fromDataToView
     * replaces them.
     */
    private void bind() {
	// Set 389 or 636 depends if secure connection is set or not
	ssl.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
	    @Override
	    public void onValueChange(ValueChangeEvent<Boolean> event) {
		// Boolean.TRUE.equals treats a null checkbox value as false, so the placeholder falls back
		// to 389.
		setPortPlaceholder(Boolean.TRUE.equals(event.getValue()));
	    }
	});

	// Authentication type
	authenticationType.addChangeHandler(new ChangeHandler() {
	    public void onChange(ChangeEvent event) {
		AuthenticationType authType = (AuthenticationType) ((CustomListBox) event.getSource())
			.getSelectedValue();
		authenticationSaslPanel.setVisible(AuthenticationType.SASL.equals(authType));
		authenticationSaslNames.setVisible(AuthenticationType.SASL.equals(authType));
		// SIMPLE needs no SASL names, so the box is cleared and loses its validators, letting the
		// form pass validation while the box is hidden. Every other type requires a non-empty
		// value.
		if (AuthenticationType.SIMPLE.equals(authType)) {
		    authenticationSaslNames.setText("");
		    authenticationSaslNames.removeAllValidators();
		} else {
		    authenticationSaslNames.addValidator(new NotEmptyValidator());
		}
	    }
	});

	// Radio buttons default configuration
	radioDefaultConfigActiveDirectory.setValue(true);
	// Fills the Active Directory preset values so they match the radio selected just above.
	configActiveDirectory();
	radioDefaultConfigActiveDirectory.addClickHandler(new ClickHandler() {
	    public void onClick(ClickEvent event) {
		configActiveDirectory();
	    }
	});
	radioDefaultConfigOpenLdap.addClickHandler(new ClickHandler() {
	    public void onClick(ClickEvent event) {
		configOpenLdap();
	    }
	});
	radioDefaultConfigCustom.addClickHandler(new ClickHandler() {
	    public void onClick(ClickEvent event) {
		configCustom();
	    }
	});

	// Radio buttons user in group/group in user
	radioUserInGroup.addClickHandler(new ClickHandler() {
	    public void onClick(ClickEvent event) {
		// The whole row holding the group object class is shown and made mandatory, because in
		// user-in-group mode the value is needed.
		groupObjectClass.getParent().setVisible(true);
		groupObjectClass.addValidator(new NotEmptyValidator());
	    }
	});
	radioGroupInUser.addClickHandler(new ClickHandler() {
	    public void onClick(ClickEvent event) {
		// In group-in-user mode the group object class row is hidden and its validators removed,
		// so an empty hidden field does not block Save or Verify.
		groupObjectClass.getParent().setVisible(false);
		groupObjectClass.removeAllValidators();
	    }
	});

	userNameAttribute.addValueChangeHandler(new ValueChangeHandler<String>() {
	    public void onValueChange(ValueChangeEvent<String> event) {
	    }
	});

	// Couple Save/Cancel buttons
	save.addClickHandler(new ClickHandler() {
	    public void onClick(ClickEvent event) {
		setLdapConfiguration();
	    }
	});
	cancel.addClickHandler(new ClickHandler() {
	    public void onClick(ClickEvent event) {
		// Yes/No dialog for discarding unsaved edits. The handler registered next defines what Yes
		// does; No has no effect unless reading the form fails.
		AdvancedInfoDialog aid = new AdvancedInfoDialog(GeneralSettingsMessages.instance.popupCancelLdapConfiguration(), Level.WARN,
			AdvancedInfoDialog.AdvancedDialogType.YESNO);
		aid.addYesClickHandler(new AdvancedDialogClickHandler() {
		    @Override
		    public void onClick() {
			// Yes discards the edits by refilling the form from the local copy or, with no
			// stored configuration, from an empty Active Directory one.
			LdapConfiguration empty = new LdapConfiguration();
			empty.setAuthenticationType(AuthenticationType.SIMPLE);
			empty.setDefaultConfig(LdapDefaultConfig.ACTIVE_DIRECTORY);
			fromDataToView(ldapConfiguration != null ? ldapConfiguration : empty);
		    }
		});
		aid.setGlassEnabled(true);
		aid.setTitle(GeneralSettingsMessages.instance.popupCancelChangesTitle());
		aid.hideCloseButton();
		try {
		    // The dialog appears only when the form differs from the local copy. Without a local
		    // copy, changes() returns true, so the else branch only runs with a non-null
		    // ldapConfiguration.
		    if (changes()) {
			aid.show();
		    } else {
			fromDataToView(ldapConfiguration);
		    }
		} catch (InvalidInputException e) {
		    // When reading the form throws, the form cannot be compared, so the dialog is shown
		    // anyway. Choosing No then posts the validation message as a warning.
		    final String msg = e.getMessage();
		    aid.addNoClickHandler(new AdvancedDialogClickHandler() {
			@Override
			public void onClick() {
			    Framework.fireEvent(new MessageEvent(MessageType.WARNING, msg));
			};
		    });
		    aid.show();
		}
	    }
	});

	// Verify button
	test.addClickHandler(new ClickHandler() {
	    public void onClick(ClickEvent event) {
		try {
		    hideVerificationResults();
		    // The loader is shown and both result labels are cleared before the form is read, so
		    // stale results never stay next to a new request.
		    loader.setStyleName(style.loaderVisible());
		    verifyLabel.setText("");
		    verifyDetails.setText("");
		    
		    // Verification sends the edited form, not the saved configuration, together with the
		    // test credentials typed into the test boxes.
		    LdapConfiguration ldapConfig = fromViewToData();
		    ldapConfig.setUsernameTest(usernameTest.getText());
		    ldapConfig.setPasswordTest(passwordTest.getText());
		    LdapConfigurationCommand verify = new LdapConfigurationCommand(Framework.getSession("controlpanel"),
			    COMMAND_TYPE.VERIFY, ldapConfig);
		    Framework.execute(verify, new ServiceResponse<LdapConfigurationResponse>() {
			public void onResponse(LdapConfigurationResponse result) {
			    // The loader is hidden on every response before the result is shown, whether it
			    // succeeded or failed.
			    loader.setStyleName(style.loaderInvisible());
			    if (result.isSuccess()) {
				verificationSucceeded(result);
			    } else {
				verificationFailed(result);
			    }
			}
		    });
		} catch (InvalidInputException e) {
		    // Invalid input sends no request, so the loader is hidden again right away.
		    loader.setStyleName(style.loaderInvisible());
		}

	    }
	});

    }

    /**
     * 636 when SSL is checked, 389 otherwise. This only sets a placeholder: an empty port box
     * still sends no port to the server.
     */
    private void setPortPlaceholder(boolean ssl) {
	port.setPlaceholder(ssl ? "636" : "389");
    }

    private void setValidation() {
	serverAddress.addValidator(new NotEmptyValidator());
	domainName.addValidator(new NotEmptyValidator());
	userNameAttribute.addValidator(new NotEmptyValidator());
	userObjectClass.addValidator(new NotEmptyValidator());
	groupNameAttribute.addValidator(new NotEmptyValidator());
	groupObjectClass.addValidator(new NotEmptyValidator());
	groupMemberAttribute.addValidator(new NotEmptyValidator());
	groupName.addValidator(new NotEmptyValidator());
	// An empty port sends no port at all; any other text must be a port number.
	port.addValidator(new ValueValidator() {
	    @Override
	    public String validate(String value) {
		// An empty port is accepted and fromViewToData then sets no port. Any other text must be a
		// number from 1 to 65535: "636" passes, while "0" and "70000" fail.
		return value.isEmpty() ? null : new NumberInRangeValidator(1, 65535).validate(value);
	    }
	});
	usernameTest.addValidator(new NotEmptyValidator());
	passwordTest.addValidator(new NotEmptyValidator());
    }

    /**
     * Active Directory preset: fixed attribute names, with the organization unit rows hidden
     * because this preset does not use them.
     */
    private void configActiveDirectory() {
	userNameAttribute.setText("sAMAccountName");
	userObjectClass.setText("organizationalPerson");
	groupNameAttribute.setText("cn");
	groupObjectClass.setText("group");
	groupMemberAttribute.setText("memberOf");
	usersOrganizationUnitAttr.getParent().setVisible(false);
	usersOrganizationUnit.getParent().setVisible(false);
    }

    /**
     * OpenLDAP preset: different attribute names, with the organization unit rows shown for
     * editing.
     */
    private void configOpenLdap() {
	userNameAttribute.setText("uid");
	userObjectClass.setText("inetOrgPerson");
	groupNameAttribute.setText("cn");
	groupObjectClass.setText("groupOfNames");
	groupMemberAttribute.setText("member");
	usersOrganizationUnitAttr.getParent().setVisible(true);
	usersOrganizationUnit.getParent().setVisible(true);
    }

    /**
     * Custom clears every attribute box, including both organization unit boxes, and shows the
     * organization unit rows so the user fills them all in.
     */
    private void configCustom() {
	usersOrganizationUnitAttr.setText("");
	usersOrganizationUnit.setText("");
	userNameAttribute.setText("");
	userObjectClass.setText("");
	groupNameAttribute.setText("");
	groupObjectClass.setText("");
	groupMemberAttribute.setText("");
	usersOrganizationUnitAttr.getParent().setVisible(true);
	usersOrganizationUnit.getParent().setVisible(true);
    }

    /*
     * LDAP configuration - related
     */

    private void getLdapConfiguration() {
	// GET request for the stored configuration, sent with the "controlpanel" session.
	LdapConfigurationCommand get = new LdapConfigurationCommand(Framework.getSession("controlpanel"),
		COMMAND_TYPE.GET);
	Framework.execute(get, new ServiceResponse<LdapConfigurationResponse>() {
	    public void onResponse(LdapConfigurationResponse result) {
		LdapConfiguration config = result.getConfiguration();
		if (config != null) {
		    ldapConfiguration = config;
		    fromDataToView(config);
		} else {
		    // With nothing stored, the form keeps its defaults and only the port placeholder is
		    // brought in line with the SSL checkbox.
		    setPortPlaceholder(Boolean.TRUE.equals(ssl.getValue()));
		}
	    }
	});
    }

    /**
     * Validates and sends the form with a SET command. On success the server's answer becomes the
     * new local copy and the form is refilled. On failure the server's message is shown, or a
     * generic one when the server sent none.
     */
    private void setLdapConfiguration() {
	try {
	    LdapConfigurationCommand set = new LdapConfigurationCommand(Framework.getSession("controlpanel"),
		    COMMAND_TYPE.SET, fromViewToData());
	    Framework.execute(set, new ServiceResponse<LdapConfigurationResponse>() {
		public void onResponse(LdapConfigurationResponse result) {
		    if (result.isSuccess()) {
			Framework.fireEvent(new MessageEvent(GeneralSettingsMessages.instance.notificationLdapConfigurationSaved()));
			// When the response carries no configuration, the form is refilled from the previous
			// local copy, if there is one.
			if (result.getConfiguration() != null) {
			    ldapConfiguration = result.getConfiguration();
			}
			if (ldapConfiguration != null) {
			    fromDataToView(ldapConfiguration);
			}
		    } else {
			if (result.hasMessage()) {
			    Framework.fireEvent(new MessageEvent(result.getMessage()));
			} else {
			    Framework.fireEvent(new MessageEvent(GeneralSettingsMessages.instance.notificationCantSaveLdapConfigurations()));
			}
		    }
		}
	    });
	} catch (InvalidInputException e) {
	    // Reading the form failed, so nothing is sent and the validation error is posted as a
	    // warning.
	    Framework.fireEvent(new MessageEvent(MessageType.WARNING, e.getValidationError()));
	}
    }

    /**
     * Writes every configuration field into its widget and sets the related visibility and
     * validators, mirroring what the radio and list handlers do on user clicks.
     */
    private void fromDataToView(LdapConfiguration config) {
	serverAddress.setText(config.getServerAddress());
	ssl.setValue(config.isSsl());
	// A null port leaves the box empty, which the port validator accepts.
	port.setText((config.getPort() != null) ? config.getPort().toString() : "");
	setPortPlaceholder(config.isSsl());
	authenticationType.setSelectedValue(config.getAuthenticationType());
	// The index is set again, with the true flag, only when the configuration's authentication
	// type matched an item; an index of -1 means no item matched.
	if (authenticationType.getSelectedIndex() != -1) {
	    authenticationType.setSelectedIndex(authenticationType.getSelectedIndex(), true);
	}
	authenticationSaslNames.setText(config.getAuthenticationSaslNames());
	domainName.setText(config.getDomainName());
	usersOrganizationUnitAttr.setText(config.getOrganizationUnitAttr());
	usersOrganizationUnit.setText(config.getOrganizationUnitValue());
	userNameAttribute.setText(config.getUserNameAttribute());
	userObjectClass.setText(config.getUserObjectClass());
	// A null or unknown default config selects no radio here, so the previously selected radio
	// stays checked.
	if (LdapDefaultConfig.ACTIVE_DIRECTORY.equals(config.getDefaultConfig())) {
	    radioDefaultConfigActiveDirectory.setValue(true);
	} else if (LdapDefaultConfig.OPEN_LDAP.equals(config.getDefaultConfig())) {
	    radioDefaultConfigOpenLdap.setValue(true);
	} else if (LdapDefaultConfig.CUSTOM.equals(config.getDefaultConfig())) {
	    radioDefaultConfigCustom.setValue(true);
	}
	// The organization unit rows are hidden only for ACTIVE_DIRECTORY; OPEN_LDAP, CUSTOM and a
	// null default config all show them.
	usersOrganizationUnitAttr.getParent().setVisible(!LdapDefaultConfig.ACTIVE_DIRECTORY.equals(config.getDefaultConfig()));
	usersOrganizationUnit.getParent().setVisible(!LdapDefaultConfig.ACTIVE_DIRECTORY.equals(config.getDefaultConfig()));
	groupName.setText(config.getGroupName());
	// The group object class validator follows the membership mode, so a hidden, empty field does
	// not block saving in group-in-user mode.
	if (config.isUserInGroup()) {
	    radioUserInGroup.setValue(true);
	    groupObjectClass.addValidator(new NotEmptyValidator());
	} else {
	    radioGroupInUser.setValue(true);
	    groupObjectClass.removeAllValidators();
	}
	groupNameAttribute.getParent().setVisible(config.isUserInGroup());
	groupNameAttribute.setText(config.getGroupNameAttribute());
	groupObjectClass.getParent().setVisible(config.isUserInGroup());
	groupObjectClass.setText(config.getGroupObjectClass());
	groupMemberAttribute.setText(config.getGroupMemberAttribute());
    }

    /**
     * Builds a new LdapConfiguration from the current widget values; the caller decides whether to
     * save, verify or compare it.
     */
    private LdapConfiguration fromViewToData() throws InvalidInputException {
	LdapConfiguration conf = new LdapConfiguration();
	conf.setServerAddress(serverAddress.getText());
	conf.setSsl(ssl.getValue());
	// The port is set only for non-empty text. "389" becomes 389, and an empty box leaves the port
	// unset (null in changes()).
	if (!port.getText().isEmpty()) {
	    conf.setPort(Integer.parseInt(port.getText()));
	}
	conf.setAuthenticationType((AuthenticationType) authenticationType.getSelectedValue());
	conf.setAuthenticationSaslNames(authenticationSaslNames.getText());
	conf.setDomainName(domainName.getText());
	conf.setOrganizationUnitAttr(usersOrganizationUnitAttr.getText());
	conf.setOrganizationUnitValue(usersOrganizationUnit.getText());
	conf.setUserNameAttribute(userNameAttribute.getText());
	conf.setUserObjectClass(userObjectClass.getText());
	// The default config is taken from whichever preset radio is checked; if none is checked, it
	// stays unset.
	if (Boolean.TRUE.equals(radioDefaultConfigActiveDirectory.getValue())) {
	    conf.setDefaultConfig(LdapDefaultConfig.ACTIVE_DIRECTORY);
	} else if (Boolean.TRUE.equals(radioDefaultConfigOpenLdap.getValue())) {
	    conf.setDefaultConfig(LdapDefaultConfig.OPEN_LDAP);
	} else if (Boolean.TRUE.equals(radioDefaultConfigCustom.getValue())) {
	    conf.setDefaultConfig(LdapDefaultConfig.CUSTOM);
	}
	conf.setGroupName(groupName.getText());
	if (Boolean.TRUE.equals(radioUserInGroup.getValue())) {
	    conf.setUserInGroup(true);
	} else if (Boolean.TRUE.equals(radioGroupInUser.getValue())) {
	    conf.setUserInGroup(false);
	}
	conf.setGroupNameAttribute(groupNameAttribute.getText());
	conf.setGroupObjectClass(groupObjectClass.getText());
	conf.setGroupMemberAttribute(groupMemberAttribute.getText());
	return conf;
    }
    
    /**
     * Switches the whole form between editable and locked. Text boxes become read-only, while list
     * boxes, checkboxes, radios and buttons become disabled.
     */
    private void enable(boolean enabled) {
	serverAddress.setReadOnly(!enabled);
	domainName.setReadOnly(!enabled);
	authenticationType.setEnabled(enabled);
	authenticationSaslNames.setEnabled(enabled);
	ssl.setEnabled(enabled);
	port.setReadOnly(!enabled);
	usersOrganizationUnitAttr.setReadOnly(!enabled);
	usersOrganizationUnit.setReadOnly(!enabled);
	userNameAttribute.setReadOnly(!enabled);
	userObjectClass.setReadOnly(!enabled);
	radioDefaultConfigActiveDirectory.setEnabled(enabled);
	radioDefaultConfigOpenLdap.setEnabled(enabled);
	radioDefaultConfigCustom.setEnabled(enabled);
	groupName.setReadOnly(!enabled);
	radioUserInGroup.setEnabled(enabled);
	radioGroupInUser.setEnabled(enabled);
	groupNameAttribute.setReadOnly(!enabled);
	groupObjectClass.setReadOnly(!enabled);
	groupMemberAttribute.setReadOnly(!enabled);
	save.setEnabled(enabled);
	cancel.setEnabled(enabled);
	usernameTest.setReadOnly(!enabled);
	passwordTest.setReadOnly(!enabled);
	test.setEnabled(enabled);
    }

    /**
     * Reads the form and compares it with the local copy, field by field, returning true at the
     * first difference. It returns true when there is no local copy, and false only when every
     * compared field matches.
     */
    private boolean changes() throws InvalidInputException {
	LdapConfiguration input = fromViewToData();
	if (ldapConfiguration == null) {
	    return true;
	}
	if (input.getServerAddress() != ldapConfiguration.getServerAddress()) {
	    return true;
	}
	if (input.isSsl() != ldapConfiguration.isSsl()) {
	    return true;
	}
	// The port field may be left empty, in which case no port is set
	if (input.getPort() == null ? ldapConfiguration.getPort() != null : !input.getPort().equals(ldapConfiguration.getPort())) {
	    return true;
	}
	if (input.getAuthenticationType() != ldapConfiguration.getAuthenticationType()) {
	    return true;
	}
	// SASL names are compared only when SASL is the selected type, because SIMPLE clears that box.
	if (AuthenticationType.SASL.equals(input.getAuthenticationType())
		&& input.getAuthenticationSaslNames() != ldapConfiguration.getAuthenticationSaslNames()) {
	    return true;
	}
	if (input.getDomainName() != ldapConfiguration.getDomainName()) {
	    return true;
	}
	if (input.getDefaultConfig() != ldapConfiguration.getDefaultConfig()) {
	    return true;
	}
	if (input.getOrganizationUnitAttr() != ldapConfiguration.getOrganizationUnitAttr()) {
	    return true;
	}
	if (input.getOrganizationUnitValue() != ldapConfiguration.getOrganizationUnitValue()) {
	    return true;
	}
	if (input.getUserNameAttribute() != ldapConfiguration.getUserNameAttribute()) {
	    return true;
	}
	if (input.getUserObjectClass() != ldapConfiguration.getUserObjectClass()) {
	    return true;
	}
	if (input.getGroupName() != ldapConfiguration.getGroupName()) {
	    return true;
	}
	if (input.isUserInGroup() != ldapConfiguration.isUserInGroup()) {
	    return true;
	}
	if (input.getGroupNameAttribute() != ldapConfiguration.getGroupNameAttribute()) {
	    return true;
	}
	if (input.getGroupObjectClass() != ldapConfiguration.getGroupObjectClass()) {
	    return true;
	}
	if (input.getGroupMemberAttribute() != ldapConfiguration.getGroupMemberAttribute()) {
	    return true;
	}
	return false;
    }

    /**
     * Swaps the label from failure to success styling and shows the success text; verifyDetails
     * was already cleared when the request was sent.
     */
    private void verificationSucceeded(LdapConfigurationResponse result) {
	verifyLabel.removeStyleName(style.verificationFailure());
	verifyLabel.addStyleName(style.verificationSucess());
	verifyLabel.setText(GeneralSettingsMessages.instance.mainPanelEditorVerificationSuccessful());
    }

    /**
     * Styles the label as a failure and shows the server's message in verifyDetails as the reason.
     */
    private void verificationFailed(LdapConfigurationResponse result) {
	hideVerificationResults();
	verifyLabel.removeStyleName(style.verificationSucess());
	verifyLabel.addStyleName(style.verificationFailure());
	verifyLabel.setText(GeneralSettingsMessages.instance.mainPanelEditorVerificationFailed());
	verifyDetails.setText(result.getMessage());
	
    }
    
    private void hideVerificationResults() {
    }


    /**
     * CSS class names from the template. The loader classes show and hide the spinner during
     * verification, and the verification classes color the result label.
     */
    interface Style extends CssResource {
	String verificationSucess();
	String verificationFailure();
	String loaderVisible();
	String loaderInvisible();
	String blockVisible();
	String blockInvisible();
    }

    @Override
    public void activate() {
    }

}
