package rs.zendenix.icmynet.view.commons.input;

import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.List;

import rs.zendenix.icmynet.view.commons.input.resource.DefaultInputBundle;

/**
 * Two lists side by side: available items on the left, selected items on the right. The buttons
 * between them move the highlighted item to the other list.
 */
public class PickerList extends Composite {

	private final CustomListBox available = new CustomListBox();
	private final CustomListBox selected = new CustomListBox();

	public PickerList() {
		DefaultInputBundle.Css css = DefaultInputBundle.instance.css();
		css.ensureInjected();
		available.setVisibleItemCount(10);
		selected.setVisibleItemCount(10);
		Button add = new Button("&gt;");
		add.addClickHandler(event -> move(available, selected));
		Button remove = new Button("&lt;");
		remove.addClickHandler(event -> move(selected, available));
		FlowPanel buttons = new FlowPanel();
		buttons.setStyleName(css.pickerButtons());
		buttons.add(add);
		buttons.add(remove);
		FlowPanel panel = new FlowPanel();
		panel.setStyleName(css.pickerList());
		panel.add(available);
		panel.add(buttons);
		panel.add(selected);
		initWidget(panel);
	}

	private static void move(CustomListBox from, CustomListBox to) {
		int index = from.getSelectedIndex();
		if (index >= 0) {
			to.add(from.remove(index));
		}
	}

	public void addAvailable(String label, Object value) {
		available.addItem(label, value);
	}

	public void addSelected(String label, Object value) {
		selected.addItem(label, value);
	}

	/**
	 * Orders both lists by label.
	 */
	public void sortLists() {
		available.sort();
		selected.sort();
	}

	public int getSelectedCount() {
		return selected.getItemCount();
	}

	public Object getSelectedValue(int index) {
		return selected.getValue(index);
	}

	/**
	 * The items of the selected list, in its current order.
	 */
	public List<CustomListBox.Item> getSelected() {
		return selected.getItems();
	}
}
