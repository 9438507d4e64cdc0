package rs.zendenix.icmynet.view.framework.client.ui.dialog;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogClickHandler;
import rs.zendenix.icmynet.view.commons.dialog.events.ErrorCallback;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.command.CheckPasswordCommand;
import rs.zendenix.icmynet.view.framework.client.command.CheckPasswordResponse;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.service.aa.MD5CustomDigest;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

/**
 * UI control that displays a popup with password input box (based on info dialog) and handles password check on database.
 */
public class PasswordConfirmDialog<C extends Command<R>, R extends Response> {

	/**
	 * Glass dialog to be displayed.
	 */
	private AdvancedInfoDialog advancedInfoDialog;
	/**
	 * Password input text box.
	 */
	private PasswordTextBox passTextBox;
	/**
	 * Handler for command execution response.
	 */
	private Handler<R> handler;
	/**
	 * Action command that will be executed only if user enters correct password.
	 */
	private C actionCommand;
	/**
	 * Module that called this dialog.
	 */
	protected String moduleTag;

	private ErrorCallback errorHandler;

	/**
	 * @param dialog Glass dialog to display.
	 * @param cmd Action command that will be executed only if user enters correct password.
	 * @param moduleTag Module that called this dialog.
	 */
	public PasswordConfirmDialog(AdvancedInfoDialog dialog, final C cmd, String moduleTag) {
		this.actionCommand = cmd;
		this.advancedInfoDialog = dialog;
		this.moduleTag = moduleTag;

		init();
	}

	public void init() {
		FlowPanel flowPanel = createPasswordInputPanel();

		advancedInfoDialog.addDialogWidget(flowPanel);

		final AdvancedDialogClickHandler baseOkClickHandler = advancedInfoDialog.getOkClickHandler();

		final AdvancedDialogClickHandler okClickHandler = new AdvancedDialogClickHandler() {

			@Override
			public void onClick() {
				SecureSession session = Framework.getSession(moduleTag);
				final CheckPasswordCommand passCmd = new CheckPasswordCommand(passTextBox.getText().trim(),
						MD5CustomDigest.digestPassword(passTextBox.getText().trim()), session);

				Framework.execute(passCmd, new ServiceResponse<CheckPasswordResponse>() {

					@Override
					public void onResponse(CheckPasswordResponse result) {
						if (result.isSuccess()) {
							if (result.isPasswordVerified()) {
								if (baseOkClickHandler != null) {
									baseOkClickHandler.onClick();
								}
								beforeCommandExecution();
								if (actionCommand != null) {
									Framework.execute(actionCommand, new ServiceResponse<R>() {

										@Override
										public void onResponse(R result) {
											handler.onComplete(result);
										}

										@Override
										public void onComplete() {
											afterCommandExecution();
										}
									});
								} else {
									handler.onComplete(null);
									afterCommandExecution();
								}
							} else {
								sendCriticalMessage(GeneralMessages.instance.popupInvalidPassword());
								if (errorHandler != null) {
									errorHandler.onError();
								}
							}
						} else {
							sendCriticalMessage(GeneralMessages.instance.popupInternalErrorOccured());
							if (errorHandler != null) {
								errorHandler.onError();
							}
						}
					}

					private void sendCriticalMessage(String message) {
						Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, message));
					}
				});
			}
		};

		advancedInfoDialog.addOkClickHandler(okClickHandler);

		passTextBox.addKeyDownHandler(new KeyDownHandler() {

			@Override
			public void onKeyDown(KeyDownEvent event) {
				if (13 == event.getNativeKeyCode()) {
					okClickHandler.onClick();
				}
			}
		});
	}

	/**
	 * Creates password input panel.
	 * 
	 * @return Flow panel that contains password text box and its label.
	 */
	private FlowPanel createPasswordInputPanel() {
		FlowPanel flowPanel = new FlowPanel();

		Label confirmationLabel = new Label(GeneralMessages.instance.mainPanelConfirmWithPassword());

		applyStyleToWidget(confirmationLabel);

		flowPanel.add(confirmationLabel);

		// Password text box
		passTextBox = new PasswordTextBox();

		passTextBox.getElement().getStyle().setMarginLeft(5, Style.Unit.PX);

		flowPanel.add(passTextBox);

		return flowPanel;
	}

	/**
	 * Applies style related methods on provided widget (mostly margins).
	 * 
	 * @param widget Widget to apply style on.
	 */
	private void applyStyleToWidget(Widget widget) {
		widget.getElement().getStyle().setDisplay(Style.Display.INLINE_BLOCK);
		widget.getElement().getStyle().setMarginLeft(5, Style.Unit.PX);
		widget.getElement().getStyle().setMarginTop(15, Style.Unit.PX);
		widget.getElement().getStyle().setMarginBottom(5, Style.Unit.PX);
		widget.getElement().getStyle().setFontSize(11, Style.Unit.PX);
		widget.getElement().getStyle().setColor("#696D71");
	}

	/**
	 * Adds handler that will be called after command execution.
	 * 
	 * @param handler Handler to add.
	 */
	public void addCompleteHandler(Handler<R> handler) {
		this.handler = handler;
	}

	/**
	 * Displays password dialog.
	 */
	public void show() {
		advancedInfoDialog.show();
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				passTextBox.setFocus(true);
			}
		});
	}

	/**
	 * Override this method to use password dialog itself for other purposes than simply same as the default ones. This way you
	 * can accomplish that dialog triggers other operations that are not database related, or more time consuming than usual execute
	 * on database (e.g. Show waiting dialog, add glass panel for loading, etc.).
	 */
	protected void beforeCommandExecution() {
	}

	/**
	 * Override this method to perform some action after command execution is completed. Will be called after beforeCommandExecution
	 * and database response.
	 */
	protected void afterCommandExecution() {
	}

	public ErrorCallback getErrorHandler() {
		return errorHandler;
	}

	public void setErrorHandler(ErrorCallback errorHandler) {
		this.errorHandler = errorHandler;
	}

	/**
	 * Handler for command execution response.
	 * 
	 * @param <R> Response to be caught - must be instance of response class for appropriate command.
	 */
	public static interface Handler<R> {

		/**
		 * Method executed when the command execution response arrives, or with null if there is no action command.
		 * 
		 * @param result Response according to command ran on database.
		 */
		void onComplete(R result);
	}
}
