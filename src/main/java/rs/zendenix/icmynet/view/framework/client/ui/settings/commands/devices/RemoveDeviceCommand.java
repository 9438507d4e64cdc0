/*
 * Asks for removal of the device with the given id, the same id SnmpDevice carries from
 * Device.getId. The session constructor marks the command a write logged at WARN.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class RemoveDeviceCommand extends Command<RemoveDeviceResponse> {

	private static final long serialVersionUID = 1L;
	private Long id;

	public RemoveDeviceCommand() {
		super();
	}

	public RemoveDeviceCommand(SecureSession session, Long id) {
		super(session);
		setActionType(ActionType.WRITE);
		setLogLevel(LogLevel.WARN);
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
