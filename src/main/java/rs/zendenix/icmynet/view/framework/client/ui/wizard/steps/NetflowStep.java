/*
 * Builds a wizard page from its UiBinder template, then fills its fourth paragraph with a
 * localized message that links to the netflow configuration settings view.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard.steps;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;

public class NetflowStep extends Composite {

	private static NetflowStepUiBinder uiBinder = GWT.create(NetflowStepUiBinder.class);

	interface NetflowStepUiBinder extends UiBinder<Widget, NetflowStep> {}
	
	private final static String SETTINGS_LINK = "<a href=\"/elrerio/#settings:netflow:configuration\" class=\"settings-location\">" 
            + GeneralMessages.instance.popupGettingStartedSettings() + "</a>";

	@UiField
	HTML paragraph4;
	
	public NetflowStep() {
		initWidget(uiBinder.createAndBindUi(this));
		paragraph4.setHTML(GeneralMessages.instance.popupGettingStartedGoTo(SETTINGS_LINK));
	}
}
