/*
 * Answers a license query with the framework's current license properties and any system-check
 * messages derived from them. If the command asks for it, the machine's hardware signature is
 * added too. The properties are read once and then passed to FrameworkSystemCheck, so the messages
 * describe exactly the properties returned. The response is marked successful whenever the method
 * returns.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.license;

import java.util.HashMap;

import rs.zendenix.icmynet.license.LicenseException;
import rs.zendenix.icmynet.view.framework.client.command.GetLicensePropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.command.GetLicensePropertiesResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;
import rs.zendenix.icmynet.view.framework.server.system.FrameworkLicense;
import rs.zendenix.icmynet.view.framework.server.system.FrameworkSystemCheck;
import rs.zendenix.icmynet.view.framework.server.system.SystemStatusMessages;
import rs.zendenix.icmynet.view.framework.shared.license.LicenseProperties;

public class GetLicensePropertiesHandler implements
		CommandHandler<GetLicensePropertiesCommand, GetLicensePropertiesResponse> {

	@Override
	public Class<GetLicensePropertiesCommand> getCommandClass() {
		return GetLicensePropertiesCommand.class;
	}

	@Override
	public GetLicensePropertiesResponse handle(GetLicensePropertiesCommand command) {

		GetLicensePropertiesResponse res = new GetLicensePropertiesResponse();

		// The command's force flag is passed straight to getLicenseProperties.
		LicenseProperties props = FrameworkLicense.get().getLicenseProperties(command.getForceKeyRead());

		res.setLicenseProperties(props);

		// add system check messages
		SystemStatusMessages status = FrameworkSystemCheck.getLicenseMessages(props);
		if (status != null) {
			res.setMessages(status.getMessages());
			res.setDetails(status.getDetails());
		} else {
			// With no status, messages become an empty map so the client never receives null
			// messages; details stay unset.
			res.setMessages(new HashMap<>());
		}

		if (command.readHardwareId()) {
			// A LicenseException leaves the hardware id unset, while the rest of the response
			// still succeeds.
			try {
				res.setHardwareId(FrameworkLicense.get().getHardwareSignature());
			} catch (LicenseException ignore) {
				// do nothing
			}
		}

		res.setSuccess(Boolean.TRUE);

		return res;
	}

}
