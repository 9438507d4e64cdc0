/*
 * GWT button whose element content is rebuilt by render whenever the image, text or enabled state
 * changes, so the markup follows the current state. Text always passes through setHTML, the single
 * place the caption is stored.
 */
package rs.zendenix.icmynet.view.commons.button;

import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Button;

/**
 * A button showing an image before its text (the text may be empty). While disabled it shows the
 * disabled image, if one was given, and fires no click.
 */
public class ImageButton extends Button {

	private ImageResource image;
	private ImageResource disabledImage;
	/**
	 * Starts empty so render can call isEmpty before any text is set.
	 */
	private String html = "";

	public ImageButton() {
	}

	public ImageButton(String text, ImageResource image, ImageResource disabledImage) {
		this.image = image;
		this.disabledImage = disabledImage;
		// Runs after both images are assigned, so the first render already shows the image.
		setText(text);
	}

	/**
	 * The image is shown in both states.
	 */
	public void setImageResource(ImageResource image) {
		setImageResource(image, null);
	}

	public void setImageResource(ImageResource image, ImageResource disabledImage) {
		this.image = image;
		this.disabledImage = disabledImage;
		render();
	}

	@Override
	public void setText(String text) {
		// Escaping here shows the text literally, while setHTML takes markup as is.
		setHTML(SafeHtmlUtils.htmlEscape(text == null ? "" : text));
	}

	@Override
	public void setHTML(String html) {
		this.html = html == null ? "" : html;
		render();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		render();
	}

	@Override
	public void onBrowserEvent(Event event) {
		// Only clicks are dropped while disabled; other events still reach the base handler.
		if (!isEnabled() && DOM.eventGetType(event) == Event.ONCLICK) {
			return;
		}
		super.onBrowserEvent(event);
	}

	private void render() {
		ImageResource shown = (!isEnabled() && disabledImage != null) ? disabledImage : image;
		String img = shown == null ? "" : AbstractImagePrototype.create(shown).getHTML();
		// With empty text no span is added, so an image-only button gets no stray margin.
		String text = html.isEmpty() ? "" : "<span style=\"vertical-align:middle;margin-left:4px\">" + html + "</span>";
		getElement().setInnerHTML(img + text);
	}
}
