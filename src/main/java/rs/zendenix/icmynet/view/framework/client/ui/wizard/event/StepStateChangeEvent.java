package rs.zendenix.icmynet.view.framework.client.ui.wizard.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.view.framework.client.ui.wizard.WizardStepWidget;

/**
 * Fired when the state of certain wizard step changes.
 * 
 */
public class StepStateChangeEvent extends GwtEvent<StepStateChangeEvent.Handler> {

	/**
     * Handler type.
     */
	public static final Type<Handler> TYPE = new Type<Handler>();
	
	private WizardStepWidget stepWidget;

	/**
     * Default constructor.
	 */
	public StepStateChangeEvent() {
	}
	
	/**
	 * Constructor which sets the {@link WizardStepWidget} reference.
	 * @param stepWidget
	 */
	public StepStateChangeEvent(WizardStepWidget stepWidget) {
		this.stepWidget = stepWidget;
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

    @Override
    protected void dispatch(Handler handler) {
    	handler.onStateChange(this);
    }

    /**
     * Handles the {@link StepStateChangeEvent}.
	 *
     */
    public interface Handler extends EventHandler {
    	/**
	     * {@link StepStateChangeEvent} event handler.
    	 * @param event
	     */
        void onStateChange(StepStateChangeEvent event);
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
