/*
 * Sends one User for storing. The session constructor marks it a write logged at WARN, while the
 * no-argument constructor leaves user null and sets neither.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

/**
 * A user without an id is created; one with an id is updated.
 */
public class SaveUserCommand extends Command<SaveUserResponse> {

	private static final long serialVersionUID = 1L;
	private User user;

	public SaveUserCommand() {
		super();
	}

	public SaveUserCommand(SecureSession session, User user) {
		super(session);
		setActionType(ActionType.WRITE);
		setLogLevel(LogLevel.WARN);
		this.user = user;
	}

	public User getUser() {
		return user;
	}
}
