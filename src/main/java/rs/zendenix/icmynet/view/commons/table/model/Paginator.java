/*
 * Shows five controls under a TableModel and keeps them in step with it. The buttons work out a
 * target page and call model.goToPage, which clamps the page to the valid range. The label text
 * and the enabled states change only when the model fires DataReceivedEvent after an answer. Until
 * the first answer arrives, the label is empty and all four buttons stay enabled.
 */
package rs.zendenix.icmynet.view.commons.table.model;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;

import rs.zendenix.icmynet.view.commons.table.event.DataReceivedEvent;

/**
 * Page browser of a TableModel: first, previous, "page / pages (rows)", next, last. It follows
 * every answer the model gets. Styled by the table footer it is put in.
 */
class Paginator extends Composite {

	private final TableModel<?> model;
	private final Button first = button("\u00ab", 0);
	private final Button previous = button("\u2039", -1);
	private final Button next = button("\u203a", 1);
	private final Button last = button("\u00bb", 2);
	private final InlineLabel position = new InlineLabel();

	Paginator(TableModel<?> model) {
		this.model = model;
		FlowPanel panel = new FlowPanel();
		panel.add(first);
		panel.add(previous);
		panel.add(position);
		panel.add(next);
		panel.add(last);
		initWidget(panel);
		model.addDataReceivedEventHandler(new DataReceivedEvent.Handler() {
			@Override
			public void onData(DataReceivedEvent event) {
				update();
			}
		});
	}

	/** move: 0 first page, -1 previous, 1 next, 2 last. */
	private Button button(String text, final int move) {
		return new Button(text, new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Example: on page 3 of 5 pages (0-based), previous gives 2, next gives 4 and last
				// gives 5 - 1 = 4; goToPage clamps any value out of range, such as -1, into
				// 0..pages-1.
				int page = move == 0 ? 0 : move == 2 ? model.getPageCount() - 1 : model.getPage() + move;
				model.goToPage(page);
			}
		});
	}

	private void update() {
		int page = model.getPage();
		int pages = model.getPageCount();
		// The page is shown counting from 1: page 0 of a 25-row total with page size 10 reads "1 /
		// 3 (25)".
		position.setText((page + 1) + " / " + pages + " (" + model.getTotal() + ")");
		first.setEnabled(page > 0);
		previous.setEnabled(page > 0);
		// On the last page, where page equals pages - 1, next and last are disabled; with a single
		// page, all four buttons are.
		next.setEnabled(page < pages - 1);
		last.setEnabled(page < pages - 1);
	}
}
