/*
 * Declares the localized text for the general settings screens as a GWT Messages interface. Each
 * method is tied by its @Key annotation to an entry in the locale property files, and GWT's
 * deferred binding generates the implementation at compile time. The shared instance field is the
 * one entry point, so callers read text as GeneralSettingsMessages.instance followed by a method
 * call. Methods with no parameters return a fixed string for the current locale. Methods with
 * parameters insert their arguments into numbered placeholders such as {0} and {1}, by argument
 * position. Every method is a pure lookup and format, with no state and no required call order.
 */
package rs.zendenix.icmynet.view.framework.client.locale;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.Messages;

/**
 * Extending Messages rather than Constants lets methods take arguments. Every string, including
 * those for parameterless methods, then goes through MessageFormat-style parsing, so a literal
 * single quote or brace in a translation has to be written in its escaped form.
 */
public interface GeneralSettingsMessages extends Messages {

    /**
     * Interface fields are implicitly public static final, so one generated implementation is
     * created when the interface is first initialized and every caller shares it. GWT.create works
     * only in code compiled by GWT or run under GWT's test support; on a plain JVM, initializing
     * this interface fails.
     */
    GeneralSettingsMessages instance = GWT.create(GeneralSettingsMessages.class);

    @Key("mainPanel.editor.AddingNewUser")
    String mainPanelEditorAddingNewUser();

    @Key("mainPanel.editor.LoginInformation")
    String mainPanelEditorLoginInformation();

    @Key("mainPanel.editor.FirstName")
    String mainPanelEditorFirstName();

    @Key("mainPanel.editor.Permissions")
    String mainPanelEditorPermissions();

    /**
     * This key is spelled Firstname, while the label above uses FirstName. Keys are case
     * sensitive, so each property file must use exactly the form written here.
     */
    @Key("mainPanel.editor.FirstnameWarning")
    String mainPanelEditorFirstnameWarning();

    @Key("mainPanel.editor.NewPassword")
    String mainPanelEditorNewPassword();

    /**
     * Keys under mainPanel.button are separate from the editor and config keys, so a button
     * caption can be worded differently from a label for the same idea in any locale.
     */
    @Key("mainPanel.button.Save")
    String mainPanelButtonSave();

    @Key("mainPanel.button.Close")
    String mainPanelButtonClose();

    @Key("mainPanel.button.Cancel")
    String mainPanelButtonCancel();

    @Key("mainPanel.button.Add")
    String mainPanelButtonAdd();

    @Key("mainPanel.button.Verify")
    String mainPanelButtonVerify();

    @Key("mainPanel.button.Refresh")
    String mainPanelButtonRefresh();

    /**
     * This table header and the editor label under mainPanel.editor.Name are distinct keys, so
     * each locale can word them independently.
     */
    @Key("mainPanel.table.Name")
    String mainPanelTableName();

    @Key("mainPanel.config.NetworkParameters")
    String mainPanelConfigNetworkParameters();

    @Key("mainPanel.config.ServerAddress")
    String mainPanelConfigServerAddress();

    @Key("mainPanel.config.LicenceDetailsMessage")
    String mainPanelConfigLicenceDetailsMessage();

    @Key("mainPanel.config.LanguageDetailsMessage")
    String mainPanelConfigLanguageDetailsMessage();

    @Key("mainPanel.config.TimewindowDetailsMessage")
    String mainPanelConfigTimewindowDetailsMessage();

    @Key("mainPanel.config.InstallationCode")
    String mainPanelConfigInstallationCode();

    @Key("mainPanel.config.LicenseDetails")
    String mainPanelConfigLicenseDetails();

    @Key("mainPanel.config.SMTPServer")
    String mainPanelConfigSMTPServer();

    @Key("mainPanel.config.FromAddress")
    String mainPanelConfigFromAddress();

    @Key("mainPanel.config.SMTPPassword")
    String mainPanelConfigSMTPPassword();

    @Key("mainPanel.config.DatePreference")
    String mainPanelConfigDatePreference();

    @Key("popup.CloseAddTitle")
    String popupCloseAddTitle();

    @Key("popup.CloseAddUserMessage")
    String popupCloseAddUserMessage();

    /**
     * The key is used exactly as spelled here, Permition included, so the property files must
     * contain this same spelling or the lookup finds no entry.
     */
    @Key("notification.PermitionLevelNone")
    String notificationPermitionLevelNone();

    @Key("notification.InsufficientPrivileges")
    String notificationInsufficientPrivileges();

    @Key("tabPanel.Users")
    String tabPanelUsers();

    @Key("tabPanel.LDAP")
    String tabPanelLDAP();

