/*
 * Shows a widget in an absolutely positioned panel added to the RootPanel, optionally above a
 * full-window glass div, and removes both on hide. show() and hide() share the showing flag, which
 * turns repeated calls into no-ops. They also pair the native preview registration, so the preview
 * handler exists only while the popup is visible. That handler watches events outside the popup:
 * it hides the popup on an outside mouse press or a glass click, or cancels the event when modal.
 * The roll animation clips the popup after it is attached and clears the clip when done.
 */
package rs.zendenix.icmynet.view.commons.panel;

import com.google.gwt.animation.client.Animation;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.EventTarget;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.Position;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.event.logical.shared.HasCloseHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Event.NativePreviewEvent;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.SimplePanel;

/**
 * An absolutely positioned popup attached to the RootPanel while shown. Options: auto-hide (a
 * mouse press outside hides it), modal (events outside are cancelled while it is the topmost
 * popup), a glass behind it with a settable style name that may hide it when clicked, and a
 * roll-down or roll-up animation on show. Every hide fires a CloseEvent.
 */
public class CustomPopupPanel extends SimplePanel implements HasCloseHandlers<CustomPopupPanel> {

	public enum AnimationType {
		/** Unrolls from the top edge downwards. */
		ROLL_DOWN,
		/** Unrolls from the bottom edge upwards. */
		ROLL_UP
	}

	interface Resources extends ClientBundle {
		@Source("CustomPopupPanel.css")
		Css css();
	}

	interface Css extends CssResource {
		String popup();

		String glass();
	}

	private static final Resources RES = GWT.create(Resources.class);
	private static final int ANIMATION_MILLIS = 200;

	/**
	 * The glass is a plain div appended to the document body, outside this widget's element, so
	 * the preview's isOrHasChild check treats it as outside.
	 */
	private final Element glass = Document.get().createDivElement();
	private boolean autoHide;
	private final boolean modal;
	private boolean hideOnGlassClick;
	private boolean glassEnabled;
	private boolean animationEnabled;
	private AnimationType animationType = AnimationType.ROLL_DOWN;
	/**
	 * Guards show and hide so each does its work once per visible period.
	 */
	private boolean showing;
	/**
	 * Set by show and removed by hide; hide returns early unless showing, so it never reads this
	 * before the first show.
	 */
	private HandlerRegistration preview;

	private final Animation animation = new Animation() {
		@Override
		protected void onUpdate(double progress) {
			int height = getOffsetHeight();
			int width = getOffsetWidth();
			int shown = (int) (height * progress);
			// Example: height 100 and progress 0.3 give shown 30; ROLL_DOWN clips rows 0 to 30,
			// ROLL_UP clips rows 70 to 100, revealing the bottom edge first.
			int top = animationType == AnimationType.ROLL_UP ? height - shown : 0;
			getElement().getStyle().setProperty("clip",
					"rect(" + top + "px, " + width + "px, " + (top + shown) + "px, 0px)");
		}

		@Override
		protected void onComplete() {
			// Removing the clip leaves the whole popup visible, even if its size changes later.
			getElement().getStyle().clearProperty("clip");
		}
	};

	public CustomPopupPanel() {
		this(false, false);
	}

	/**
	 * autoHide can be changed later through its setter; modal is fixed here.
	 */
	public CustomPopupPanel(boolean autoHide, boolean modal) {
		this.autoHide = autoHide;
		this.modal = modal;
		RES.css().ensureInjected();
		setStyleName(RES.css().popup());
		getElement().getStyle().setPosition(Position.ABSOLUTE);
		// Gives a popup that is never placed a defined top-left position.
		setPopupPosition(0, 0);
		glass.setClassName(RES.css().glass());
		Style style = glass.getStyle();
		// Fixed position makes the glass cover the viewport whatever the scroll offset.
		style.setPosition(Position.FIXED);
		style.setLeft(0, Unit.PX);
		style.setTop(0, Unit.PX);
		style.setWidth(100, Unit.PCT);
		style.setHeight(100, Unit.PCT);
	}

	public void setAutoHideEnabled(boolean autoHide) {
		this.autoHide = autoHide;
	}

	public void setHideOnGlassClick(boolean hideOnGlassClick) {
		this.hideOnGlassClick = hideOnGlassClick;
	}

	public void setAnimationType(AnimationType animationType) {
		this.animationType = animationType;
	}

	public void setAnimationEnabled(boolean animationEnabled) {
		this.animationEnabled = animationEnabled;
	}

	public void setGlassEnabled(boolean glassEnabled) {
		this.glassEnabled = glassEnabled;
	}

	public void setGlassStyleName(String styleName) {
		glass.setClassName(styleName);
	}

	public void setPopupPosition(int left, int top) {
		getElement().getStyle().setLeft(left, Unit.PX);
		getElement().getStyle().setTop(top, Unit.PX);
	}

	public void show() {
		if (showing) {
			return;
		}
		showing = true;
		if (glassEnabled) {
			// Appended before the popup joins the body, so without z-index rules the popup paints
			// above the glass.
			Document.get().getBody().appendChild(glass);
		}
		RootPanel.get().add(this);
		// Registered on every show and removed on every hide, so only visible popups preview
		// events.
		preview = Event.addNativePreviewHandler(this::previewNativeEvent);
		if (animationEnabled) {
			// Runs after attachment because onUpdate reads getOffsetHeight, which is zero for a
			// detached element.
			animation.run(ANIMATION_MILLIS);
		}
	}

	public void hide() {
		if (!showing) {
			return;
		}
		showing = false;
		// In GWT, cancelling a running animation calls onCancel, which by default calls onComplete
		// and clears the clip.
		animation.cancel();
		preview.removeHandler();
		glass.removeFromParent();
		removeFromParent();
		// Fired after detachment with showing already false, so a close handler may call show
		// again.
		CloseEvent.fire(this, this);
	}

	@Override
	public HandlerRegistration addCloseHandler(CloseHandler<CustomPopupPanel> handler) {
		return addHandler(handler, CloseEvent.getType());
	}

	private void previewNativeEvent(NativePreviewEvent event) {
		EventTarget target = event.getNativeEvent().getEventTarget();
		// Events with non-element targets and events inside the popup pass through untouched.
		if (!Element.is(target) || getElement().isOrHasChild(Element.as(target))) {
			return;
		}
		Element element = Element.as(target);
		int type = event.getTypeInt();
		// An outside mouse press, including one on the glass, hides an auto-hide popup; a glass
		// click hides only when hideOnGlassClick is set.
		if ((type == Event.ONMOUSEDOWN && autoHide)
				|| (type == Event.ONCLICK && hideOnGlassClick && glass.isOrHasChild(element))) {
			hide();
			return;
		}
		// GWT calls the most recently added preview handler first, so only the topmost modal popup
		// cancels the event.
		if (modal && event.isFirstHandler()) {
			event.cancel();
		}
	}
}
