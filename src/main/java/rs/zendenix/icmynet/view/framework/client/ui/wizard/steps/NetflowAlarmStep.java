/*
 * Builds a wizard page from its UiBinder template, then fills its second paragraph with a
 * localized message that embeds a link to the netflow alarms settings view.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard.steps;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;

public class NetflowAlarmStep extends Composite {

	private static NetflowAlarmStepUiBinder uiBinder = GWT.create(NetflowAlarmStepUiBinder.class);
	
	interface NetflowAlarmStepUiBinder extends UiBinder<Widget, NetflowAlarmStep> {
	}
	
	/**
	 * Evaluated once at class load, so the label follows the locale that is active then.
	 */
	private final static String SETTINGS_LINK = "<a href=\"/elrerio/#settings:netflow:alarms\" class=\"settings-location\">" 
            + GeneralMessages.instance.popupGettingStartedSettings() + "</a>";

	@UiField
	HTML paragraph2;
	
	public NetflowAlarmStep() {
		// Binding first assigns paragraph2, and the setHTML call after it relies on that.
		initWidget(uiBinder.createAndBindUi(this));
		paragraph2.setHTML(GeneralMessages.instance.popupGettingStartedGoTo(SETTINGS_LINK));
	}

}
