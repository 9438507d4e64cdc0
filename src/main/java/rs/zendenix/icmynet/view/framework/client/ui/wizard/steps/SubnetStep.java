/*
 * Builds a wizard page from its UiBinder template, then fills its first paragraph with a localized
 * message that embeds a link to the netflow subnets settings view.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard.steps;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;

public class SubnetStep extends Composite {

	private static SubnetStepUiBinder uiBinder = GWT.create(SubnetStepUiBinder.class);
	
	interface SubnetStepUiBinder extends UiBinder<Widget, SubnetStep> {
	}
	
	private final static String SETTINGS_LINK = "<a href=\"/elrerio/#settings:netflow:subnets\" class=\"settings-location\">" 
            + GeneralMessages.instance.popupGettingStartedSettings() + "</a>";
    
	@UiField
	HTML paragraph1;
	
	public SubnetStep() {
		// createAndBindUi both builds the widget tree and assigns paragraph1, so it must run
		// before setHTML.
		initWidget(uiBinder.createAndBindUi(this));
		paragraph1.setHTML(GeneralMessages.instance.popupGettingStartedGoTo(SETTINGS_LINK));
	}

}
