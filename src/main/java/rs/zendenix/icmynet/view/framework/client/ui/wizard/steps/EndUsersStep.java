/*
 * Builds a wizard page from its UiBinder template, then fills two paragraphs with localized
 * messages. Each message embeds an HTML anchor, one to the netflow configuration settings and one
 * to the netflow end users view.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard.steps;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;

public class EndUsersStep extends Composite {

	private static EndUsersStepUiBinder uiBinder = GWT.create(EndUsersStepUiBinder.class);
	
	interface EndUsersStepUiBinder extends UiBinder<Widget, EndUsersStep> {
	}
	
	private final static String CONFIGURATION_SETTINGS_LINK = "<a href=\"/elrerio/#settings:netflow:configuration\" class=\"settings-location\">" 
            + GeneralMessages.instance.popupGettingStartedSettings() + "</a>";
	
	/**
	 * Like the link above, this is fixed at class load with the locale active then, and the two
	 * differ only in their target fragment.
	 */
	private final static String USERS_SETTINGS_LINK = "<a href=\"/elrerio/#settings:netflow:end+users\" class=\"settings-location\">" 
            + GeneralMessages.instance.popupGettingStartedSettings() + "</a>";

	@UiField
	HTML paragraph3;
	@UiField
	HTML paragraph4;
	
	public EndUsersStep() {
		// This must run before setHTML, because createAndBindUi is what assigns the @UiField
		// paragraphs.
		initWidget(uiBinder.createAndBindUi(this));
		paragraph3.setHTML(GeneralMessages.instance.popupGettingStartedEndUsersParagraph3(CONFIGURATION_SETTINGS_LINK));
		paragraph4.setHTML(GeneralMessages.instance.popupGettingStartedEndUsersParagraph4(USERS_SETTINGS_LINK));
	}

}
