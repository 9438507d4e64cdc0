package rs.zendenix.icmynet.view.framework.client.ui.wizard;

import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Image;

import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.event.WizardPinPanelVisibilityChangeEvent;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.resources.WizardBundle;

/**
 * The pin the wizard minimizes to. It shows or hides itself on WizardPinPanelVisibilityChangeEvent
 * and shakes (shake.css) each time it appears; the owner handles clicks.
 */
public class WizardPinPanel extends FocusPanel {

	public WizardPinPanel() {
		WizardBundle.INSTANCE.shakeCss().ensureInjected();
		setWidget(new Image(WizardBundle.INSTANCE.rocket()));
		setStyleName("wizard-pin shake");
		Framework.addEventHandler(WizardPinPanelVisibilityChangeEvent.TYPE, new WizardPinPanelVisibilityChangeEvent.Handler() {
			@Override
			public void onVisibilityChange(WizardPinPanelVisibilityChangeEvent event) {
				setVisible(event.shouldBeVisible());
			}
		});
	}
}
