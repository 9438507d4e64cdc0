/*
 * Renders a TableModel's current page into a FlexTable inside a ScrollPanel and redraws it each
 * time the model reports data. The first data builds the header once: row 0 holds titles with sort
 * marks, and row 1 holds filter boxes when a filterable column has a key. headerRows records that
 * offset, so grid row r shows model row r minus headerRows. Title clicks ask the model to sort,
 * body clicks select a row and notify the row renderer, and filter boxes send their text to the
 * model after a typing pause. activate sizes the scroller to the parent's remaining space,
 * deferred after load.
 */
package rs.zendenix.icmynet.view.commons.table;

import java.util.List;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DoubleClickEvent;
import com.google.gwt.event.dom.client.DoubleClickHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLTable.Cell;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.panel.RequiresActivate;
import rs.zendenix.icmynet.view.commons.table.cells.CellRenderer;
import rs.zendenix.icmynet.view.commons.table.css.media.MediaTableBundle;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.commons.table.event.DataReceivedEvent;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;
import rs.zendenix.icmynet.view.commons.table.rows.RowRenderer;

/**
 * A paged data table showing the rows of a TableModel. Its header has one title per column (a
 * click on a sortable one sorts by the column) and, when a column is filterable, a row of filter
 * inputs. The rows scroll under the header; an optional footer (the page browser) sits below.
 */
public class Table extends Composite implements RequiresActivate {

	/** Typing pause, in milliseconds, after which a filter input reloads the table. */
	private static final int FILTER_DELAY = 400;

	private final TableModel<Object> model;
	private final RowRenderer<Object> renderer;
	private MediaTableBundle.Style css;
	private final FlowPanel root = new FlowPanel();
	private final ScrollPanel scroller = new ScrollPanel();
	private final FlexTable grid = new FlexTable();
	/** 0 until the header is built (on the first data), then 1 or 2 (with the filter row). */
	private int headerRows;
	private Object selected;
	/**
	 * Grid row of the last body click, or -1 after a render; a double-click acts on the row that
	 * its preceding clicks selected.
	 */
	private int clickedRow = -1;

