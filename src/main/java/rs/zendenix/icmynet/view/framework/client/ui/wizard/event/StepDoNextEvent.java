package rs.zendenix.icmynet.view.framework.client.ui.wizard.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.view.framework.client.ui.wizard.WizardStepWidget;

/**
 * Fired for the current wizard step when user clicks "Next" button.
 * 
 */
public class StepDoNextEvent extends GwtEvent<StepDoNextEvent.Handler> {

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
	public StepDoNextEvent() {
	}
	
	/**
	 * Constructor which sets the {@link WizardStepWidget} reference.
	 * @param stepWidget
	 */
	public StepDoNextEvent(WizardStepWidget stepWidget) {
		super();
		this.stepWidget = stepWidget;
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

    @Override
    protected void dispatch(Handler handler) {
    	handler.onNext(this);
    }

    /**
     * Handles the {@link StepDoNextEvent}.
	 *
     */
    public interface Handler extends EventHandler {
    	/**
	     * {@link StepDoNextEvent} event handler.
    	 * @param event
	     */
        void onNext(StepDoNextEvent event);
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
