/*
 * Adds nothing to Response; a device save answers only with the inherited outcome.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class SaveDeviceResponse extends Response {

	private static final long serialVersionUID = 1L;
}