	@SuppressWarnings("unchecked")
	public Table(TableModel<?> model) {
		// The unchecked cast lets one Table take models of any row type; rows only pass between
		// this model and its own renderer.
		this.model = (TableModel<Object>) model;
		this.renderer = this.model.getRowRenderer();
		scroller.setWidget(grid);
		root.add(scroller);
		initWidget(root);
		// Set before any header or row is styled, since both read css.
		setTheme(MediaTableBundle.instance);

		grid.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				Cell cell = grid.getCellForEvent(event);
				if (cell == null) {
					return;
				}
				// Before the first data the grid has no cells, so getCellForEvent returns null;
				// row 0 sorts only for sortable, keyed columns.
				if (cell.getRowIndex() == 0) {
					String key = sortKey(cell.getCellIndex());
					if (key != null) {
						Table.this.model.sort(key);
					}
				} else if (cell.getRowIndex() >= headerRows) {
					// Filter-row clicks fail the check above; with headerRows 2, grid row 5 maps
					// to model row 3.
					clickedRow = cell.getRowIndex();
					Object row = Table.this.model.get(clickedRow - headerRows);
					setSelected(row);
					renderer.click(row);
				}
			}
		});
		// Browsers send click, click, dblclick: the row is the one the clicks selected.
		grid.addDoubleClickHandler(new DoubleClickHandler() {
			@Override
			public void onDoubleClick(DoubleClickEvent event) {
				// -1 fails this check, so a double-click after a render but before any row click
				// does nothing.
				if (clickedRow >= headerRows) {
					renderer.doubleClick(Table.this.model.get(clickedRow - headerRows));
				}
			}
		});
		this.model.addDataReceivedEventHandler(new DataReceivedEvent.Handler() {
			@Override
			public void onData(DataReceivedEvent event) {
				render();
			}
		});
	}

	public void setTheme(MediaTableBundle theme) {
		css = theme.style();
		css.ensureInjected();
		// Only root and grid change here; body rows take the new theme's names when they are next
		// rendered.
		root.setStyleName(css.table());
		grid.setStyleName(css.grid());
	}

	/** Puts the widget (the page browser) in a footer of the given height under the rows. */
	public void setScrollerFooterWidget(Widget footer, int heightPx) {
		SimplePanel panel = new SimplePanel(footer);
		// Appended after the scroller, so the footer sits below the rows.
		panel.setStyleName(css.footer());
		panel.setHeight(heightPx + "px");
		root.add(panel);
	}

	public void firstPage() {
		model.firstPage();
	}

	public TableModel<?> getTableModel() {
		return model;
	}

	/** Highlights the row showing this object; null clears the highlight. */
	public void setSelected(Object rowObject) {
		selected = rowObject;
		// The headerRows test skips styling before the first render, when the grid has no body
		// rows.
		for (int i = 0; headerRows > 0 && i < model.getRowCount(); i++) {
			setStyleName(grid.getRowFormatter().getElement(headerRows + i), css.selected(), isSelected(model.get(i)));
		}
	}

	public HandlerRegistration addDataReceivedEventHandler(DataReceivedEvent.Handler handler) {
		return model.addDataReceivedEventHandler(handler);
	}

	/** Fits the rows between the header and the footer into the space left in the parent. */
	@Override
	public void activate() {
		Widget parent = getParent();
		if (parent == null) {
			return;
		}
		// Example: parent top 100, height 600, table top 150 give 550; a 400 px table with a 320
		// px scroller leaves 80 for header and footer, so the scroller gets 470 px.
		int available = parent.getAbsoluteTop() + parent.getOffsetHeight() - getAbsoluteTop();
		int others = getOffsetHeight() - scroller.getOffsetHeight();
		// When no room remains beyond header and footer, the old height stays instead of turning
		// zero or negative.
		if (available > others) {
			scroller.setHeight((available - others) + "px");
		}
	}

	@Override
	protected void onLoad() {
		// Deferred so the browser has laid out the table and its parent before their sizes are
		// read.
		Scheduler.get().scheduleDeferred(new ScheduledCommand() {
			@Override
			public void execute() {
				activate();
			}
		});
	}

	private String sortKey(int column) {
		// Also null for a sortable column without a key, since getKey returns null.
		return renderer.isSortable(column) ? renderer.getCellRenderers().get(column).getKey() : null;
	}

	private boolean isSelected(Object row) {
		// Uses equals, so a reloaded row equal to the selected one stays highlighted.
		return selected != null && selected.equals(row);
	}

	private void render() {
		List<CellRenderer<Object>> cells = renderer.getCellRenderers();
		// Built once, so later renders keep the filter boxes and their typed text.
		if (headerRows == 0) {
			buildHeader(cells);
		}
		for (int c = 0; c < cells.size(); c++) {
			String key = sortKey(c);
			SortDirection direction = key == null ? null : model.getSortDirection(key);
			// Example: an ascending column titled Name shows an up triangle after the title;
			// unsorted and keyless columns get no mark.
			String mark = direction == null ? "" : direction == SortDirection.ASCENDING ? " \u25b2" : " \u25bc";
			grid.setText(0, c, nullToEmpty(renderer.getTitle(c)) + mark);
		}
		// Clears every body row but keeps the title and filter rows.
		while (grid.getRowCount() > headerRows) {
			grid.removeRow(headerRows);
		}
		// Old grid indexes no longer match the new page, so the remembered click is dropped.
		clickedRow = -1;
		for (int i = 0; i < model.getRowCount(); i++) {
			Object row = model.get(i);
			int r = headerRows + i;
			for (int c = 0; c < cells.size(); c++) {
				Object content = cells.get(c).getContent(row);
				if (content instanceof Widget) {
					grid.setWidget(r, c, (Widget) content);
				} else {
					grid.setText(r, c, content == null ? "" : content.toString());
				}
				String cssClass = cells.get(c).getCssClass(row);
				if (cssClass != null) {
					grid.getCellFormatter().addStyleName(r, c, cssClass);
				}
			}
			grid.getRowFormatter().setStyleName(r, css.row());
			// i counts from 0, so the second, fourth and later even-numbered rows get the odd
			// class.
			setStyleName(grid.getRowFormatter().getElement(r), css.odd(), i % 2 == 1);
			setStyleName(grid.getRowFormatter().getElement(r), css.selected(), isSelected(row));
		}
	}

	private void buildHeader(List<CellRenderer<Object>> cells) {
		headerRows = 1;
		for (int c = 0; c < cells.size(); c++) {
			grid.getCellFormatter().setStyleName(0, c, css.header());
			setStyleName(grid.getCellFormatter().getElement(0, c), css.sortable(), sortKey(c) != null);
			// A filterable column without a key gets no box, since filter text travels under the
			// key.
			if (renderer.isFilterable(c) && cells.get(c).getKey() != null) {
				headerRows = 2;
				grid.setWidget(1, c, new FilterBox(cells.get(c).getKey()));
			}
		}
		// Empty text fills the remaining filter-row cells so the row has a cell under every
		// column.
		if (headerRows == 2) {
			grid.getRowFormatter().setStyleName(1, css.filterRow());
			for (int c = 0; c < cells.size(); c++) {
				if (!grid.isCellPresent(1, c)) {
					grid.setText(1, c, "");
				}
			}
		}
	}

	private static String nullToEmpty(String text) {
		return text == null ? "" : text;
	}

	/** Filter input of a column: a change reloads the table from the first page. */
	private class FilterBox extends TextBox {

		private final String key;
		/**
		 * Last text sent to the model; an empty box that was never used sends nothing.
		 */
		private String applied = "";
		private final Timer timer = new Timer() {
			@Override
			public void run() {
				String text = getText().trim();
				// Text that trims to the applied value, such as an added trailing space, causes no
				// reload.
				if (!text.equals(applied)) {
					applied = text;
					model.setFilter(key, text);
				}
			}
		};

		FilterBox(String key) {
			this.key = key;
			setStyleName(css.filter());
			addKeyUpHandler(new KeyUpHandler() {
				@Override
				public void onKeyUp(KeyUpEvent event) {
					// GWT's Timer.schedule cancels a pending run, so only the pause after the last
					// key fires once, 400 ms after it.
					timer.schedule(FILTER_DELAY);
				}
			});
		}
	}
}
