package rs.zendenix.icmynet.view.framework.client.ui.wizard.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired for showing and hiding the wizard pin panel.
 * 
 */
public class WizardPinPanelVisibilityChangeEvent extends GwtEvent<WizardPinPanelVisibilityChangeEvent.Handler> {

	/**
     * Handler type.
     */
	public static final Type<Handler> TYPE = new Type<Handler>();
	
	private boolean visible;

	public WizardPinPanelVisibilityChangeEvent() {
	}
	
	/**
	 * @param visible {@code true} for showing, {@code false} for hiding.
	 */
	public WizardPinPanelVisibilityChangeEvent(boolean visible) {
		this.visible = visible;
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

    @Override
    protected void dispatch(Handler handler) {
    	handler.onVisibilityChange(this);
    }

    public interface Handler extends EventHandler {
        void onVisibilityChange(WizardPinPanelVisibilityChangeEvent event);
    }

    /**
     * @return {@code true} for showing, {@code false} for hiding.
     */
	public boolean shouldBeVisible() {
		return visible;
	}
	
}
