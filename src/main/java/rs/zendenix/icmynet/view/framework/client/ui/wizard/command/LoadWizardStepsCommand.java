/*
 * Request with no fields of its own beyond the session given to Command; its type parameter ties
 * it to LoadWizardStepsResponse as the reply.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard.command;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class LoadWizardStepsCommand extends Command<LoadWizardStepsResponse> {

	private static final long serialVersionUID = 1L;

	public LoadWizardStepsCommand() {
	}
	
	public LoadWizardStepsCommand(SecureSession session) {
		super(session);
	}

}
