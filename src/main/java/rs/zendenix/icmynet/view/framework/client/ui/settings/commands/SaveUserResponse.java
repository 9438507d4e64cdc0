/*
 * Adds no fields; a user save reports its outcome only through the inherited Response state.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class SaveUserResponse extends Response {

	private static final long serialVersionUID = 1L;
}
