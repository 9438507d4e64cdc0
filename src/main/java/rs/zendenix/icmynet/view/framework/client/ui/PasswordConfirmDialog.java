/*
 * Wraps an AdvancedInfoDialog with a password field so that a given command runs only after the
 * service confirms the user's password. init, called from the constructor, adds a label and
 * password box to the dialog and wires both the OK button and the Enter key to one confirm
 * handler. Confirming sends a CheckPasswordCommand with the module's session. Only a successful,
 * verified reply runs the action command, and its response goes to the handler registered with
 * addCompleteHandler. Failed or rejected checks fire a critical MessageEvent instead, and show
 * opens the dialog and then focuses the password box.
 */
package rs.zendenix.icmynet.view.framework.client.ui;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogClickHandler;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.command.CheckPasswordCommand;
import rs.zendenix.icmynet.view.framework.client.service.aa.MD5CustomDigest;
import rs.zendenix.icmynet.view.framework.client.command.CheckPasswordResponse;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class PasswordConfirmDialog<C extends Command<R>, R extends Response> {

	private AdvancedInfoDialog advancedInfoDialog;

	private PasswordTextBox passTextBox;

	/**
	 * Set by addCompleteHandler; the success path calls it without a null check, so it must be
	 * registered before the user can confirm.
	 */
	private Handler<R> handler;

	private C actionCommand;

	/**
	 * Selects which module's secure session the password check is sent with.
	 */
	protected String moduleTag;

	public PasswordConfirmDialog(AdvancedInfoDialog dialog, C cmd, String moduleTag) {
		
		this.actionCommand = cmd;

		this.advancedInfoDialog = dialog;

		this.moduleTag = moduleTag;
		
		init();
	}

	public void init() {
		
		FlowPanel flowPanel = new FlowPanel();
		
		Label confirmationLabel = new Label("Confirm with password: ");
		applyStyleToWidget(confirmationLabel);
		
		flowPanel.add(confirmationLabel);
		
		passTextBox = new PasswordTextBox();
		
		passTextBox.getElement().getStyle().setMarginLeft(5, Style.Unit.PX);
		
		flowPanel.add(passTextBox);
		
		advancedInfoDialog.addDialogWidget(flowPanel);

		// Verifies the entered password first and runs the action command only when it is accepted
		AdvancedDialogClickHandler dialogConfirmHandler = new AdvancedDialogClickHandler() {
			
			@Override
			public void onClick() {
				
				SecureSession session = Framework.getSession(moduleTag);
				
				// The trimmed text is sent both as typed and as its MD5CustomDigest result, so
				// leading or trailing spaces never count toward the checked password.
				CheckPasswordCommand passCmd = new CheckPasswordCommand(passTextBox.getText().trim(),
						MD5CustomDigest.digestPassword(passTextBox.getText().trim()), session);
				
				Framework.execute(passCmd, new ServiceResponse<CheckPasswordResponse>() {
					@Override
					public void onResponse(CheckPasswordResponse result) {
						
						// isSuccess tells whether the check itself ran; isPasswordVerified is read
						// only after that, so a service failure shows the internal-error message
						// rather than "Invalid password.".
						if (result.isSuccess()) {
							
							if (result.isPasswordVerified()) {
								
								Framework.execute(actionCommand, new ServiceResponse<R>() {
									@Override
									public void onResponse(R result) {

										handler.onComplete(result);
									}
								});
							}
							else {
								
								sendCriticalMessage("Invalid password.");
							}
						}
						else {

							sendCriticalMessage("Internal error occured.");
						}
					}
					
					private void sendCriticalMessage(String message) {

						Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, message));
					}
				});
			}
		};

		advancedInfoDialog.addOkClickHandler(dialogConfirmHandler);
		
		passTextBox.addKeyDownHandler(new KeyDownHandler() {
			
			@Override
			public void onKeyDown(KeyDownEvent event) {
				
				// Enter calls the same confirm handler as OK, so the password can be checked
				// without reaching for the button.
				if (KeyCodes.KEY_ENTER == event.getNativeKeyCode()) {
					
					dialogConfirmHandler.onClick();
				}
			}
		});
	}

	/**
	 * Lays the label out inline beside the password box, in small grey 11px text with a little top
	 * and bottom spacing.
	 */
	private void applyStyleToWidget(Widget w) {

		w.getElement().getStyle().setDisplay(Style.Display.INLINE_BLOCK);
		w.getElement().getStyle().setMarginLeft(5, Style.Unit.PX);
		w.getElement().getStyle().setMarginTop(15, Style.Unit.PX);
		w.getElement().getStyle().setMarginBottom(5, Style.Unit.PX);
		w.getElement().getStyle().setFontSize(11, Style.Unit.PX);
		w.getElement().getStyle().setColor("#696D71");
	}

	public void addCompleteHandler(Handler<R> handler) {
		
		this.handler = handler;
	}
	
	public void show() {
		
		advancedInfoDialog.show();
		
		// Focus is set in a deferred command, which runs after show returns and the browser has
		// rendered the dialog; focusing straight away may not take effect.
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			
			@Override
			public void execute() {
				
				passTextBox.setFocus(true);
			}
		});
	}
	
	public interface Handler<R> {

		void onComplete(R result);
	}
}
