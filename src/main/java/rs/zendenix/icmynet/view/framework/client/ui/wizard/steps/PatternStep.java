/*
 * Builds a wizard page from its UiBinder template, then fills three paragraphs with localized
 * messages. Each message takes prebuilt HTML fragments as arguments: italic or bold traffic
 * labels, italic internal and external labels, and a link to the netflow patterns settings.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard.steps;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;

public class PatternStep extends Composite {

	private static PatternStepUiBinder uiBinder = GWT.create(PatternStepUiBinder.class);
	
	interface PatternStepUiBinder extends UiBinder<Widget, PatternStep> {
	}
	
	/**
	 * The same label appears in two styles, italic in the explanatory paragraph and bold in the
	 * instruction after the link. Unlike INTERNAL and EXTERNAL, it is fixed English text and is
	 * not looked up through GeneralMessages.
	 */
	private final static String ALL_TRAFFIC_ITALIC = "<i>\"All traffic\"</i>";
	private final static String ALL_TRAFFIC_BOLD = "<b>\"All traffic\"</b>";
	/**
	 * Localized at class load and wrapped in italics, it is reused in both paragraph2 and
	 * paragraph3.
	 */
	private final static String INTERNAL = "<i>" + GeneralMessages.instance.popupGettingStartedPatternInternal() + "</i>";
	private final static String EXTERNAL = "<i>" + GeneralMessages.instance.popupGettingStartedPatternExternal() + "</i>";
	
	private final static String SETTINGS_LINK = "<a href=\"/elrerio/#settings:netflow:patterns\" class=\"settings-location\">" 
            + GeneralMessages.instance.popupGettingStartedSettings() + "</a>";

	@UiField
	HTML paragraph2;
	@UiField
	HTML paragraph3;
	@UiField
	HTML paragraph4;
	
	public PatternStep() {
		initWidget(uiBinder.createAndBindUi(this));
		paragraph2.setHTML(GeneralMessages.instance.popupGettingStartedPatternParagraph2(ALL_TRAFFIC_ITALIC, INTERNAL, EXTERNAL));
		paragraph3.setHTML(GeneralMessages.instance.popupGettingStartedPatternParagraph3(INTERNAL));
		paragraph4.setHTML(GeneralMessages.instance.popupGettingStartedGoToDoubleClick(SETTINGS_LINK, ALL_TRAFFIC_BOLD));
	}

}
