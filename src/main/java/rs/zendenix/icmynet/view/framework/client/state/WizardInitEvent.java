/*
 * Delivers a wizard's initial settings, a muted flag, a panel-visibility flag and a list of UiStep
 * objects, to each registered WizardInitEvent.Handler through the GWT event bus.
 */
package rs.zendenix.icmynet.view.framework.client.state;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

import rs.zendenix.icmynet.model.wizard.UiStep;

public class WizardInitEvent extends GwtEvent<WizardInitEvent.Handler> {

    public static final Type<Handler> TYPE = new Type<Handler>();

    private boolean wizardPanelVisible;
    private boolean isMuted;
    private List<UiStep> steps;

    /**
     * Both flags are boolean and come in the opposite order from the field declarations, so
     * swapped arguments still compile; the steps list is kept by reference, so later changes by
     * the caller are visible to handlers.
     */
    public WizardInitEvent(boolean isMuted, boolean wizardPanelVisible, List<UiStep> steps) {
        this.isMuted = isMuted;
        this.wizardPanelVisible = wizardPanelVisible;
        this.steps = steps;
    }

    public boolean isWizardPanelVisible() {
        return wizardPanelVisible;
    }
    public boolean isMuted() {
        return this.isMuted;
    }

    public List<UiStep> getSteps() {
        return steps;
    }

    public Type<Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(Handler handler) {
        handler.onInit(this);
    }

    public interface Handler extends EventHandler {

        void onInit(WizardInitEvent event);

    }
}
