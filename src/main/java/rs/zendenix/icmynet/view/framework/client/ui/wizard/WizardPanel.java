/*
 * Shows the guided setup wizard as a modal dialog: a list of step entries beside a deck of
 * matching content widgets, with a welcome card before the steps and a finish card after them.
 * Everything is driven by events on the Framework bus: an init event rebuilds the steps and may
 * open the dialog, next and skip events advance through stepMap in its insertion order, and state
 * changes reshape the next and skip buttons. stepMap and wizardMuted are shared by all handlers.
 * Hiding first shrinks the dialog to a minimized style and hides it half a second later.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DeckLayoutPanel;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rs.zendenix.icmynet.model.login.module.UserType;
import rs.zendenix.icmynet.model.wizard.StepState;
import rs.zendenix.icmynet.model.wizard.UiStep;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.state.WizardInitEvent;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.command.DoWizardStepCommand;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.command.DoWizardStepResponse;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.command.DontShowWizardCommand;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.command.DontShowWizardResponse;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.controls.ControlButton;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.controls.NextButton;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.controls.SkipButton;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.event.ShowWizardPanelEvent;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.event.StepDoNextEvent;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.event.StepDoSkipEvent;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.event.StepSelectionEvent;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.event.StepStateChangeEvent;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.event.WizardPanelMinimizedEvent;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.event.WizardPinPanelVisibilityChangeEvent;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.resources.WizardBundle;

public class WizardPanel extends DialogBox {

    /**
     * CSS class names from the UiBinder template: hidden and displayed drive the private
     * setVisible, the controlButton pair marks enablement, and the minimized pair plus
     * layoutMinimized are applied only while hide runs.
     */
    interface Style extends CssResource {
        String dialog();

        String controlButtonEnabled();

        String controlButtonDisabled();

        String hidden();

        String displayed();

        String layout();

        String dialogMinimizedTop();

        String dialogMinimizedBottom();

        String layoutMinimized();
    }

    interface WizardPanelUiBinder extends UiBinder<Widget, WizardPanel> {
    }

    private static final String DONT_SHOW_AGAIN_MESSAGE = "To revisit this guide, go to Getting Started under the gear icon in the top right corner.";

    private static WizardPanelUiBinder uiBinder = GWT.create(WizardPanelUiBinder.class);

    WizardBundle bundle = WizardBundle.INSTANCE;

    @UiField
    Style style;
    @UiField
    LayoutPanel container;
    @UiField
    FlowPanel stepListPanel;
    @UiField
    FocusPanel close;
    @UiField
    DeckLayoutPanel stepContentPanel;
    /**
     * provided = true makes UiBinder use these instances instead of creating its own, so they must
     * exist before createAndBindUi runs in the constructor; the field initializers ensure that.
     */
    @UiField(provided = true)
    SkipButton skipButton = new SkipButton();
    @UiField(provided = true)
    NextButton nextButton = new NextButton();
    @UiField
    Button finishButton;
    @UiField
    Button proceedButton;
    @UiField
    InlineLabel dontShowLink;

    /**
     * Set from each init event and by the opt-out link. While true, hide takes the top-minimized
     * path and hides the pin, and an init event does not open the dialog.
     */
    private boolean wizardMuted;
    /**
     * LinkedHashMap keeps the steps in the order the init event delivered them; onDoNext and
     * selectFirstStep depend on that order.
     */
    private Map<WizardStepWidget, StepContentWidget> stepMap = new LinkedHashMap<WizardStepWidget, StepContentWidget>();
    private WizardFinishPanel finishPanel = new WizardFinishPanel();
    private WizardWelcomePanel welcomePanel = new WizardWelcomePanel();
    /**
     * Kept so each of the finish and proceed buttons gets its click handler only once, even though
     * init events can rebuild the deck many times.
     */
    private HandlerRegistration finishHandler;
    private HandlerRegistration proceedHandler;

    public WizardPanel() {
        // createAndBindUi fills the @UiField members, so it must run before adjustStyle and the
        // other lines that touch container, stepContentPanel or close.
        setWidget(uiBinder.createAndBindUi(this));
        // With auto-hide, a click outside the dialog calls hide(true), which takes the minimizing
        // path below.
        setAutoHideEnabled(true);
        setGlassEnabled(true);
        adjustStyle();
        stepContentPanel.setSize("100%", "100%");
        stepContentPanel.forceLayout();
        // The deck slides content horizontally over 250 ms when it switches widgets.
        stepContentPanel.setAnimationDuration(250);
        stepContentPanel.setAnimationVertical(false);
        close.add(new Image(bundle.closeIcon()));
        bindHandlers();
    }

    private void bindHandlers() {
        Framework.addEventHandler(WizardInitEvent.TYPE, new WizardInitEvent.Handler() {
            @Override
            public void onInit(final WizardInitEvent event) {
                // Rebuild first so that hasIncompleteSteps below sees the new steps rather than
                // those of an earlier init.
                populateStepsPanel(event.getSteps());
                // Opens automatically only when the event reports the panel visible, the user is
                // an admin, some step is still incomplete and the wizard is not muted.
                boolean initialDisplayingOfWizard = event.isWizardPanelVisible()
                        && Framework.getCredentials().getUserType() == UserType.ADMIN
                        && hasIncompleteSteps()
                        && !event.isMuted();
                if (initialDisplayingOfWizard) {
                    display();
                }
                wizardMuted = event.isMuted();
            }
        });
        Framework.addEventHandler(StepStateChangeEvent.TYPE, new StepStateChangeEvent.Handler() {
            @Override
            public void onStateChange(final StepStateChangeEvent event) {
                // Re-evaluates next and skip for the step whose state changed.
                adjustControlButtons(event.getStepWidget().getUiStep());
            }
        });
        Framework.addEventHandler(StepDoSkipEvent.TYPE, new StepDoSkipEvent.Handler() {
            @Override
            public void onSkip(final StepDoSkipEvent event) {
                WizardStepWidget stepWidget = event.getStepWidget();
                // The step is marked skipped and the wizard moves on before the server answers, so
                // the UI does not wait on the call.
                stepWidget.skip();
                onDoNext(stepWidget);

                UiStep uiStep = event.getStepWidget().getUiStep();
                // Skip on server side
                SecureSession secureSession = Framework.getSession("misc");
                DoWizardStepCommand cmd = new DoWizardStepCommand(secureSession, uiStep, DoWizardStepCommand.Operation.SKIP);
                Framework.execute(cmd, new ServiceResponse<DoWizardStepResponse>() {
                    @Override
                    public void onResponse(DoWizardStepResponse result) {
                        if (result.isSuccess()) {
                            // On success the server's copy replaces the local UiStep, which also
                            // refreshes the title and status marker; on failure the local SKIPPED
                            // state stays.
                            event.getStepWidget().setUiStep(result.getUiStep());
                        }
                    }
                });
            }
        });
        Framework.addEventHandler(StepDoNextEvent.TYPE, new StepDoNextEvent.Handler() {
            @Override
            public void onNext(final StepDoNextEvent event) {
                onDoNext(event.getStepWidget());
            }
        });
        Framework.addEventHandler(ShowWizardPanelEvent.TYPE, new ShowWizardPanelEvent.Handler() {
            @Override
            public void onShow(ShowWizardPanelEvent event) {
                display();
            }
        });
        dontShowLink.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                SecureSession secureSession = Framework.getSession("misc");
                DontShowWizardCommand cmd = new DontShowWizardCommand(secureSession);
                // The opt-out request is sent without waiting; its response is ignored and the
                // dialog closes at once.
                Framework.execute(cmd, new ServiceResponse<DontShowWizardResponse>() {
                    @Override
                    public void onResponse(DontShowWizardResponse result) {
                    }
                });
                Framework.fireEvent(new MessageEvent(MessageType.INFO, DONT_SHOW_AGAIN_MESSAGE));
                // Set before hide so that hide takes the top-minimized path and hides the pin
                // instead of showing it.
                wizardMuted = true;
                hide();
            }
        });
    }

    @Override
    public boolean onKeyUpPreview(char key, int modifiers) {
        // Escape hides the dialog; returning true does not cancel the key event.
        if (key == KeyCodes.KEY_ESCAPE) {
            hide();
        }
        return true;
    }

    private void prepareFinishPanel() {
        // Added last so the finish card comes after every step's content in the deck.
        stepContentPanel.add(finishPanel);
        if (finishHandler == null) finishHandler = finishButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                hide();
            }
        });
    }

    private void prepareWelcomeAndFinishPanel() {
        prepareWelcomePanel();
        prepareFinishPanel();
        // Reopening a wizard whose steps are all done or skipped lands on the finish card;
        // otherwise it lands on the welcome card.
        if (allStepsDoneOrSkipped()) {
            showFinishPanel();
        } else {
            showWelcomePanel();
        }
    }

    private void prepareWelcomePanel() {
        // Inserted at index 0 so the welcome card comes before the steps in the deck.
        stepContentPanel.insert(welcomePanel, 0);
        if (proceedHandler == null) proceedHandler = proceedButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // Proceed starts at the first step in stepMap order.
                selectFirstStep();
            }
        });
    }

    private void showWelcomePanel() {
        stepContentPanel.showWidget(welcomePanel);
        // Only proceed is displayed on the welcome card.
        hideAllButtons();
        setVisible(proceedButton, true);
    }

    private void showFinishPanel() {
        stepContentPanel.showWidget(finishPanel);
        hideAllButtons();
        setVisible(finishButton, true);
    }

    private void hideAllButtons() {
        setVisible(nextButton, false);
        setVisible(skipButton, false);
        hideStartAndFinishButtons();
    }

    private void hideStartAndFinishButtons() {
        setVisible(finishButton, false);
        setVisible(proceedButton, false);
    }

    private void adjustStyle() {
        // Restores the normal dialog class and full size; hide calls this again after its delay to
        // undo the minimized classes.
        setStylePrimaryName(style.dialog());
        container.setWidth("900px");
        container.setHeight("530px");
        container.forceLayout();
    }

    private void populateStepsPanel(List<UiStep> steps) {
        stepListPanel.clear();
        // This also removes the welcome and finish cards; prepareWelcomeAndFinishPanel adds them
        // back.
        stepContentPanel.clear();
        // The steps of an earlier init event are gone from the deck: drop them and their handlers
        for (WizardStepWidget oldStep : stepMap.keySet()) {
            oldStep.unbindSelectionEventHandler();
        }
        stepMap.clear();
        for (final UiStep uiStep : steps) {
            // Each step gets its own list entry and content widget, and clicking the entry selects
            // it directly without going through next or skip.
            final WizardStepWidget stepWidget = WizardStepWidget.create(uiStep);
            StepContentWidget content = new StepContentWidget(stepWidget);
            stepMap.put(stepWidget, content);
            stepContentPanel.add(content);
            stepWidget.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(ClickEvent event) {
                    selectStep(stepWidget);
                }
            });
            stepListPanel.add(stepWidget);
        }
        // Runs after the loop so that the welcome card goes in front of the step contents and the
        // finish card goes after them.
        prepareWelcomeAndFinishPanel();
        // Appended after the entries, so the note follows every step in the list.
        addRequiredText();
    }

    private void addRequiredText() {
        // Explains the " *" suffix that WizardStepWidget adds to mandatory step names.
        stepListPanel.add(new HTML("<p style=\"color: #9A9A9A; padding: 0px 14px; "
                + "font-size: 12px; text-align: right;\"><i>* Required step<i></p>"));
    }

    private void adjustControlButtons(UiStep step) {
        // Next is always enabled; skip is enabled only for an incomplete step that is not
        // mandatory. A state other than these three leaves skip as it was.
        enableButton(nextButton, true);
        if (step.getState() == StepState.SKIPPED) {
            enableButton(skipButton, false);
        } else if (step.getState() == StepState.INCOMPLETE) {
            if (step.isMandatory()) {
                enableButton(skipButton, false);
            } else {
                enableButton(skipButton, true);
            }
        } else if (step.getState() == StepState.DONE) {
            enableButton(skipButton, false);
        }
    }

    /**
     * Sets the CSS class and the enabled flag together so the button's look matches whether it can
     * be clicked.
     */
    private void enableButton(ControlButton btn, boolean enable) {
        if (enable) {
            btn.setStyleName(style.controlButtonEnabled());
        } else {
            btn.setStyleName(style.controlButtonDisabled());
        }
        btn.setEnabled(enable);
    }

    private void selectStep(WizardStepWidget step) {
        // The selection event lets every step entry highlight or clear itself; then the matching
        // content is shown, the buttons are set for that step, and proceed and finish are hidden.
        Framework.fireEvent(new StepSelectionEvent(step));
        stepContentPanel.showWidget(stepMap.get(step));
        adjustControlButtons(step.getUiStep());
        hideStartAndFinishButtons();
    }

    /**
     * Overloads UIObject.setVisible with a CSS class toggle instead of changing the element's
     * display property.
     */
    private void setVisible(Widget element, boolean visible) {
        if (!visible) {
            element.removeStyleName(style.displayed());
            element.addStyleName(style.hidden());
        } else {
            element.addStyleName(style.displayed());
            element.removeStyleName(style.hidden());
        }
    }

    @UiHandler("close")
    public void onClose(ClickEvent e) {
        hide();
    }

    @Override
    public void hide(boolean autoClosed) {
        // Without this guard, a close or Escape while the dialog is already hidden would rerun the
        // minimize path and schedule another delayed hide.
        if (!isShowing()) {
            return;
        }
        // Example: two of three steps done and not muted gives the bottom-minimized dialog plus
        // the pin; all steps done, or muted, gives the top-minimized dialog and no pin.
        if (hasIncompleteSteps() && !wizardMuted) {
            // show minimized panel on the bottom of the screen
            Framework.fireEvent(new WizardPanelMinimizedEvent());
            firePinVisible(true);
            setStylePrimaryName(style.dialogMinimizedBottom());
        } else {
            setStylePrimaryName(style.dialogMinimizedTop());
            firePinVisible(false);
        }

        // The real hide runs after 500 ms so the minimized style shows first; returning false
        // stops the repeating command after a single run.
        Scheduler.get().scheduleFixedDelay(new Scheduler.RepeatingCommand() {
            @Override
            public boolean execute() {
                WizardPanel.super.hide(autoClosed);
                // Deferred so that the full-size dialog and layout classes return only after the
                // hide has taken effect, ready for the next show.
                Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
                    @Override
                    public void execute() {
                        adjustStyle();
                        container.setStylePrimaryName(style.layout());
                    }
                });
                return false;
            }
        }, 500);
        // Applied right away, before the delayed hide fires.
        container.setStylePrimaryName(style.layoutMinimized());
    }

    private void display() {
        center();
        show();
    }

    private void onDoNext(WizardStepWidget stepWidget) {
        // Walks the steps in stepMap order and selects the entry after the given one. Example with
        // A, B, C: next on B selects C. Next on C falls through the loop, which shows the finish
        // card when no step is incomplete and otherwise selects A again.
        boolean found = false;
        for (WizardStepWidget step : stepMap.keySet()) {
            if (stepWidget == step) {
                found = true;
                continue;
            }
            if (found) {
                selectStep(step);
                return;
            }
        }
        if (allStepsDoneOrSkipped()) {
            showFinishPanel();
        } else {
            selectFirstStep();
        }
    }

    private void selectFirstStep() {
        // Requires at least one step: with an empty stepMap, next() throws NoSuchElementException.
        selectStep(stepMap.keySet().iterator().next());
    }

    private boolean hasIncompleteSteps() {
        // Collects each entry's current UiStep, so the check sees local states, including skips
        // the server has not yet confirmed.
        Collection<UiStep> steps = new ArrayList<UiStep>();
        for (WizardStepWidget stepWidget : stepMap.keySet()) {
            steps.add(stepWidget.getUiStep());
        }
        return UiStep.containsIncompleteStep(steps);
    }

    private boolean allStepsDoneOrSkipped() {
        return !hasIncompleteSteps();
    }

    private void firePinVisible(boolean pinVisible) {
        Framework.fireEvent(new WizardPinPanelVisibilityChangeEvent(pinVisible));
    }

}
