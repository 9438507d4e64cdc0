/*
 * Base for wizard buttons that record the step widget carried by the latest StepSelectionEvent, so
 * subclass click handlers can act on that step.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard.controls;

import com.google.gwt.user.client.ui.Button;

import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.WizardStepWidget;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.event.StepSelectionEvent;

public abstract class ControlButton extends Button {

	/**
	 * Stays null until a StepSelectionEvent arrives after this button is built.
	 */
	private WizardStepWidget currentStep;
	
    public ControlButton(String text) {
		super(text);
		// bind runs inside this constructor, before subclass field initializers, so a subclass
		// bind must not depend on its own instance fields.
		bind();
		listen();
	}
    
    private void listen() {
    	Framework.addEventHandler(StepSelectionEvent.TYPE, new StepSelectionEvent.Handler() {
			@Override
			public void onSelect(StepSelectionEvent event) {
				currentStep = event.getStepWidget();
			}
		});
    }
    
	protected abstract void bind();
    
	public WizardStepWidget getCurrentStep() {
		return currentStep;
	}
	
}
