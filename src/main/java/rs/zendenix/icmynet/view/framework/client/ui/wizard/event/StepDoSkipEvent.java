package rs.zendenix.icmynet.view.framework.client.ui.wizard.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.view.framework.client.ui.wizard.WizardStepWidget;

/**
 * Fired when certain wizard step should be skipped
 * when user clicks "Skip" button.
 * 
 */
public class StepDoSkipEvent extends GwtEvent<StepDoSkipEvent.Handler> {

    /**
	 * Step the event refers to.
	 */
    private WizardStepWidget stepWidget;
	
    /**
     * Handler type.
     */
	public static final Type<Handler> TYPE = new Type<Handler>();

	/**
     * Default constructor.
	 */
	public StepDoSkipEvent() {
	}
	
	/**
	 * Constructor which sets the {@link WizardStepWidget} reference.
	 * @param stepWidget
	 */
	public StepDoSkipEvent(WizardStepWidget stepWidget) {
		super();
		this.stepWidget = stepWidget;
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

    @Override
    protected void dispatch(Handler handler) {
    	handler.onSkip(this);
    }

    /**
     * Handles the {@link StepDoSkipEvent}.
	 *
     */
    public interface Handler extends EventHandler {
    	/**
	     * {@link StepDoSkipEvent} event handler.
    	 * @param event
	     */
        void onSkip(StepDoSkipEvent event);
    }
	
	/**
	 * @param stepWidget the stepWidget to set
	 */
	public void setStepWidget(WizardStepWidget stepWidget) {
		this.stepWidget = stepWidget;
	}
	
	/**
	 * @return the stepWidget
	 */
	public WizardStepWidget getStepWidget() {
		return stepWidget;
	}
	
}
