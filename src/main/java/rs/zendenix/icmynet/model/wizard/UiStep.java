package rs.zendenix.icmynet.model.wizard;

import java.io.Serializable;
import java.util.Collection;

/**
 * A wizard step as the client shows it. The step content is the step's key, e.g. "appuser"; the
 * estimate is in minutes.
 */
public class UiStep implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String stepContent;
	private Long estimateTime;
	private boolean mandatory;
	private StepState state;

	public UiStep() {
	}

	public UiStep(Long id, String name, String stepContent, Long estimateTime, boolean mandatory, StepState state) {
		this.id = id;
		this.name = name;
		this.stepContent = stepContent;
		this.estimateTime = estimateTime;
		this.mandatory = mandatory;
		this.state = state;
	}

	/** True when a step is neither done nor skipped. */
	public static boolean containsIncompleteStep(Collection<UiStep> steps) {
		for (UiStep step : steps) {
			if (step != null && step.state != StepState.DONE && step.state != StepState.SKIPPED) {
				return true;
			}
		}
		return false;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getStepContent() {
		return stepContent;
	}

	public Long getEstimateTime() {
		return estimateTime;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public StepState getState() {
		return state;
	}

	public void setState(StepState state) {
		this.state = state;
	}
}
