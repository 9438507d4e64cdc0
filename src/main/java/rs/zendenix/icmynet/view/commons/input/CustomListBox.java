package rs.zendenix.icmynet.view.commons.input;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.SelectElement;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A drop-down list of items, each with a text, an Object value (the text itself when none is
 * given) and an optional tooltip. The selected index is -1 when nothing is selected. Change events
 * come from this widget: on a user's choice, from setSelectedIndex(i, true), and from
 * setSelectedValue when it changes the selection; setSelectedIndex(i) fires none.
 */
public class CustomListBox extends Composite implements HasChangeHandlers {

	public static class Item {

		private final Label label;
		private final Object value;

		Item(String text, Object value, String tooltip) {
			this.label = new Label(text);
			this.value = value;
			if (tooltip != null) {
				label.setTitle(tooltip);
			}
		}

		/**
		 * The label holds the item's text and tooltip.
		 */
		public Label getLabel() {
			return label;
		}
	}

	private final ListBox list = new ListBox();
	private final List<Item> items = new ArrayList<Item>();

	public CustomListBox() {
		initWidget(list);
	}

	public void addItem(String text) {
		addItem(text, text);
	}

	public void addItem(String text, Object value) {
		addItem(text, value, null);
	}

	public void addItem(String text, Object value, String tooltip) {
		add(new Item(text, value, tooltip));
	}

	void add(Item item) {
		items.add(item);
		list.addItem(item.label.getText());
		SelectElement.as(list.getElement()).getOptions().getItem(items.size() - 1).setTitle(item.label.getTitle());
	}

	Item remove(int index) {
		list.removeItem(index);
		return items.remove(index);
	}

	List<Item> getItems() {
		return new ArrayList<Item>(items);
	}

	/**
	 * Orders the items by text, ignoring case; the selection is cleared.
	 */
	void sort() {
		List<Item> sorted = getItems();
		Collections.sort(sorted, (a, b) -> a.label.getText().compareToIgnoreCase(b.label.getText()));
		clear();
		for (Item item : sorted) {
			add(item);
		}
	}

	void setVisibleItemCount(int count) {
		list.setVisibleItemCount(count);
	}

	public void clear() {
		items.clear();
		list.clear();
	}

	public void clearSelection() {
		list.setSelectedIndex(-1);
	}

	public int getItemCount() {
		return items.size();
	}

	public String getItemText(int index) {
		return items.get(index).label.getText();
	}

	public Object getValue(int index) {
		return items.get(index).value;
	}

	public int getSelectedIndex() {
		return list.getSelectedIndex();
	}

	public void setSelectedIndex(int index) {
		list.setSelectedIndex(index);
	}

	public void setSelectedIndex(int index, boolean fireEvents) {
		setSelectedIndex(index);
		if (fireEvents) {
			fireChange();
		}
	}

	/**
	 * @return the selected item's value, or null when nothing is selected
	 */
	public Object getSelectedValue() {
		int index = getSelectedIndex();
		return index < 0 ? null : getValue(index);
	}

	/**
	 * Selects the first item with an equal value; with no such item nothing is selected.
	 */
	public void setSelectedValue(Object value) {
		int index = indexOfValue(value);
		if (index != getSelectedIndex()) {
			setSelectedIndex(index, true);
		}
	}

	public int indexOfValue(Object value) {
		for (int i = 0; i < items.size(); i++) {
			if (Objects.equals(value, items.get(i).value)) {
				return i;
			}
		}
		return -1;
	}

	public int indexOfItem(String text) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).label.getText().equals(text)) {
				return i;
			}
		}
		return -1;
	}

	public void setEnabled(boolean enabled) {
		list.setEnabled(enabled);
	}

	public void setWidth(int px) {
		setWidth(px + "px");
	}

	@Override
	public HandlerRegistration addChangeHandler(ChangeHandler handler) {
		return addDomHandler(handler, ChangeEvent.getType());
	}

	private void fireChange() {
		DomEvent.fireNativeEvent(Document.get().createChangeEvent(), this);
	}
}
