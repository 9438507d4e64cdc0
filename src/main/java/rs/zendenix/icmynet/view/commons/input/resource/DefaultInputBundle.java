/*
 * Groups the styles and the invalid-value icon used by the input widgets into one GWT client
 * bundle, reached through the shared instance.
 */
package rs.zendenix.icmynet.view.commons.input.resource;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

public interface DefaultInputBundle extends ClientBundle {

	/**
	 * The class names from css() only style elements once css().ensureInjected() has been called.
	 */
	DefaultInputBundle instance = GWT.create(DefaultInputBundle.class);

	interface Css extends CssResource {
		String smartTextBox();

		String invalidInput();

		String validationMessage();

		String pickerList();

		String pickerButtons();
	}

	/**
	 * Marker icon for an invalid value.
	 */
	@Source("invalid.png")
	ImageResource invalid();

	@Source("DefaultInput.css")
	Css css();
}
