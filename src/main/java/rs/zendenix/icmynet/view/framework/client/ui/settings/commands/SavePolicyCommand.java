/*
 * Carries an SnmpPolicy to be saved and expects a SavePolicyResponse. Only the session constructor
 * marks the request as a write logged at WARN level.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import rs.zendenix.icmynet.model.core.policy.SnmpPolicy;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class SavePolicyCommand extends Command<SavePolicyResponse> {

	private static final long serialVersionUID = 1L;
	private SnmpPolicy policy;
	
	/**
	 * Leaves the session, action type and log level at the Command defaults, so the policy must
	 * then be set through setPolicy.
	 */
	public SavePolicyCommand() {
		super();
	}

	public SavePolicyCommand(SecureSession session, SnmpPolicy policy) {
		super(session);
		setActionType(ActionType.WRITE);
		setLogLevel(LogLevel.WARN);
		this.policy = policy;
	}

	public SnmpPolicy getPolicy() {
		return policy;
	}

	public void setPolicy(SnmpPolicy policy) {
		this.policy = policy;
	}
	
}
