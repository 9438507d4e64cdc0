/*
 * Progress of a wizard step, stored by name in wizard_step.step_state.
 */
package rs.zendenix.icmynet.model.wizard;

public enum StepState {
	DONE, INCOMPLETE, SKIPPED
}
