package rs.zendenix.icmynet.view.commons.dialog.resource;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

/**
 * Style and level icons of the info dialog. The CSS keeps the plain class name
 * defaultAdvancedInfoDialog, which dialogs set as their primary style name.
 */
public interface AdvancedDialogImageBundle extends ClientBundle {

	interface Css extends CssResource {
		String close();

		String icon();

		String message();

		String details();

		String buttons();
	}

	@Source("AdvancedInfoDialog.css")
	Css advancedInfoDialogCss();

	@Source("error.png")
	ImageResource error();

	@Source("warning.png")
	ImageResource warning();

	@Source("info.png")
	ImageResource info();
}
