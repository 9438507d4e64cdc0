package rs.zendenix.icmynet.view.framework.client.ui.wizard;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

/**
 * The wizard's first page; its whole layout comes from the UiBinder template.
 */
public class WizardWelcomePanel extends Composite {

	interface WizardWelcomePanelUiBinder extends UiBinder<Widget, WizardWelcomePanel> {
	}

	private static WizardWelcomePanelUiBinder uiBinder = GWT.create(WizardWelcomePanelUiBinder.class);

	public WizardWelcomePanel() {
		initWidget(uiBinder.createAndBindUi(this));
	}

}
