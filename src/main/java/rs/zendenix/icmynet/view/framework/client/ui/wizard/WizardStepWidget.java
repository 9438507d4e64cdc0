/*
 * Renders one entry in the wizard's step list: its title, a status marker styled by the step's
 * state, and a highlight when selected. Every entry listens on the shared event bus for selection
 * events and highlights itself only when it is the target, clearing the highlight otherwise, so
 * one selection event updates the whole list. The entry holds the UiStep it shows; the welcome
 * variant made from null has none, only the title Intro.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard;

import static rs.zendenix.icmynet.model.wizard.StepState.DONE;
import static rs.zendenix.icmynet.model.wizard.StepState.INCOMPLETE;
import static rs.zendenix.icmynet.model.wizard.StepState.SKIPPED;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.model.wizard.StepState;
import rs.zendenix.icmynet.model.wizard.UiStep;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.event.StepSelectionEvent;

public class WizardStepWidget extends Composite implements HasClickHandlers {
    private static final String WELCOME_STEP_TITLE = "Intro";

    interface Style extends CssResource {
        String stepStatusDone();

        String stepStatusSkipped();

        String stepTitle();

        String stepTitleSkipped();

        String selectedStep();
    }

    interface WizardStepWidgetUiBinder extends UiBinder<Widget, WizardStepWidget> {
    }

    private static WizardStepWidgetUiBinder uiBinder = GWT.create(WizardStepWidgetUiBinder.class);

    @UiField
    Style style;
    @UiField
    LayoutPanel wrapper;
    @UiField
    InlineLabel stepTitle;
    @UiField
    HTML state;

    private UiStep uiStep;
    private com.google.web.bindery.event.shared.HandlerRegistration selectionRegistration;

    public WizardStepWidget() {
        initWidget(uiBinder.createAndBindUi(this));
        wrapper.setSize("100%", "32px");
    }

    public static WizardStepWidget create(UiStep uiStep) {
        WizardStepWidget stepWidget = new WizardStepWidget();
        // A null step gives the welcome entry, with the title Intro, incomplete styling, and a
        // getUiStep that returns null.
        if (uiStep != null) {
            stepWidget.setUiStep(uiStep);
        } else {
            stepWidget.setStepTitle(WELCOME_STEP_TITLE);
            stepWidget.updateWidgetStyleBasedOnState(INCOMPLETE);
        }
        // The registration lives on the global bus rather than on this widget, so it outlasts
        // removal from a panel until it is removed.
        stepWidget.bindSelectionEventHandler();
        return stepWidget;
    }

    public static WizardStepWidget createWelcomeStep() {
        return create(null);
    }

    private void bindSelectionEventHandler() {
        selectionRegistration = Framework.getEventBus().addHandler(StepSelectionEvent.TYPE, new StepSelectionEvent.Handler() {
            @Override
            public void onSelect(StepSelectionEvent event) {
                // Compares by identity, so only the exact widget carried by the event is
                // highlighted.
                if (WizardStepWidget.this == event.getStepWidget()) {
                    selectThisStep();
                } else {
                    deselectThisStep();
                }
            }
        });
    }

    /** Called when the wizard drops this step, so it no longer handles selection events. */
    public void unbindSelectionEventHandler() {
        selectionRegistration.removeHandler();
    }

    /**
     * DONE and SKIPPED replace the marker's classes with their own, while INCOMPLETE only strips
     * both status classes. A null state changes nothing.
     */
    private void updateWidgetStyleBasedOnState(StepState stepState) {
        if (stepState == DONE) {
            state.setStyleName(style.stepStatusDone());
            stepTitle.setStyleName(style.stepTitle());
        } else if (stepState == INCOMPLETE) {
            state.removeStyleName(style.stepStatusDone());
            state.removeStyleName(style.stepStatusSkipped());
            stepTitle.setStyleName(style.stepTitle());
        } else if (stepState == SKIPPED) {
            state.setStyleName(style.stepStatusSkipped());
            stepTitle.setStyleName(style.stepTitleSkipped());
        }
    }

    @Override
    public HandlerRegistration addClickHandler(final ClickHandler handler) {
        // addDomHandler listens for native clicks on the composite's root element, which makes the
        // whole entry clickable.
        return addDomHandler(handler, ClickEvent.getType());
    }

    public void selectThisStep() {
        wrapper.addStyleName(style.selectedStep());
    }

    public void deselectThisStep() {
        wrapper.removeStyleName(style.selectedStep());
    }

    public void setState(StepState newState) {
        // Only the title style changes here; the status marker keeps its classes until setUiStep
        // reapplies them, as after a confirmed server skip.
        if (newState == SKIPPED) {
            stepTitle.setStyleName(style.stepTitleSkipped());
        } else {
            stepTitle.setStyleName(style.stepTitle());
        }
        // Writes into the held UiStep, which WizardPanel reads when it checks for incomplete
        // steps.
        uiStep.setState(newState);
    }

    public void skip() {
        setState(SKIPPED);
    }

    public UiStep getUiStep() {
        return uiStep;
    }

    public void setUiStep(final UiStep uiStep) {
        this.uiStep = uiStep;
        // Mandatory steps get a trailing " *", so a mandatory step named Profile shows as "Profile
        // *".
        if (uiStep.isMandatory()) {
            stepTitle.setText(this.uiStep.getName() + " *");
        } else {
            stepTitle.setText(this.uiStep.getName());
        }
        updateWidgetStyleBasedOnState(this.uiStep.getState());
    }

    private void setStepTitle(String title) {
        stepTitle.setText(title);
    }

}