    @Key("tabPanel.SNMPPolicies")
    String tabPanelSNMPPolicies();

    @Key("tabPanel.License")
    String tabPanelLicense();

    @Key("tabPanel.Email")
    String tabPanelEmail();

    @Key("tabPanel.Branding")
    String tabPanelBranding();

    @Key("tabPanel.Language")
    String tabPanelLanguage();

    @Key("tabPanel.Reports")
    String tabPanelReports();

    @Key("tabPanel.DSCP")
    String tabPanelDSCP();

    @Key("tabPanel.AS")
    String tabPanelAS();

    @Key("tabPanel.Service")
    String tabPanelService();

    @Key("tabPanel.Protocol")
    String tabPanelProtocol();

    @Key("tabPanel.DisplayNames")
    String tabPanelDisplayNames();

    @Key("tabPanel.TimeWindow")
    String tabPanelTimeWindow();

    @Key("tabPanel.Devices")
    String tabPanelDevices();

    @Key("mainPanel.table.Action")
    String mainPanelTableAction();

    @Key("mainPanel.table.Mobile")
    String mainPanelTableMobile();

    @Key("mainPanel.table.Email")
    String mainPanelTableEmail();

    @Key("mainPanel.table.UserType")
    String mainPanelTableUserType();

    @Key("mainPanel.table.LdapUser")
    String mainPanelTableLdapUser();

    @Key("mainPanel.table.Username")
    String mainPanelTableUsername();

    @Key("mainPanel.editor.InvalidLastname")
    String mainPanelEditorInvalidLastname();

    @Key("mainPanel.editor.InvalidUsernameFormat")
    String mainPanelEditorInvalidUsernameFormat();

    @Key("mainPanel.editor.InvalidPasswordFormat")
    String mainPanelEditorInvalidPasswordFormat();

    @Key("mainPanel.editor.PasswordsDoNotMatch")
    String mainPanelEditorPasswordsDoNotMatch();

    @Key("popup.ClosingEditOperationTitle")
    String popupClosingEditOperationTitle();

    /**
     * editorName fills {0} as passed. The generated method does not translate it, so any
     * localization of that text has to happen before the call.
     */
    @Key("popup.ClosingEditOperation")
    String popupClosingEditOperation(String editorName);

    /**
     * The editing and details headers for a user each take the user name as their only argument,
     * {0}. A translation can place that name anywhere in its sentence.
     */
    @Key("mainPanel.editor.EditingUser")
    String mainPanelEditorEditingUser(String userName);

    @Key("mainPanel.editor.UserDetails")
    String mainPanelEditorUserDetails(String userName);

    @Key("mainPanel.editor.Edit")
    String mainPanelEditorEdit();

    @Key("mainPanel.editor.ViewDetails")
    String mainPanelEditorViewDetails();

    @Key("mainPanel.editor.Remove")
    String mainPanelEditorRemove();

    /**
     * This is a generic removal confirmation with the item name as {0}. The protocol, AS and
     * service removals further down use their own keys with two arguments instead.
     */
    @Key("popup.ConfirmRemoveAction")
    String popupConfirmRemoveAction(String name);

    @Key("popup.RemoveUserTitle")
    String popupRemoveUserTitle();

    @Key("notification.RemovinUserError")
    String notificationRemovinUserError();

    @Key("mainPanel.editor.UserTypeGuest")
    String mainPanelEditorUserTypeGuest();

    @Key("mainPanel.editor.UserTypeUser")
    String mainPanelEditorUserTypeUser();

    @Key("mainPanel.editor.UserTypeAdmin")
    String mainPanelEditorUserTypeAdmin();

    @Key("mainPanel.editor.UserTypeGuestTooltip")
    String mainPanelEditorUserTypeGuestTooltip();

    @Key("mainPanel.editor.UserTypeUserTooltip")
    String mainPanelEditorUserTypeUserTooltip();

    @Key("mainPanel.editor.UserTypeAdminTooltip")
    String mainPanelEditorUserTypeAdminTooltip();

    @Key("notification.GuestPermissionLevel")
    String notificationGuestPermissionLevel();

    @Key("mainPanel.editor.Password")
    String mainPanelEditorPassword();

    @Key("mainPanel.editor.RepeatPassword")
    String mainPanelEditorRepeatPassword();

    /**
     * userName is inserted as {0} exactly as passed, with no escaping or formatting by this
     * interface.
     */
    @Key("notification.ErrorSavingUser")
    String notificationErrorSavingUser(String userName);

    @Key("mainPanel.editor.LastName")
    String mainPanelEditorLastName();

