/*
 * A composite whose entire content comes from its UiBinder template; the constructor only binds
 * that template and the class keeps no state or behaviour of its own.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

public class WizardFinishPanel extends Composite {

	interface WizardFinishPanelUiBinder extends UiBinder<Widget, WizardFinishPanel> {
	}

	private static WizardFinishPanelUiBinder uiBinder = GWT.create(WizardFinishPanelUiBinder.class);

	public WizardFinishPanel() {
		initWidget(uiBinder.createAndBindUi(this));
	}

}
