/*
 * GWT client bundle of the button icons, each method mapping to an image file in this package.
 * Most icons come in pairs, a normal image and a Disabled variant, matching the two image
 * arguments of ImageButton's constructor and setImageResource; down alone has no pair.
 */
package rs.zendenix.icmynet.view.commons.button.resource;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * Images of the image buttons, each with a variant shown while the button is disabled.
 */
public interface ButtonClientBundle extends ClientBundle {

	/**
	 * One shared instance made through deferred binding, so every caller uses the same generated
	 * implementation.
	 */
	ButtonClientBundle instance = GWT.create(ButtonClientBundle.class);

	@Source("ok.png")
	ImageResource ok();

	@Source("okDisabled.png")
	ImageResource okDisabled();

	@Source("cancel.png")
	ImageResource cancel();

	@Source("cancelDisabled.png")
	ImageResource cancelDisabled();

	/**
	 * Named newButton because new is a reserved word in Java.
	 */
	@Source("new.png")
	ImageResource newButton();

	@Source("newDisabled.png")
	ImageResource newDisabled();

	@Source("edit.png")
	ImageResource edit();

	@Source("editDisabled.png")
	ImageResource editDisabled();

	@Source("delete.png")
	ImageResource delete();

	@Source("deleteDisabled.png")
	ImageResource deleteDisabled();

	@Source("reset.png")
	ImageResource reset();

	@Source("resetDisabled.png")
	ImageResource resetDisabled();

	@Source("save.png")
	ImageResource save();

	@Source("saveDisabled.png")
	ImageResource saveDisabled();

	@Source("refresh.png")
	ImageResource refresh();

	@Source("refreshDisabled.png")
	ImageResource refreshDisabled();

	@Source("send.png")
	ImageResource send();

	@Source("sendDisabled.png")
	ImageResource sendDisabled();

	@Source("back.png")
	ImageResource back();

	@Source("backDisabled.png")
	ImageResource backDisabled();

	@Source("forward.png")
	ImageResource forward();

	@Source("forwardDisabled.png")
	ImageResource forwardDisabled();

	/**
	 * Passed with a null disabled image, ImageButton keeps showing this one while disabled.
	 */
	@Source("down.png")
	ImageResource down();
}