    @Key("mainPanel.editor.ContactInformation")
    String mainPanelEditorContactInformation();

    @Key("mainPanel.editor.Address")
    String mainPanelEditorAddress();

    @Key("mainPanel.editor.Phone")
    String mainPanelEditorPhone();

    @Key("mainPanel.editor.Mobile")
    String mainPanelEditorMobile();

    @Key("mainPanel.editor.Modules")
    String mainPanelEditorModules();

    @Key("notification.LdapConfigurationSaved")
    String notificationLdapConfigurationSaved();

    @Key("notification.CantSaveLdapConfigurations")
    String notificationCantSaveLdapConfigurations();

    @Key("popup.CancelLdapConfiguration")
    String popupCancelLdapConfiguration();

    @Key("popup.ContinueExport")
    String popupContinueExport();

    @Key("popup.CancelChangesTitle")
    String popupCancelChangesTitle();

    @Key("mainPanel.config.Authentication")
    String mainPanelConfigAuthentication();

    @Key("mainPanel.config.Port")
    String mainPanelConfigPort();

    @Key("mainPanel.config.Type")
    String mainPanelConfigType();

    @Key("mainPanel.config.Method")
    String mainPanelConfigMethod();

    @Key("mainPanel.config.MappingRules")
    String mainPanelConfigMappingRules();

    @Key("mainPanel.config.BaseDN")
    String mainPanelConfigBaseDN();

    @Key("mainPanel.config.ChooseYourImplementation")
    String mainPanelConfigChooseYourImplementation();

    @Key("mainPanel.config.ActiveDirectory")
    String mainPanelConfigActiveDirectory();

    @Key("mainPanel.config.OpenLDAP")
    String mainPanelConfigOpenLDAP();

    @Key("mainPanel.config.Custom")
    String mainPanelConfigCustom();

    @Key("mainPanel.config.UserAttribute")
    String mainPanelConfigUserAttribute();

    @Key("mainPanel.config.MemberAttribute")
    String mainPanelConfigMemberAttribute();

    @Key("mainPanel.config.GroupAttribute")
    String mainPanelConfigGroupAttribute();

    @Key("mainPanel.config.UserObjectClass")
    String mainPanelConfigUserObjectClass();

    @Key("mainPanel.config.GroupObjectClass")
    String mainPanelConfigGroupObjectClass();

    @Key("mainPanel.config.GroupName")
    String mainPanelConfigGroupName();

    @Key("mainPanel.config.UserInGroup")
    String mainPanelConfigUserInGroup();

    @Key("mainPanel.config.GroupInUser")
    String mainPanelConfigGroupInUser();

    @Key("mainPanel.config.CancelAllChanges")
    String mainPanelConfigCancelAllChanges();

    @Key("mainPanel.config.HowToCheckGroups")
    String mainPanelConfigHowToCheckGroups();

    @Key("mainPanel.config.VerifyLDAPLogin")
    String mainPanelConfigVerifyLDAPLogin();

    @Key("mainPanel.editor.EditingPolicy")
    String mainPanelEditorEditingPolicy(String policyName);

    @Key("mainPanel.editor.PolicyDetails")
    String mainPanelEditorPolicyDetails(String policyName);

    @Key("popup.RemoveSNMPPolicyMapping")
    String popupRemoveSNMPPolicyMapping();

    @Key("notification.RemovingSNMPPolicyError")
    String notificationRemovingSNMPPolicyError(String policyName);

    /**
     * This method names its parameter publicName, while the error text above names it policyName.
     * Placeholders are bound by position, not by parameter name, so both fill {0}.
     */
    @Key("notification.SNMPPolicyRemoved")
    String notificationSNMPPolicyRemoved(String publicName);

    @Key("notification.PolicyUsedByDevice")
    String notificationPolicyUsedByDevice(String publicName);

    @Key("mainPanel.table.SNMPVersion")
    String mainPanelTableSNMPVersion();

    /**
     * mainPanel.table.Port, mainPanel.editor.Port and mainPanel.config.Port are three separate
     * keys, so changing the wording of one leaves the other two unchanged.
     */
    @Key("mainPanel.table.Port")
    String mainPanelTablePort();

    @Key("mainPanel.table.V3SecurityLevel")
    String mainPanelTableV3SecurityLevel();

    @Key("mainPanel.editor.AddNewPolicy")
    String mainPanelEditorAddNewPolicy();

    @Key("popup.ClosingAddPolicy")
    String popupClosingAddPolicy();

    @Key("mainPanel.editor.Community")
    String mainPanelEditorCommunity();

    @Key("mainPanel.editor.Username")
    String mainPanelEditorUsername();

