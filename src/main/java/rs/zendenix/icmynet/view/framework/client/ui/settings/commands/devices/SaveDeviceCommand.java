/*
 * Carries an SnmpDevice to be saved together with a newDevice flag, and expects a
 * SaveDeviceResponse. The session constructor marks the request as a write logged at WARN level.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.ui.settings.objects.SnmpDevice;

public class SaveDeviceCommand extends Command<SaveDeviceResponse> {

	private static final long serialVersionUID = 1L;
	private SnmpDevice device;
	/**
	 * Stays false after the no-argument constructor until setNewDevice is called.
	 */
	private boolean newDevice;
	
	public SaveDeviceCommand() {
		super();
	}

	public SaveDeviceCommand(SecureSession session, SnmpDevice device, boolean newDevice) {
		super(session);
		setActionType(ActionType.WRITE);
		setLogLevel(LogLevel.WARN);
		this.device = device;
		this.newDevice = newDevice;
	}

	public SnmpDevice getDevice() {
		return device;
	}

	public void setDevice(SnmpDevice device) {
		this.device = device;
	}

	public boolean isNewDevice() {
		return newDevice;
	}

	public void setNewDevice(boolean newDevice) {
		this.newDevice = newDevice;
	}
	
}
