/*
 * Reply to DoWizardStepCommand, which names this type as its response parameter; it carries one
 * UiStep back to the caller.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard.command;

import rs.zendenix.icmynet.model.wizard.UiStep;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class DoWizardStepResponse extends Response {

	private static final long serialVersionUID = 1L;
	
	private UiStep uiStep;

	public UiStep getUiStep() {
		return uiStep;
	}

	public void setUiStep(UiStep uiStep) {
		this.uiStep = uiStep;
	}

}