    @Key("mainPanel.editor.SavePolicyValues")
    String mainPanelEditorSavePolicyValues();

    @Key("mainPanel.editor.CancelChanges")
    String mainPanelEditorCancelChanges();

    @Key("mainPanel.editor.Port")
    String mainPanelEditorPort();

    /**
     * The notification.* entries further down, from PolicyName through PrivacyPassphrase, are
     * separate keys from these editor labels. A field can therefore be labelled one way in the
     * form and named another way in a message.
     */
    @Key("mainPanel.editor.Timeout")
    String mainPanelEditorTimeout();

    @Key("mainPanel.editor.Retries")
    String mainPanelEditorRetries();

    @Key("mainPanel.editor.Repeaters")
    String mainPanelEditorRepeaters();

    @Key("mainPanel.editor.AccessLevel")
    String mainPanelEditorAccessLevel();

    @Key("mainPanel.editor.OrganizationalUnitAttribute")
    String mainPanelEditorOrganizationalUnitAttribute();

    @Key("mainPanel.editor.OrganizationalUnit")
    String mainPanelEditorOrganizationalUnit();

    @Key("mainPanel.editor.LearnMore")
    String mainPanelEditorLearnMore();

    @Key("mainPanel.editor.MethodDefinesTooltip")
    String mainPanelEditorMethodDefinesTooltip();

    @Key("mainPanel.editor.Users")
    String mainPanelEditorUsers();

    @Key("mainPanel.editor.VerificationFailed")
    String mainPanelEditorVerificationFailed();

    @Key("mainPanel.editor.VerificationSuccessful")
    String mainPanelEditorVerificationSuccessful();

    @Key("mainPanel.editor.DeviceDetails")
    String mainPanelEditorDeviceDetails(String deviceName);

    @Key("mainPanel.editor.EditingDevice")
    String mainPanelEditorEditingDevice(String deviceName);

    /**
     * name fills {0}. The matching title text, RemoveSNMPDeviceMapping, takes no argument.
     */
    @Key("popup.RemovingSNMPDevice")
    String popupRemovingSNMPDevice(String name);

    @Key("popup.RemoveSNMPDeviceMapping")
    String popupRemoveSNMPDeviceMapping();

    @Key("notification.RemovingSNMPDeviceError")
    String notificationRemovingSNMPDeviceError(String publicName);

    @Key("notification.SNMPDeviceRemoved")
    String notificationSNMPDeviceRemoved(String publicName);

    @Key("mainPanel.table.SNMPPolicy")
    String mainPanelTableSNMPPolicy();

    @Key("mainPanel.table.IP")
    String mainPanelTableIP();

    @Key("mainPanel.table.DeviceType")
    String mainPanelTableDeviceType();

    @Key("mainPanel.editor.AddNewDevice")
    String mainPanelEditorAddNewDevice();

    @Key("popup.ClosingAddSNMPDevice")
    String popupClosingAddSNMPDevice();

    @Key("notification.SelectSNMPPolicy")
    String notificationSelectSNMPPolicy();

    @Key("notification.SelectDeviceTypeForDevice")
    String notificationSelectDeviceTypeForDevice();

    /**
     * The detect and test progress texts have no arguments. The result texts that follow carry the
     * policy name, the error text, or both.
     */
    @Key("mainPanel.editor.DetectingPolicyPleaseWait")
    String mainPanelEditorDetectingPolicyPleaseWait();

    @Key("mainPanel.editor.TestingPolicyPleaseWait")
    String mainPanelEditorTestingPolicyPleaseWait();

    @Key("mainPanel.editor.NoneOfPoliciesWorks")
    String mainPanelEditorNoneOfPoliciesWorks();

    @Key("mainPanel.editor.PolicyDetectedAndSet")
    String mainPanelEditorPolicyDetectedAndSet(String policyName);

    /**
     * errorMsg is inserted unchanged as {0}. This interface does not translate it, so it appears
     * in whatever language the caller's text is in.
     */
    @Key("mainPanel.editor.DetectingPolicyError")
    String mainPanelEditorDetectingPolicyError(String errorMsg);

    /**
     * policyName is {0} and errorMsg is {1}, by position. A translation may put them in either
     * order in its sentence, but callers must keep this argument order.
     */
    @Key("mainPanel.editor.TestingPolicyError")
    String mainPanelEditorTestingPolicyError(String policyName, String errorMsg);

    @Key("mainPanel.editor.PolicyDontWork")
    String mainPanelEditorPolicyDontWork(String policyName);

    @Key("mainPanel.editor.PolicyWorks")
    String mainPanelEditorPolicyWorks(String policyName);

