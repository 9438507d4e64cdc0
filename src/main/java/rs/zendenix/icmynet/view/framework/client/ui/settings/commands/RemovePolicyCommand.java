/*
 * Asks the server to remove the policy with the given name. The session constructor flags the
 * command as a write logged at WARN level, as the other save and remove commands do.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class RemovePolicyCommand extends Command<RemovePolicyResponse> {

	private static final long serialVersionUID = 1L;
	private String name;

	public RemovePolicyCommand() {
		super();
	}

	public RemovePolicyCommand(SecureSession session, String name) {
		super(session);
		setActionType(ActionType.WRITE);
		setLogLevel(LogLevel.WARN);
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
