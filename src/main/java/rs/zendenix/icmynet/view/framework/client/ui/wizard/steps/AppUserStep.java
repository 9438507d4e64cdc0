/*
 * Builds a wizard page from its UiBinder template, then puts a localized paragraph into it that
 * embeds an HTML link to the users settings view.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard.steps;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;

public class AppUserStep extends Composite {

	private static AppUserStepUiBinder uiBinder = GWT.create(AppUserStepUiBinder.class);
	
	interface AppUserStepUiBinder extends UiBinder<Widget, AppUserStep> {
	}
	
	/**
	 * Built once at class load, so the link label uses the locale that is active at that moment.
	 */
	private final static String SETTINGS_LINK = "<a href=\"/elrerio/#settings:users\" class=\"settings-location\">" 
            + GeneralMessages.instance.popupGettingStartedSettings() + "</a>";

	@UiField
	HTML paragraph1;
	
	public AppUserStep() {
		// This runs first because createAndBindUi is what assigns paragraph1, so calling setHTML
		// before it would dereference null.
		initWidget(uiBinder.createAndBindUi(this));
		paragraph1.setHTML(GeneralMessages.instance.popupGettingStartedAppUserParagraph(SETTINGS_LINK));
	}

}