    @Key("mainPanel.editor.SaveDeviceValues")
    String mainPanelEditorSaveDeviceValues();

    @Key("mainPanel.editor.Name")
    String mainPanelEditorName();

    @Key("mainPanel.editor.IP")
    String mainPanelEditorIP();

    @Key("mainPanel.editor.Policy")
    String mainPanelEditorPolicy();

    @Key("mainPanel.editor.DeviceType")
    String mainPanelEditorDeviceType();

    @Key("mainPanel.button.Test")
    String mainPanelButtonTest();

    @Key("mainPanel.button.Detect")
    String mainPanelButtonDetect();

    @Key("notification.PleaseUploadKeyFile")
    String notificationPleaseUploadKeyFile();

    /**
     * The key is used exactly as spelled here, Succesfull included, and every locale file must
     * match it.
     */
    @Key("notification.LicenseUpdateSuccesfull")
    String notificationLicenseUpdateSuccesfull();

    @Key("mainPanel.config.RefreshLicenseProperties")
    String mainPanelConfigRefreshLicenseProperties();

    @Key("mainPanel.config.UploadLicenseKey")
    String mainPanelConfigUploadLicenseKey();

    @Key("mainPanel.button.Upload")
    String mainPanelButtonUpload();

    @Key("mainPanel.config.LicenseExpirationDate")
    String mainPanelConfigLicenseExpirationDate();

    @Key("mainPanel.config.SupportExpirationDate")
    String mainPanelConfigSupportExpirationDate();

    @Key("mainPanel.config.Version")
    String mainPanelConfigVersion();

    @Key("mainPanel.config.LicensedTo")
    String mainPanelConfigLicensedTo();

    @Key("mainPanel.config.LicenseType")
    String mainPanelConfigLicenseType();

    @Key("mainPanel.button.Send")
    String mainPanelButtonSend();

    @Key("mainPanel.config.InvalidMailServer")
    String mainPanelConfigInvalidMailServer();

    @Key("notification.CantSaveEmailProperties")
    String notificationCantSaveEmailProperties();

    @Key("notification.EmailPropertiesSaved")
    String notificationEmailPropertiesSaved();

    @Key("notification.LogoAndFooterSaved")
    String notificationLogoAndFooterSaved();

    @Key("mainPanel.config.ChooseLogo")
    String mainPanelConfigChooseLogo();

    @Key("mainPanel.config.FooterText")
    String mainPanelConfigFooterText();

    @Key("mainPanel.config.FooterLink")
    String mainPanelConfigFooterLink();

    @Key("mainPanel.config.UploadImageRule")
    String mainPanelConfigUploadImageRule();

    @Key("mainPanel.editor.UserType")
    String mainPanelEditorUserType();

    @Key("mainPanel.editor.Email")
    String mainPanelEditorEmail();

    @Key("mainPanel.config.Password")
    String mainPanelConfigPassword();

    @Key("mainPanel.editor.SNMPVersion")
    String mainPanelEditorSNMPVersion();

    @Key("mainPanel.editor.AuthenticationProtocol")
    String mainPanelEditorAuthenticationProtocol();

    @Key("mainPanel.editor.AuthenticationPassword")
    String mainPanelEditorAuthenticationPassword();

    @Key("mainPanel.editor.PrivacyProtocol")
    String mainPanelEditorPrivacyProtocol();

    @Key("mainPanel.editor.PrivacyPassphrase")
    String mainPanelEditorPrivacyPassphrase();

    // DSCP
    @Key("mainPanel.editor.EditingDSCP")
    String mainPanelEditorEditingDSCP(String dscpNumber);

    /**
     * dscpNumber is {0}, shared with the editing header for the same entry.
     */
    @Key("mainPanel.editor.DSCPDetails")
    String mainPanelEditorDSCPDetails(String dscpNumber);

    /**
     * The DSCP table header and the editor label mainPanel.editor.DSCPNumber below are independent
     * keys.
     */
    @Key("mainPanel.table.DSCPNumber")
    String mainPanelTableDSCPNumber();

    @Key("mainPanel.table.Description")
    String mainPanelTableDescription();

    /**
     * The reset popup uses two keys, ResetToDefaultValues and ResetingToDefaultOperation, neither
     * with arguments. The outcome is reported through the DSCPTableValuesReseted notification
     * below.
     */
    @Key("popup.ResetToDefaultValues")
    String popupResetToDefaultValues();

    @Key("popup.ResetingToDefaultOperation")
    String popupResetingToDefaultOperation();

