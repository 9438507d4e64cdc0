/*
 * Builds a wizard page from its UiBinder template, then fills its second paragraph with a
 * localized message that embeds a link to the email settings view.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard.steps;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;

public class MailServerStep extends Composite {

	private static MailServerStepUiBinder uiBinder = GWT.create(MailServerStepUiBinder.class);
	
	interface MailServerStepUiBinder extends UiBinder<Widget, MailServerStep> {
	}

	private final static String SETTINGS_LINK = "<a href=\"/elrerio/#settings:email\" class=\"settings-location\">" 
            + GeneralMessages.instance.popupGettingStartedSettings() + "</a>";
	
	@UiField
	HTML paragraph2;
	
	public MailServerStep() {
		initWidget(uiBinder.createAndBindUi(this));
		// setHTML renders the message as markup, which the embedded anchor needs, whereas setText
		// would show the tags literally.
		paragraph2.setHTML(GeneralMessages.instance.popupGettingStartedToDoSo(SETTINGS_LINK));
	}

}
