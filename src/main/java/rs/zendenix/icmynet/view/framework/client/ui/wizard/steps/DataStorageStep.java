/*
 * Builds a wizard page from its UiBinder template, then fills two paragraphs with localized
 * messages. The third links to the netflow configuration settings and the fourth links to the
 * event log configuration settings.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard.steps;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;

public class DataStorageStep extends Composite {

	private static DataStorageStepUiBinder uiBinder = GWT.create(DataStorageStepUiBinder.class);
	
	interface DataStorageStepUiBinder extends UiBinder<Widget, DataStorageStep> {
	}
	
	/**
	 * Both links are assembled once at class load, and only the fragment after the hash differs,
	 * which chooses the settings view that opens.
	 */
	private final static String EL_SETTINGS_LINK = "<a href=\"/elrerio/#settings:eventlog:configuration\" class=\"settings-location\">" 
            + GeneralMessages.instance.popupGettingStartedSettings() + "</a>";
	private final static String NF_SETTINGS_LINK = "<a href=\"/elrerio/#settings:netflow:configuration\" class=\"settings-location\">" 
            + GeneralMessages.instance.popupGettingStartedSettings() + "</a>";

	@UiField
	HTML paragraph3;
	@UiField
	HTML paragraph4;
	
	public DataStorageStep() {
		// Binding comes first because it assigns paragraph3 and paragraph4, and both stay null
		// until then.
		initWidget(uiBinder.createAndBindUi(this));
		paragraph3.setHTML(GeneralMessages.instance.popupGettingStartedDataStorageParagraph3(NF_SETTINGS_LINK));
		paragraph4.setHTML(GeneralMessages.instance.popupGettingStartedDataStorageParagraph4(EL_SETTINGS_LINK));
	}

}