    /**
     * dscpNumber is {0} and dscpName is {1}. Swapping the parameters here changes the output
     * of every translation without any build error.
     */
    @Key("notification.DSCPSuccessfullyChanged")
    String notificationDSCPSuccessfullyChanged(String dscpNumber, String dscpName);

    @Key("notification.DSCPTableValuesReseted")
    String notificationDSCPTableValuesReseted();

    @Key("mainPanel.editor.Default")
    String mainPanelEditorDefault();

    /**
     * Default1 is a key separate from Default above, and each locale supplies its own text for
     * both.
     */
    @Key("mainPanel.editor.Default1")
    String mainPanelEditorDefault1();

    @Key("mainPanel.editor.DSCPNumber")
    String mainPanelEditorDSCPNumber();

    @Key("mainPanel.editor.DSCPName")
    String mainPanelEditorDSCPName();

    @Key("mainPanel.editor.Description")
    String mainPanelEditorDescription();

    @Key("mainPanel.button.ResetToDefaults")
    String mainPanelButtonResetToDefaults();

    // Show AS details

    @Key("mainPanel.editor.AsDetails")
    String mainPanelEditorAsDetails(String asName);

    @Key("mainPanel.editor.EditingAs")
    String mainPanelEditorEditingAs(String asName);

    @Key("popup.RemoveASMappingTitle")
    String popupRemoveASMappingTitle();

    /**
     * asNumber is a long, so values beyond the int maximum of 2147483647, for example 4200000000,
     * can be passed; it fills {0} and asName fills {1}. Because it is typed as a number, a
     * translation can apply a number format to it instead of plain substitution.
     */
    @Key("popup.RemovingASMapping")
    String popupRemovingASMapping(long asNumber, String asName);

    @Key("popup.RemovingASDescription")
    String popupRemovingASDescription(long asNumber, String asName);

    /**
     * This and the changed and created AS notifications keep the same (asNumber, asName) order as
     * the removal texts. Across all these AS messages, {0} is always the number and {1} the name.
     */
    @Key("notification.ASMappingRemoved")
    String notificationASMappingRemoved(long asNumber, String asName);

    @Key("mainPanel.table.AsNumber")
    String mainPanelTableAsNumber();

    @Key("mainPanel.editor.AddingNewAs")
    String mainPanelEditorAddingNewAs();

    @Key("popup.ClosingAddNewAs")
    String popupClosingAddNewAs();

    @Key("notification.ASSuccessfullyChanged")
    String notificationASSuccessfullyChanged(long asNumber, String asName);

    @Key("notification.ASSuccessfullyCreated")
    String notificationASSuccessfullyCreated(long asNumber, String asName);

    @Key("mainPanel.editor.ASNumber")
    String mainPanelEditorASNumber();

    @Key("mainPanel.editor.ASName")
    String mainPanelEditorASName();

    // Show service details

    @Key("mainPanel.editor.ServiceDetails")
    String mainPanelEditorServiceDetails(String serviceName);

    /**
     * The service editing and details headers take only the service name. The port list appears
     * only in the removal descriptions further down.
     */
    @Key("mainPanel.editor.EditingService")
    String mainPanelEditorEditingService(String serviceName);

    @Key("popup.RemoveServiceMapping")
    String popupRemoveServiceMapping();

    /**
     * serviceName fills {0}. The created and changed notifications below have the same
     * single-argument shape.
     */
    @Key("notification.ServiceSuccessfullyRemoved")
    String notificationServiceSuccessfullyRemoved(String serviceName);

    @Key("mainPanel.editor.AddingNewService")
    String mainPanelEditorAddingNewService();

    @Key("popup.ClosingAddNewService")
    String popupClosingAddNewService();

    @Key("notification.ServiceCreated")
    String notificationServiceCreated(String serviceName);

    @Key("notification.ServiceChanged")
    String notificationServiceChanged(String serviceName);

    @Key("mainPanel.editor.ServicePorts")
    String mainPanelEditorServicePorts();

    @Key("mainPanel.editor.ServiceName")
    String mainPanelEditorServiceName();

    // Show protocol details

    @Key("mainPanel.editor.ProtocolName")
    String mainPanelEditorProtocolName();

    @Key("mainPanel.editor.ProtocolNumber")
    String mainPanelEditorProtocolNumber();

    @Key("mainPanel.editor.EditingProtocol")
    String mainPanelEditorEditingProtocol(String protocolNumber);

    /**
     * protocolNumber is {0}, given as text. The protocol texts below take it as a number, with the
     * name as {1}.
     */
    @Key("mainPanel.editor.ProtocolDetails")
    String mainPanelEditorProtocolDetails(String protocolNumber);

    // Remove protocol dialogs

