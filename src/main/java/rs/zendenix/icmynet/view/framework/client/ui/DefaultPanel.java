/*
 * Composite whose whole content comes from its UiBinder template; it has no behaviour of its own.
 */
package rs.zendenix.icmynet.view.framework.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

public class DefaultPanel extends Composite {

	private static DefaultPanelUiBinder uiBinder = GWT.create(DefaultPanelUiBinder.class);

	interface DefaultPanelUiBinder extends UiBinder<Widget, DefaultPanel> {}

	public DefaultPanel() {
		initWidget(uiBinder.createAndBindUi(this));
	}

}
