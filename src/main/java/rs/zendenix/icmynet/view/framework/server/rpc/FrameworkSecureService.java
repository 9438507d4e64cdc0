/*
 * Builds the server side of the command service. initialize, a hook of AbstractSecureService,
 * creates one instance of each command handler and passes it to registerHandler. Handlers are
 * grouped by area: account and system settings, report branding, licence, users and lookup
 * settings, devices, and the wizard. Each shown handler names its command through getCommandClass,
 * which ties a client Command type such as GetDevicesCommand to the handler that answers it.
 * Handlers reach the base class only through these calls.
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import rs.zendenix.icmynet.view.framework.server.rpc.branding.GetReportsBrandingPropertiesHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.branding.SaveReportsBrandingPropertiesHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.license.GetLicensePropertiesHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.AllUsersDataHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.DbAsInfoHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.DbDscpInfoHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.DbProtocolInfoHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.DbServiceInfoHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.GetAsInfoHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.GetAvailableModulesHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.GetDscpInfoHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.GetPoliciesHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.GetProtocolInfoHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.GetServiceDataInfoHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.IsSnmpPolicyRemovableHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.LdapConfigurationHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.RemovePolicyHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.RemoveUserHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.SavePolicyHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.SaveUserHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.devices.GetDeviceTypesHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.devices.GetDevicesHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.devices.RemoveDeviceHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.devices.SaveDeviceHandler;
import rs.zendenix.icmynet.view.framework.server.rpc.settings.devices.TestPolicyHandler;
import rs.zendenix.icmynet.view.framework.server.wizard.handler.DoWizardStepHandler;
import rs.zendenix.icmynet.view.framework.server.wizard.handler.DontShowWizardHandler;
import rs.zendenix.icmynet.view.framework.server.wizard.handler.LoadWizardStepsHandler;

/**
 * The command service the client reaches at the module base URL + "service".
 */
public class FrameworkSecureService extends AbstractSecureService {

	private static final long serialVersionUID = 1L;

	@Override
	protected void initialize() {
		// These handlers live in this package and so need no import. They cover password checks,
		// the my-account edit, build and schema information, email and system properties, and
		// alarm reset.
		registerHandler(new CheckPasswordHandler());
		registerHandler(new EditMyAccountHandler());
		registerHandler(new GetAggregationIntervalHandler());
		registerHandler(new GetBuildNumberHandler());
		registerHandler(new GetDbVersionHandler());
		registerHandler(new GetEmailPropertiesHandler());
		registerHandler(new GetLoggedUserHandler());
		registerHandler(new GetRawdataTypeHandler());
		registerHandler(new GetSchemaStatusHandler());
		registerHandler(new GetSystemPropertiesHandler());
		registerHandler(new ResetADAlarmsHandler());
		registerHandler(new SaveEmailPropertiesHandler());
		registerHandler(new SaveSystemPropertiesHandler());
		registerHandler(new SystemPropertiesPerUserHandler());

		// Report branding has a read handler and a save handler, registered as a pair.
		registerHandler(new GetReportsBrandingPropertiesHandler());
		registerHandler(new SaveReportsBrandingPropertiesHandler());

		// Only a read handler for licence properties is registered here; the key file itself
		// arrives through KeyUploadServlet, outside the command path.
		registerHandler(new GetLicensePropertiesHandler());

		// Settings handlers for users, the Db and Get families of info handlers, policies with a
		// removability check, and the LDAP configuration.
		registerHandler(new AllUsersDataHandler());
		registerHandler(new DbAsInfoHandler());
		registerHandler(new DbDscpInfoHandler());
		registerHandler(new DbProtocolInfoHandler());
		registerHandler(new DbServiceInfoHandler());
		registerHandler(new GetAsInfoHandler());
		registerHandler(new GetAvailableModulesHandler());
		registerHandler(new GetDscpInfoHandler());
		registerHandler(new GetPoliciesHandler());
		registerHandler(new GetProtocolInfoHandler());
		registerHandler(new GetServiceDataInfoHandler());
		registerHandler(new IsSnmpPolicyRemovableHandler());
		registerHandler(new LdapConfigurationHandler());
		registerHandler(new RemovePolicyHandler());
		registerHandler(new RemoveUserHandler());
		registerHandler(new SavePolicyHandler());
		registerHandler(new SaveUserHandler());

		// Device handlers answer GetDeviceTypesCommand and GetDevicesCommand, device removal and
		// saving, plus a policy test.
		registerHandler(new GetDeviceTypesHandler());
		registerHandler(new GetDevicesHandler());
		registerHandler(new RemoveDeviceHandler());
		registerHandler(new SaveDeviceHandler());
		registerHandler(new TestPolicyHandler());

		// The three wizard handlers, for loading steps, doing a step and the don't-show choice.
		registerHandler(new DoWizardStepHandler());
		registerHandler(new DontShowWizardHandler());
		registerHandler(new LoadWizardStepsHandler());
	}
}
