/*
 * Empty result type for a device removal; anything it reports comes from the Response base class.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class RemoveDeviceResponse extends Response {

	private static final long serialVersionUID = 1L;

	public RemoveDeviceResponse() {
		super();
	}

}
