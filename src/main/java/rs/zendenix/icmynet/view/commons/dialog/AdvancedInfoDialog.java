package rs.zendenix.icmynet.view.commons.dialog;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogClickHandler;
import rs.zendenix.icmynet.view.commons.dialog.resource.AdvancedDialogImageBundle;
import rs.zendenix.icmynet.view.commons.locale.CommonsConstants;

/**
 * Message dialog with a level icon and the buttons of its type. Every button hides the dialog and
 * then calls its handler, if one is set; Cancel and the close mark only hide it. Each button has
 * one handler slot: setting a handler replaces the previous one.
 */
public class AdvancedInfoDialog extends DialogBox {

	public enum Level {
		INFO, WARN, ERR
	}

	public enum AdvancedDialogType {
		OK, OKCANCEL, YESNO
	}

	private static final AdvancedDialogImageBundle RES = GWT.create(AdvancedDialogImageBundle.class);

	private final Label close = new Label("\u00d7");
	private final FlowPanel dialogWidgets = new FlowPanel();
	private final FlowPanel buttons = new FlowPanel();
	private AdvancedDialogClickHandler okHandler;
	private AdvancedDialogClickHandler yesHandler;
	private AdvancedDialogClickHandler noHandler;
	private boolean centering;

	public AdvancedInfoDialog(String message, AdvancedDialogType type) {
		this(message, null, Level.INFO, type);
	}

	public AdvancedInfoDialog(String message, Level level, AdvancedDialogType type) {
		this(message, null, level, type);
	}

	public AdvancedInfoDialog(String message, String details, Level level, AdvancedDialogType type) {
		AdvancedDialogImageBundle.Css css = RES.advancedInfoDialogCss();
		css.ensureInjected();
		setStylePrimaryName("defaultAdvancedInfoDialog");

		FlowPanel body = new FlowPanel();
		close.setStyleName(css.close());
		close.addClickHandler(event -> hide());
		body.add(close);
		Image icon = new Image(icon(level));
		icon.setStyleName(css.icon());
		body.add(icon);
		Label text = new Label(message);
		text.setStyleName(css.message());
		body.add(text);
		if (details != null) {
			Label detailText = new Label(details);
			detailText.setStyleName(css.details());
			body.add(detailText);
		}
		body.add(dialogWidgets);
		buttons.setStyleName(css.buttons());
		body.add(buttons);

		CommonsConstants texts = CommonsConstants.instance;
		ButtonClientBundle images = ButtonClientBundle.instance;
		if (type == AdvancedDialogType.YESNO) {
			addButton(texts.yes(), images.ok(), () -> yesHandler);
			addButton(texts.no(), images.cancel(), () -> noHandler);
		} else {
			addButton(texts.ok(), images.ok(), () -> okHandler);
			if (type == AdvancedDialogType.OKCANCEL) {
				addButton(texts.cancel(), images.cancel(), () -> null);
			}
		}
		setWidget(body);
	}

	private interface HandlerSlot {
		AdvancedDialogClickHandler get();
	}

	/**
	 * The slot is read at click time, so a handler set after construction is the one called.
	 */
	private void addButton(String text, ImageResource image, final HandlerSlot slot) {
		ImageButton button = new ImageButton(text, image, null);
		button.addClickHandler(event -> {
			hide();
			AdvancedDialogClickHandler handler = slot.get();
			if (handler != null) {
				handler.onClick();
			}
		});
		buttons.add(button);
	}

	private static ImageResource icon(Level level) {
		if (level == Level.ERR) {
			return RES.error();
		}
		return level == Level.WARN ? RES.warning() : RES.info();
	}

	/**
	 * Sets the caption text.
	 */
	@Override
	public void setTitle(String title) {
		setText(title);
	}

	public void hideCloseButton() {
		close.setVisible(false);
	}

	/**
	 * Adds a widget below the message, above the buttons.
	 */
	public void addDialogWidget(Widget widget) {
		dialogWidgets.add(widget);
	}

	public void addOkClickHandler(AdvancedDialogClickHandler handler) {
		okHandler = handler;
	}

	public AdvancedDialogClickHandler getOkClickHandler() {
		return okHandler;
	}

	public void addYesClickHandler(AdvancedDialogClickHandler handler) {
		yesHandler = handler;
	}

	public void addNoClickHandler(AdvancedDialogClickHandler handler) {
		noHandler = handler;
	}

	/**
	 * Callers only call show(), so a dialog that is not showing yet opens centered.
	 */
	@Override
	public void show() {
		if (isShowing() || centering) {
			super.show();
			return;
		}
		centering = true;
		try {
			center();
		} finally {
			centering = false;
		}
	}
}
