/*
 * Asks the server to remove a user, sending the whole User object rather than an id. The session
 * constructor marks it a write logged at WARN, as RemovePolicyCommand does.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class RemoveUserCommand extends Command<RemoveUserResponse> {

	private static final long serialVersionUID = 1L;
	private User user;

	public RemoveUserCommand() {
		super();
	}

	public RemoveUserCommand(SecureSession session, User user) {
		super(session);
		setActionType(ActionType.WRITE);
		setLogLevel(LogLevel.WARN);
		this.user = user;
	}

	public User getUser() {
		return user;
	}
}
