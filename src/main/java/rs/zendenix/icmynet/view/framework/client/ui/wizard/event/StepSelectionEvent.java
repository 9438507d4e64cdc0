package rs.zendenix.icmynet.view.framework.client.ui.wizard.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.view.framework.client.ui.wizard.WizardStepWidget;

/**
 * Fired when certain wizard step becomes the selected one.
 * 
 */
public class StepSelectionEvent extends GwtEvent<StepSelectionEvent.Handler> {

	/**
     * Handler type.
     */
	public static final Type<Handler> TYPE = new Type<Handler>();
	
	private WizardStepWidget stepWidget;

	public StepSelectionEvent() {
	}
	
	public StepSelectionEvent(WizardStepWidget stepWidget) {
		this.stepWidget = stepWidget;
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

    @Override
    protected void dispatch(Handler handler) {
    	handler.onSelect(this);
    }

    /**
     * Handles the {@link StepSelectionEvent}.
	 *
     */
    public interface Handler extends EventHandler {
    	/**
	     * {@link StepSelectionEvent} event handler.
    	 * @param event
	     */
        void onSelect(StepSelectionEvent event);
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
