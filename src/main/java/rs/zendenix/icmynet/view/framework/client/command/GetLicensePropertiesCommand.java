/*
 * Requests license properties under a SecureSession, with two opt-in flags for the handler to
 * read: forceKeyRead, and whether to read the hardware id. Both start false and change only
 * through their setters after construction.
 */
package rs.zendenix.icmynet.view.framework.client.command;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class GetLicensePropertiesCommand extends Command<GetLicensePropertiesResponse> {

	public GetLicensePropertiesCommand() {}

	public GetLicensePropertiesCommand(SecureSession session) {
		super(session);
	}

	/**
	 * @return forceKeyRead, false by default
	 */
	public boolean getForceKeyRead() {
		return forceKeyRead;
	}

	public void setForceKeyRead(boolean forceKeyRead) {
		this.forceKeyRead = forceKeyRead;
	}

	/**
	 * @return whether the hardware id is read, false by default
	 */
	public boolean readHardwareId() {
		return readHWId;
	}

	public void setReadHardwareId(boolean read) {
		this.readHWId = read;
	}

	private static final long serialVersionUID = 1L;

	private boolean forceKeyRead = false;
	
	/**
	 * Exposed through readHardwareId rather than a get or is accessor; the reply's hardwareId
	 * field is a separate value that stays null unless it is set.
	 */
	private boolean readHWId = false;
}
