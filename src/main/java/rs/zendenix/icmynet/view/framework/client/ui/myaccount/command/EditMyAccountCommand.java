package rs.zendenix.icmynet.view.framework.client.ui.myaccount.command;

import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class EditMyAccountCommand extends Command<EditMyAccountResponse> {

	private static final long serialVersionUID = 1L;
	private User user;

	public EditMyAccountCommand() {
		super();
	}

	public EditMyAccountCommand(SecureSession session, User user) {
		super(session);
		setActionType(ActionType.WRITE);
		setLogLevel(LogLevel.WARN);
		this.user = user;
	}

	public User getUser() {
		return user;
	}
}
