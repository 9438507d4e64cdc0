package rs.zendenix.icmynet.view.framework.client.ui.wizard.command;

import rs.zendenix.icmynet.model.wizard.UiStep;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

/**
 * Instructs server to complete certain wizard step by done logic or by skipping.
 *
 */
public class DoWizardStepCommand extends Command<DoWizardStepResponse> {

	private static final long serialVersionUID = 1L;
	
	public enum Operation {
		/**
		 * Check conditions for the step completion, and return the resulted model
		 */
		CHECK,
		/**
		 * Do just skip, and return the resulted model
		 */
		SKIP
	};
	
	private UiStep uiStep;
	private Operation operation;

	public DoWizardStepCommand() {
	}
	
	public DoWizardStepCommand(SecureSession session, UiStep uiStep, Operation operation) {
		super(session);
		this.uiStep = uiStep;
		this.operation = operation;
	}

	public UiStep getUiStep() {
		return uiStep;
	}

	public void setUiStep(UiStep uiStep) {
		this.uiStep = uiStep;
	}

	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

}
