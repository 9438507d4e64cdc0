/*
 * Renders one getting-started wizard step, with an image and a body widget chosen by the step's
 * content key, its title, estimated time, a verify button and a status message. The constructor
 * binds the template and fills these from the UiStep held by the given WizardStepWidget. Clicking
 * verify shows the loader, disables the button and, one second later, sends a CHECK command. A
 * successful reply replaces the step held by stepWidget and sets a success or failure message and
 * the button state. Completion hides the loader and fires a StepStateChangeEvent.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineHTML;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.model.wizard.StepState;
import rs.zendenix.icmynet.model.wizard.UiStep;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.command.DoWizardStepCommand;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.command.DoWizardStepResponse;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.event.StepStateChangeEvent;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.steps.AppUserStep;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.steps.DataStorageStep;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.steps.EndUsersStep;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.steps.EventlogStep;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.steps.LoginCredentialsStep;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.steps.MailServerStep;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.steps.NetflowAlarmStep;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.steps.NetflowStep;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.steps.PatternStep;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.steps.SnmpPolicyStep;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.steps.StepContentBundle;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.steps.SubnetStep;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.util.UiStepPresenter;

public class StepContentWidget extends Composite{
	
	/**
	 * Resolved once when the class loads; netflow and eventlog get their own success text, and
	 * every other step shares the next one.
	 */
	private static final String SUCCESS_MESSAGE_NF_EL = GeneralMessages.instance.popupGettingStartedDataCollecting();
	private static final String SUCCESS_MESSAGE_OTHERS = GeneralMessages.instance.popupGettingStartedSuccessMessage();
	private static final String FAIL_MESSAGE = GeneralMessages.instance.popupGettingStartedNotVerified();
	/**
	 * Used as the anchor target when a netflow or eventlog check returns a step that is not DONE.
	 */
	private static final String NETFLOW_TROUBLESHOOTING_LINK = "https://docs.example/display/guide/NetFlow+Troubleshooting";
	private static final String EVENTLOG_TROUBLESHOOTING_LINK = "https://docs.example/display/guide/EventLog+Troubleshooting";

	interface StepContentWidgetUiBinder extends UiBinder<Widget, StepContentWidget> {}
	
	/**
	 * Created by deferred binding and shared by every instance.
	 */
	private static StepContentWidgetUiBinder uiBinder = GWT.create(StepContentWidgetUiBinder.class);
	/**
	 * Appended to the step content key to name the image in the bundle, so "netflow" looks up
	 * "netflowImg".
	 */
	private static final String IMG_RESOURCE_SUFFIX = "Img";
	
	@UiField
	Image contentImage;

	@UiField
	InlineHTML contentTitle;
	
	@UiField
	InlineHTML stepEstimate;
	
	@UiField
	FlowPanel contentHtml;
	
	@UiField
	Button verifyButton;
	
	@UiField
	Style style;
	
	@UiField
	InlineHTML message;
	
	@UiField
	Image loader;
	
	private StepContentBundle stepContentBundle = StepContentBundle.INSTANCE;
	
	/**
	 * Holds the current UiStep. It is read in the constructor and on each click, and replaced by
	 * the step that a successful check returns.
	 */
	private WizardStepWidget stepWidget;
	
	public StepContentWidget(WizardStepWidget stepWidget) {
		this.stepWidget = stepWidget;
		
		// Must run before any @UiField is used, because the fields are filled only by
		// createAndBindUi.
		initWidget(uiBinder.createAndBindUi(this));
		
		stepContentBundle.style().ensureInjected();
		
		UiStep uiStep = stepWidget.getUiStep();
		setResources(uiStep);
		
		contentTitle.setText(UiStepPresenter.getName(uiStep.getStepContent()));
		
		stepEstimate.setText(makeEstimateTimeStr(uiStep.getEstimateTime()));
		
		// A step that is already DONE starts with a disabled, "verified" button.
		updateVerifyButton(uiStep);
		
		bindHandlers();
	}
	
	/**
	 * Any exception from the lookup, the cast or a null content key (switch on a null String
	 * throws) is swallowed. If either part is missing, neither the image nor the body is set,
	 * leaving only title, estimate and button.
	 */
	private void setResources(UiStep uiStep) {
		ImageResource imgResource = null;
		Composite textResource = null;
		try {
			imgResource = (ImageResource) stepContentBundle.getResource(uiStep.getStepContent() + IMG_RESOURCE_SUFFIX);
			textResource = getStepHtmlContent(uiStep.getStepContent());
		} catch (Exception e) {
		}
		if (imgResource != null && textResource != null) {
			contentImage.setResource(imgResource);
			contentHtml.add(textResource);
		}
	}

	private void bindHandlers() {
		verifyButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Loader and button change at once, so the user sees progress during the
				// one-second delay before the request.
				setVisible(loader, true);
				verifyButton.setEnabled(false);
				clearMessage();

				final SecureSession secureSession = Framework.getSession("misc");
				final DoWizardStepCommand cmd = new DoWizardStepCommand(secureSession, stepWidget.getUiStep(), DoWizardStepCommand.Operation.CHECK);
				
				// The command is built at click time, so the check sends the step as it was when
				// the button was pressed.
				Timer t = new Timer() {
				
					@Override
					public void run() {
						Framework.execute(cmd, new ServiceResponse<DoWizardStepResponse>() {
							@Override
							public void onResponse(DoWizardStepResponse result) {
								// When isSuccess is false, no message is shown and the held step
								// is kept; the button is only re-enabled.
								if (result.isSuccess()) {
									UiStep step = result.getUiStep();
									// Must come before updateVerifyButton reads stepWidget's step
									// below.
									stepWidget.setUiStep(step);
									if (step.getState() == StepState.DONE) {
										if (step.getStepContent().equals("netflow") || step.getStepContent().equals("eventlog")) {
											message.setText(SUCCESS_MESSAGE_NF_EL);
										} else {
											message.setText(SUCCESS_MESSAGE_OTHERS);
										}
										
										message.setStyleName(style.successMessage());
									} else {
										// For a step that is not DONE, netflow and eventlog get
										// HTML with a troubleshooting anchor, and the others get
										// plain failure text.
										if (step.getStepContent().equals("netflow")) {
											message.setHTML(getTroubleshootingMessage(NETFLOW_TROUBLESHOOTING_LINK));
										} else if (step.getStepContent().equals("eventlog")){
											message.setHTML(getTroubleshootingMessage(EVENTLOG_TROUBLESHOOTING_LINK));
										} else {
											message.setText(FAIL_MESSAGE);
										}
										message.setStyleName(style.failureMessage());
									}
								} else {
									verifyButton.setEnabled(true);
								}
								// Runs for both outcomes. A DONE step disables the button again,
								// and any other state re-enables it.
								updateVerifyButton(stepWidget.getUiStep());
							}
							
							@Override
							public void onComplete() {
								// Hides the loader and tells listeners that the step's state may
								// have changed.
								setVisible(loader, false);
								Framework.fireEvent(new StepStateChangeEvent(stepWidget));
							}
							
							@Override
							public void onFailure(Throwable caught) {
								// The message label is left cleared; the error is shown as a
								// critical message event instead.
								verifyButton.setEnabled(true);
								String text = GeneralMessages.instance.popupGettingStartedStepCheckFailed();
								Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, text));
							}
						});
					};
				};
				t.schedule(1000);
				
				
			}
		});
	}
	
	/**
	 * Swaps the displayed and hidden class names, so visibility is controlled only by the Style
	 * rules.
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

	private void updateVerifyButton(UiStep uiStep) {
		if (uiStep.getState() != StepState.DONE) {
			verifyButton.setEnabled(true);
			verifyButton.setText(GeneralMessages.instance.popupGettingStartedVerify());
			// setStyleName replaces every class on the button, so only one of the two button
			// styles is active at a time.
			verifyButton.setStyleName(style.checkButton());
		} else {
			verifyButton.setEnabled(false);
			verifyButton.setText(GeneralMessages.instance.popupGettingStartedVerified());
			verifyButton.setStyleName(style.checkButtonDone());
		}
	}
	
	private void clearMessage() {
		message.setText("");
	}
	
	/**
	 * The anchor opens in a new window. The result goes through setHTML, so it renders as a link
	 * inside the localized sentence.
	 */
	private String getTroubleshootingMessage(String link) {
		String text = "<a style=\"color: #0093cc;\" href=\"" + link + "\" target=\"_blank\">" + "Troubleshooting" + "</a>";
		return GeneralMessages.instance.popupGettingStartedStillNotCollecting(text);
	}
	
	private String makeEstimateTimeStr(Long estimateTime) {
		return GeneralMessages.instance.popupGettingStartedEstimate(estimateTime);
	}
	
	/**
	 * Maps a content key to a new body widget, so each call builds a fresh instance; an unknown
	 * key returns null.
	 */
	private Composite getStepHtmlContent(String stepId) {
		switch (stepId) {
		case "appuser":
			return new AppUserStep();
		case "logincredentials":
			return new LoginCredentialsStep();
		case "datastorage":
			return new DataStorageStep();
		case "snmppolicy":
			return new SnmpPolicyStep();
		case "mailserver":
			return new MailServerStep();
		case "netflowalarm":
			return new NetflowAlarmStep();
		case "subnet":
			return new SubnetStep();
		case "endusers":
			return new EndUsersStep();
		case "pattern":
			return new PatternStep();
		case "eventlog":
			return new EventlogStep();
		case "netflow":
			return new NetflowStep();
		}
		return null;
	}
	
	/**
	 * Class names come from the CSS in the template; the widget swaps them to style the button,
	 * the message and the loader.
	 */
	interface Style extends CssResource {
		String checkButton();
		String checkButtonDone();
		String infoMessage();
		
		String successMessage();
		String failureMessage();
		
		String hidden();
		String displayed();
	}
}
