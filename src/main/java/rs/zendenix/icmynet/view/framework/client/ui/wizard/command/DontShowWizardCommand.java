package rs.zendenix.icmynet.view.framework.client.ui.wizard.command;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

/**
 * Tells the server that the wizard should not be shown.
 *
 */
public class DontShowWizardCommand extends Command<DontShowWizardResponse> {

	private static final long serialVersionUID = 1L;

	public DontShowWizardCommand() {
	}
	
	public DontShowWizardCommand(SecureSession session) {
		super(session);
	}

}
