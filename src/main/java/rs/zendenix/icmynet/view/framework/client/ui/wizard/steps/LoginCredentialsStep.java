/*
 * Builds a wizard page from its UiBinder template, then fills its first paragraph with a localized
 * message that wraps a link to the users settings view.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard.steps;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;

public class LoginCredentialsStep extends Composite {

	private static LoginCredentialsUiBinder uiBinder = GWT.create(LoginCredentialsUiBinder.class);
	
	/**
	 * GWT.create generates the implementation of this binder at compile time.
	 */
	interface LoginCredentialsUiBinder extends UiBinder<Widget, LoginCredentialsStep> {
	}
    
	private final static String SETTINGS_LINK = "<a href=\"/elrerio/#settings:users\" class=\"settings-location\">" 
            + GeneralMessages.instance.popupGettingStartedSettings() + "</a>";
	
	@UiField
	HTML paragraph1;
	
	public LoginCredentialsStep() {
		initWidget(uiBinder.createAndBindUi(this));
		// MailServerStep calls this same message method, so the two steps differ only in the link
		// they pass in.
		paragraph1.setHTML(GeneralMessages.instance.popupGettingStartedToDoSo(SETTINGS_LINK));
	}
}
