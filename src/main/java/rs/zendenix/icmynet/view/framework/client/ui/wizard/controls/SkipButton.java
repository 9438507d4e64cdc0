/*
 * Wizard button showing the localized Skip text; a click fires a StepDoSkipEvent for the step
 * widget that ControlButton last recorded.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard.controls;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.event.StepDoSkipEvent;

public class SkipButton extends ControlButton {

	private static final String DEFAULT_TEXT = GeneralMessages.instance.mainPanelButtonSkip();
	
	public SkipButton() {
		super(DEFAULT_TEXT);
	}

	@Override
	protected void bind() {
		// With no selection received yet, getCurrentStep is null, so the skip event is fired with
		// a null step widget.
		addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				Framework.fireEvent(new StepDoSkipEvent(getCurrentStep()));
			}
		});
	}
    
}
