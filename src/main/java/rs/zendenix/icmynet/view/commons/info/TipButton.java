package rs.zendenix.icmynet.view.commons.info;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PopupPanel;

/**
 * A small "?" button. A click opens a tip showing the given HTML as is (links included); the tip
 * stays until the button or a point outside the tip is clicked.
 */
public class TipButton extends Composite {

	interface Resources extends ClientBundle {
		@Source("TipButton.css")
		Style style();
	}

	interface Style extends CssResource {
		String button();

		String tip();
	}

	private static final Resources RES = GWT.create(Resources.class);

	public TipButton(String html) {
		RES.style().ensureInjected();
		final Label button = new Label("?");
		button.setStyleName(RES.style().button());
		final PopupPanel tip = new PopupPanel(true);
		tip.setStyleName(RES.style().tip());
		tip.setWidget(new HTML(html));
		tip.addAutoHidePartner(button.getElement());
		button.addClickHandler(event -> {
			if (tip.isShowing()) {
				tip.hide();
			} else {
				tip.showRelativeTo(button);
			}
		});
		initWidget(button);
	}
}
