/*
 * Shows a small tab image for the log panel that switches between a show-log and a hide-log icon,
 * with a matching tooltip and margins, whenever setOpen is called.
 */
package rs.zendenix.icmynet.view.framework.client.ui;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.SimplePanel;

import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;
import rs.zendenix.icmynet.view.framework.client.resource.AppBundle;

public class LogPanelJezicak extends SimplePanel {
	
	private Image image;

	public LogPanelJezicak() {
		image= new Image();
		add(image);
	}
	
	/**
	 * True sets the showLog icon with a 4px left margin; false sets hideLog with 3px.
	 */
	public void setOpen(boolean open) {
		if(open) {
			image.setResource(AppBundle.instance.showLog());
			image.getElement().getStyle().setMarginLeft(4, Style.Unit.PX);
			setTitle(GeneralMessages.instance.notificationShowLog());
		} else {
			image.setResource(AppBundle.instance.hideLog());
			image.getElement().getStyle().setMarginLeft(3, Style.Unit.PX);
			setTitle(GeneralMessages.instance.notificationHideLog());
		}
		// The 2px top margin is applied in both states.
		image.getElement().getStyle().setMarginTop(2, Style.Unit.PX);
	}

}
