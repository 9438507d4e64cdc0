/*
 * Carries the table Request for the devices page. GetDevicesHandler reads filters, sort and range
 * straight from it, so setRequest must be called before sending.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices;

import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class GetDevicesCommand extends Command<GetDevicesResponse> {

	private static final long serialVersionUID = 1L;
	private Request request;

	public GetDevicesCommand() {
		super();
	}

	public GetDevicesCommand(SecureSession session) {
		super(session);
	}

	public Request getRequest() {
		return request;
	}

	public void setRequest(Request request) {
		this.request = request;
	}
}
