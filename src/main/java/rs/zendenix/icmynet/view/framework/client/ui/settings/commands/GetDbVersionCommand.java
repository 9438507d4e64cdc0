/*
 * Carries a request for the database version string, answered with a GetDbVersionResponse.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class GetDbVersionCommand extends Command<GetDbVersionResponse> {

	private static final long serialVersionUID = 1L;

	/**
	 * Sets neither action type nor log level, unlike the session constructor below.
	 */
	public GetDbVersionCommand() {
		super();
	}

	public GetDbVersionCommand(SecureSession session) {
		super(session);
		this.setActionType(Command.ActionType.READ);
		this.setLogLevel(Command.LogLevel.WARN);
	}
}
