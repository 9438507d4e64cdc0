/*
 * Requests the device types and is answered by a GetDeviceTypesResponse. It carries only the
 * session and keeps the default action type and log level of the Command base class.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class GetDeviceTypesCommand extends Command<GetDeviceTypesResponse> {

	private static final long serialVersionUID = 1L;

	public GetDeviceTypesCommand() {
		super();
	}
	
	public GetDeviceTypesCommand(SecureSession session) {
		super(session);
	}

}
