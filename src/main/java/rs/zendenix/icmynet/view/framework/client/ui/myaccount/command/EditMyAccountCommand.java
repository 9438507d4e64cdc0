package rs.zendenix.icmynet.view.framework.client.ui.myaccount.command;

import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class EditMyAccountCommand extends Command<EditMyAccountResponse> {

	private static final long serialVersionUID = 1L;
	private User user;
	private String oldPasswordDigest;

	public EditMyAccountCommand() {
		super();
	}

	/**
	 * oldPasswordDigest must match the stored password when user carries a new one; a user without a
	 * password keeps the stored one.
	 */
	public EditMyAccountCommand(SecureSession session, User user, String oldPasswordDigest) {
		super(session);
		setActionType(ActionType.WRITE);
		setLogLevel(LogLevel.WARN);
		this.user = user;
		this.oldPasswordDigest = oldPasswordDigest;
	}

	public User getUser() {
		return user;
	}

	public String getOldPasswordDigest() {
		return oldPasswordDigest;
	}
}
