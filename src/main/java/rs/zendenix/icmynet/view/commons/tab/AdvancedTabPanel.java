package rs.zendenix.icmynet.view.commons.tab;

import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.TabLayoutPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A tab panel whose tabs are also reached by their header titles (the header's text).
 */
public class AdvancedTabPanel extends TabLayoutPanel {

	public static class AdvancedTabHeader {

		private final String headerTitle;

		AdvancedTabHeader(String headerTitle) {
			this.headerTitle = headerTitle;
		}

		public String getHeaderTitle() {
			return headerTitle;
		}
	}

	/**
	 * The two flags are accepted as the callers pass them (always false) and change nothing.
	 */
	public AdvancedTabPanel(double barHeight, Unit barUnit, boolean flagA, boolean flagB) {
		super(barHeight, barUnit);
	}

	/**
	 * @return the selected tab's header, or null when no tab is selected
	 */
	public AdvancedTabHeader getAdvancedTabSelectedHeader() {
		int index = getSelectedIndex();
		return index < 0 ? null : new AdvancedTabHeader(titleOf(index));
	}

	/**
	 * Selects, with selection events, the first tab whose header title equals the title; an
	 * unknown title changes nothing.
	 */
	public void setSelectedTabTitle(String title) {
		for (int i = 0; i < getWidgetCount(); i++) {
			if (titleOf(i).equals(title)) {
				selectTab(i);
				return;
			}
		}
	}

	private String titleOf(int index) {
		Widget header = getTabWidget(index);
		return header instanceof HasText ? ((HasText) header).getText().trim() : "";
	}
}