    @Key("popup.RemovingProtocol")
    String popupRemovingProtocol(int protocolNumber, String protocolName);

    /**
     * protocolNumber is an int here, unlike the String taken by the editing and details headers. A
     * translation can therefore give it a number format, while the header texts receive whatever
     * text the caller built.
     */
    @Key("popup.RemovingProtocolDescription")
    String popupRemovingProtocolDescription(int protocolNumber, String protocolName);

    @Key("popup.RemoveProtocolMapping")
    String popupRemoveProtocolMapping();

    @Key("notification.ProtocolSuccessfullyRemoved")
    String notificationProtocolSuccessfullyRemoved(int protocolNumber, String protocolName);

    @Key("mainPanel.table.ProtocolNumber")
    String mainPanelTableProtocolNumber();

    @Key("mainPanel.editor.AddingNewProtocol")
    String mainPanelEditorAddingNewProtocol();

    @Key("popup.ClosingAddNewProtocol")
    String popupClosingAddNewProtocol();

    /**
     * protocolId has the same position and type as protocolNumber in the removal texts, so {0} is
     * the numeric value and {1} the protocol name in every protocol notification.
     */
    @Key("notification.ProtocolSuccessfullyChanged")
    String notificationProtocolSuccessfullyChanged(int protocolId, String protocolName);

    @Key("notification.ProtocolSuccessfullyCreated")
    String notificationProtocolSuccessfullyCreated(int protocolId, String protocolName);

    @Key("notification.PropertiesSaved")
    String notificationPropertiesSaved();

    @Key("mainPanel.config.DefaultTimeWindow")
    String mainPanelConfigDefaultTimeWindow();

    @Key("mainPanel.config.ChooseLanguage")
    String mainPanelConfigChooseLanguage();

    @Key("mainPanel.editor.DefineSNMPPolicy")
    String mainPanelEditorDefineSNMPPolicy();

    /**
     * servicePorts is taken as a String, so whatever text the caller built is inserted unchanged
     * as {0}. serviceName is {1}.
     */
    @Key("popup.RemovingServicePortsDescription")
    String popupRemovingServicePortsDescription(String servicePorts, String serviceName);

    /**
     * servicePort fills {0} and serviceName fills {1}.
     */
    @Key("popup.RemovingServicePortDescription")
    String popupRemovingServicePortDescription(String servicePort, String serviceName);

    /**
     * Accept and Reject are plain labels with no argument. mainPanel.table.FilterAction and
     * mainPanel.editor.Action further down are separate keys.
     */
    @Key("mainPanel.editor.Accept")
    String mainPanelEditorAccept();

    @Key("mainPanel.editor.Reject")
    String mainPanelEditorReject();

    /**
     * Activate and Deactivate are keys distinct from the Active and Inactive state labels below,
     * so the verb and the state can be translated separately.
     */
    @Key("mainPanel.editor.Activate")
    String mainPanelEditorActivate();

    @Key("mainPanel.editor.Deactivate")
    String mainPanelEditorDeactivate();

    @Key("mainPanel.editor.Active")
    String mainPanelEditorActive();

    @Key("mainPanel.editor.Inactive")
    String mainPanelEditorInactive();

    @Key("mainPanel.editor.MoveDown")
    String mainPanelEditorMoveDown();

    @Key("mainPanel.editor.MoveUp")
    String mainPanelEditorMoveUp();

    /**
     * Each of the three security-level labels is its own key, and mainPanel.editor.SecurityLevel
     * further down is a separate heading for them.
     */
    @Key("mainPanel.editor.SecurityLevelRead")
    String mainPanelEditorSecurityLevelRead();

    @Key("mainPanel.editor.SecurityLevelWrite")
    String mainPanelEditorSecurityLevelWrite();

    @Key("mainPanel.editor.SecurityLevelNone")
    String mainPanelEditorSecurityLevelNone();

    // Flow filtering

    @Key("popup.RemovingFilter")
    String popupRemovingFilter(String name);

    /**
     * The flow filter removal pairs this title with popupRemovingFilter above, which carries the
     * filter name as {0}.
     */
    @Key("popup.RemoveFlowFilter")
    String popupRemoveFlowFilter();

    @Key("mainPanel.table.FilterAction")
    String mainPanelTableFilterAction();

    @Key("mainPanel.table.FilterName")
    String mainPanelTableFilterName();

    @Key("mainPanel.table.Status")
    String mainPanelTableStatus();

    @Key("mainPanel.table.Expression")
    String mainPanelTableExpression();

    @Key("popup.CloseAddNewFilter")
    String popupCloseAddNewFilter();

    @Key("mainPanel.editor.DefaultActionNotPermitted")
    String mainPanelEditorDefaultActionNotPermitted();

