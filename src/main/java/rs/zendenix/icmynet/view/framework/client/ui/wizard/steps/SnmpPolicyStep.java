/*
 * Builds a wizard page from its UiBinder template, then fills its second paragraph with a
 * localized message that links to the policies settings view.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard.steps;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;

public class SnmpPolicyStep extends Composite {

	private static SnmpPolicyStepUiBinder uiBinder = GWT.create(SnmpPolicyStepUiBinder.class);
	
	interface SnmpPolicyStepUiBinder extends UiBinder<Widget, SnmpPolicyStep> {
	}
	
	/**
	 * Built once at class load, with the locale that is active then.
	 */
	private final static String SETTINGS_LINK = "<a href=\"/elrerio/#settings:policies\" class=\"settings-location\">" 
            + GeneralMessages.instance.popupGettingStartedSettings() + "</a>";
	
	@UiField
	HTML paragraph2;
	
	public SnmpPolicyStep() {
		// Order matters here, because paragraph2 stays null until createAndBindUi binds the
		// template to this instance.
		initWidget(uiBinder.createAndBindUi(this));
		paragraph2.setHTML(GeneralMessages.instance.popupGettingStartedGoTo(SETTINGS_LINK));
	}

}
