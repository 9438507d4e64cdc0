/*
 * Builds a wizard page from its UiBinder template, then puts a localized message into its third
 * paragraph as HTML; the message carries a link to the event log configuration settings.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard.steps;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;

public class EventlogStep extends Composite {

	private static EventlogStepUiBinder uiBinder = GWT.create(EventlogStepUiBinder.class);
	
	interface EventlogStepUiBinder extends UiBinder<Widget, EventlogStep> {
	}

	private final static String SETTINGS_LINK = "<a href=\"/elrerio/#settings:eventlog:configuration\" class=\"settings-location\">" 
            + GeneralMessages.instance.popupGettingStartedSettings() + "</a>";
	
	/**
	 * The field is package-private rather than private because the generated binder assigns it,
	 * and its name must match a ui:field in the template.
	 */
	@UiField
	HTML paragraph3;

	public EventlogStep() {
		initWidget(uiBinder.createAndBindUi(this));
		paragraph3.setHTML(GeneralMessages.instance.popupGettingStartedEventlogChanging(SETTINGS_LINK));
	}
}