    /**
     * The editing and details headers for a filter both take the filter name as {0}. The add
     * header and UntitledFilter take no argument.
     */
    @Key("mainPanel.editor.EditingFilter")
    String mainPanelEditorEditingFilter(String name);

    @Key("mainPanel.editor.AddingNewFilter")
    String mainPanelEditorAddingNewFilter();

    @Key("mainPanel.editor.FilterDetails")
    String mainPanelEditorFilterDetails(String name);

    @Key("mainPanel.editor.FilterInformation")
    String mainPanelEditorFilterInformation();

    @Key("mainPanel.editor.FilterExpression")
    String mainPanelEditorFilterExpression();

    @Key("mainPanel.editor.Action")
    String mainPanelEditorAction();

    @Key("mainPanel.editor.FilterName")
    String mainPanelEditorFilterName();

    @Key("mainPanel.editor.FlowFiltering")
    String mainPanelEditorFlowFiltering();

    @Key("mainPanel.editor.UntitledFilter")
    String mainPanelEditorUntitledFilter();

    @Key("mainPanel.editor.SecurityLevel")
    String mainPanelEditorSecurityLevel();

    /**
     * All, Yes and No are generic editor words under their own keys, independent of any button or
     * table keys with similar wording.
     */
    @Key("mainPanel.editor.All")
    String mainPanelEditorAll();

    @Key("mainPanel.editor.Yes")
    String mainPanelEditorYes();

    @Key("mainPanel.editor.No")
    String mainPanelEditorNo();

    @Key("mainPanel.editor.FilterStatus")
    String mainPanelEditorFilterStatus();

    @Key("mainPanel.config.UseSSL")
    String mainPanelConfigUseSSL();

    @Key("mainPanel.config.UpdateConfigurationValues")
    String mainPanelConfigUpdateConfigurationValues();

    /**
     * These notification.* names are separate keys from the editor labels for the same SNMP
     * fields, so a message can name a field differently from its form label.
     */
    @Key("notification.PolicyName")
    String notificationPolicyName();

    @Key("notification.DeviceName")
    String notificationDeviceName();

    @Key("notification.DeviceIP")
    String notificationDeviceIP();

    @Key("notification.SNMPPort")
    String notificationSNMPPort();

    @Key("notification.TimeoutInterval")
    String notificationTimeoutInterval();

    @Key("notification.NumberOfRetries")
    String notificationNumberOfRetries();

    @Key("notification.NumberOfBulkRepeaters")
    String notificationNumberOfBulkRepeaters();

    @Key("notification.CommunityStringUsername")
    String notificationCommunityStringUsername();

    @Key("notification.AuthenticationPassword")
    String notificationAuthenticationPassword();

    @Key("notification.PrivacyPassphrase")
    String notificationPrivacyPassphrase();

    @Key("notification.PortMustBeInteger")
    String notificationPortMustBeInteger();

    /**
     * expirationTime arrives as text, so the date appears exactly as the caller formatted it. The
     * message applies no date formatting of its own.
     */
    @Key("notification.Expired")
    String notificationExpired(String expirationTime);

    /**
     * Every method here returns text for the locale the page loaded with, because GWT compiles one
     * implementation per locale and selects it at load time. Text already on screen is not
     * re-rendered by this interface.
     */
    @Key("notification.LanguageChanged")
    String notificationLanguageChanged();

    @Key("mainPanel.editor.EnterFilterDescription")
    String mainPanelEditorEnterFilterDescription();

    /**
     * These keys sit directly under mainPanel with no editor, config or table segment, so the
     * property files need them at exactly that level.
     */
    @Key("mainPanel.Miscellaneous")
    String mainPanelMiscellaneous();

    @Key("mainPanel.Modules")
    String mainPanelModules();

    @Key("mainPanel.ControlPanel")
    String mainPanelControlPanel();

    @Key("mainPanel.Devices")
    String mainPanelDevices();

    @Key("mainPanel.NetflowSettings")
    String mainPanelNetflowSettings();

    @Key("mainPanel.MIBSettings")
    String mainPanelMIBSettings();

    @Key("mainPanel.EventLogSettings")
    String mainPanelEventLogSettings();

    @Key("mainPanel.NetworkSettings")
    String mainPanelNetworkSettings();

    @Key("mainPanel.ADSettings")
    String mainPanelADSettings();

    /**
     * The text has no argument, so it cannot say which name already exists; the caller has to show
     * that separately.
     */
    @Key("mainPanel.editor.NameAlreadyExists")
    String mainPanelEditorNameAlreadyExists();

}
