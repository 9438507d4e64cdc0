/*
 * Reply to LoadWizardStepsCommand carrying the list of wizard steps together with two flags, panel
 * visibility and muting, each set and read through plain accessors.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard.command;

import java.util.List;

import rs.zendenix.icmynet.model.wizard.UiStep;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class LoadWizardStepsResponse extends Response {

	private static final long serialVersionUID = 1L;

	/**
	 * Both flags start false, so a reply whose setters never ran reports false for each.
	 */
	private boolean wizardPanelVisible;
	
	private boolean wizardMuted;

	/**
	 * The list reference is kept as passed to setSteps and stays null until that call.
	 */
	private List<UiStep> steps;
	
	public void setWizardPanelVisible(boolean wizardPanelVisible) {
		this.wizardPanelVisible = wizardPanelVisible;
	}

	public void setSteps(List<UiStep> steps) {
		this.steps = steps;
	}
	
	public List<UiStep> getSteps() {
		return steps;
	}
	
	public boolean isWizardPanelVisible() {
		return wizardPanelVisible;
	}
	
	public boolean isWizardMuted() {
		return wizardMuted;
	}
	
	public void setWizardMuted(boolean wizardMuted) {
		this.wizardMuted = wizardMuted;
	}
	
}
