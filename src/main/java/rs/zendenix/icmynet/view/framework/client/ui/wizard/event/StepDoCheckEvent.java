package rs.zendenix.icmynet.view.framework.client.ui.wizard.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.view.framework.client.ui.wizard.WizardStepWidget;

/**
 * Fired when certain wizard step should be checked for completion.
 * 
 */
public class StepDoCheckEvent extends GwtEvent<StepDoCheckEvent.Handler> {
    
    /**
     * Handler type.
     */
	public static final Type<Handler> TYPE = new Type<Handler>();
	
	/**
	 * Step to be checked.
	 */
	private WizardStepWidget stepWidget;

	/**
	 * Default constructor.
	 */
	public StepDoCheckEvent() {
	}
	
	/**
	 * Constructor which sets the {@link WizardStepWidget} reference.
	 * @param stepWidget
	 */
	public StepDoCheckEvent(WizardStepWidget stepWidget) {
		super();
		this.stepWidget = stepWidget;
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

    @Override
    protected void dispatch(Handler handler) {
    	handler.onDoCheck(this);
    }

    /**
     * Handles the {@link StepDoCheckEvent}.
	 *
     */
    public interface Handler extends EventHandler {
    	/**
	     * {@link StepDoCheckEvent} event handler.
    	 * @param event
	     */
        void onDoCheck(StepDoCheckEvent event);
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
