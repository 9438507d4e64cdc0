package rs.zendenix.icmynet.view.commons.panel;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import rs.zendenix.icmynet.view.commons.panel.events.HistorySelectionHandler;

/**
 * Auto-hiding drop-down of history entries, each shown by its toString(). The list passed in is
 * kept and read again on every show, so later changes to it appear. Clicking an entry hides the
 * panel and passes the entry to the selection handlers.
 */
public class HistoryPanel extends CustomPopupPanel {

	interface Resources extends ClientBundle {
		@Source("HistoryPanel.css")
		Css css();
	}

	interface Css extends CssResource {
		String entry();

		String selected();
	}

	private static final Resources RES = GWT.create(Resources.class);

	private final FlowPanel entries = new FlowPanel();
	private final List<HistorySelectionHandler> handlers = new ArrayList<HistorySelectionHandler>();
	private List<?> items = Collections.emptyList();
	private Object selected;

	public HistoryPanel() {
		super(true, false);
		RES.css().ensureInjected();
		setWidget(entries);
	}

	public void setHistoryList(List<?> items) {
		this.items = items;
	}

	/**
	 * Highlights the first entry equal to the item.
	 */
	public void setSelected(Object item) {
		selected = item;
	}

	public void setSelectedIndex(int index) {
		selected = index >= 0 && index < items.size() ? items.get(index) : null;
	}

	public void addHistorySelectionHandler(HistorySelectionHandler handler) {
		handlers.add(handler);
	}

	@Override
	public void show() {
		entries.clear();
		boolean highlighted = false;
		for (final Object item : items) {
			Label entry = new Label(String.valueOf(item));
			entry.setStyleName(RES.css().entry());
			if (!highlighted && selected != null && Objects.equals(selected, item)) {
				entry.addStyleName(RES.css().selected());
				highlighted = true;
			}
			entry.addClickHandler(event -> {
				hide();
				for (HistorySelectionHandler handler : handlers) {
					handler.onHistorySelection(item);
				}
			});
			entries.add(entry);
		}
		super.show();
	}
}
