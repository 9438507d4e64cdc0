/*
 * Asks the server for the modules available to the session. Unlike most commands here, it sets no
 * action type or log level and keeps the base defaults.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class GetAvailableModulesCommand extends Command<GetAvailableModulesResponse> {
	
	private static final long serialVersionUID = 1L;

	public GetAvailableModulesCommand() {
	}

	public GetAvailableModulesCommand(SecureSession session) {
		super(session);
	}

}
