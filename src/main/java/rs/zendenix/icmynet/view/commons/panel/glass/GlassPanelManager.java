package rs.zendenix.icmynet.view.commons.panel.glass;

import com.google.gwt.dom.client.DivElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.Position;
import com.google.gwt.dom.client.Style.TextAlign;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.HashMap;
import java.util.Map;

/**
 * Covers a panel with an overlay that takes the mouse input, optionally showing a loading
 * message. get() returns the same manager for a panel until it is unblocked, so block and unblock
 * may be reached through separate get() calls. A panel other than the RootPanel must be positioned
 * (layout panels are), since the overlay is placed inside it.
 */
public class GlassPanelManager {

	public enum OverlayColor {
		WHITE("255, 255, 255");

		private final String rgb;

		OverlayColor(String rgb) {
			this.rgb = rgb;
		}
	}

	private static final Map<Panel, GlassPanelManager> MANAGERS = new HashMap<Panel, GlassPanelManager>();

	private final Panel panel;
	private final DivElement overlay = Document.get().createDivElement();
	private final DivElement message = Document.get().createDivElement();
	private OverlayColor color = OverlayColor.WHITE;
	private double opacity = 0.5;

	private GlassPanelManager(Panel panel) {
		this.panel = panel;
		Style style = overlay.getStyle();
		style.setPosition(panel instanceof RootPanel ? Position.FIXED : Position.ABSOLUTE);
		style.setLeft(0, Unit.PX);
		style.setTop(0, Unit.PX);
		style.setWidth(100, Unit.PCT);
		style.setHeight(100, Unit.PCT);
		style.setZIndex(1000);
		Style messageStyle = message.getStyle();
		messageStyle.setPosition(Position.ABSOLUTE);
		messageStyle.setTop(45, Unit.PCT);
		messageStyle.setWidth(100, Unit.PCT);
		messageStyle.setTextAlign(TextAlign.CENTER);
		messageStyle.setFontSize(14, Unit.PX);
		overlay.appendChild(message);
	}

	public static GlassPanelManager get(Panel panel) {
		GlassPanelManager manager = MANAGERS.get(panel);
		if (manager == null) {
			manager = new GlassPanelManager(panel);
			MANAGERS.put(panel, manager);
		}
		return manager;
	}

	public void setLoadingMessage(String text) {
		message.setInnerText(text == null ? "" : text);
	}

	public void setOverlay(OverlayColor color, double opacity) {
		this.color = color;
		this.opacity = opacity;
	}

	public void block() {
		overlay.getStyle().setBackgroundColor("rgba(" + color.rgb + ", " + opacity + ")");
		panel.getElement().appendChild(overlay);
	}

	public void unblock() {
		overlay.removeFromParent();
		MANAGERS.remove(panel);
	}
}
