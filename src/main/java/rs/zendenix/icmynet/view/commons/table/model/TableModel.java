package rs.zendenix.icmynet.view.commons.table.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.commons.table.data.providers.DataProvider;
import rs.zendenix.icmynet.view.commons.table.event.DataReceivedEvent;
import rs.zendenix.icmynet.view.commons.table.rows.RowRenderer;
import rs.zendenix.icmynet.view.commons.table.util.Range;

/**
 * The state of a table: the page of rows shown, the total, the sort order and filters. Each
 * change of page, sort or filter sends a new Request through the DataProvider; each answer
 * replaces the rows and fires a DataReceivedEvent.
 */
public class TableModel<T> {

	private RowRenderer<T> rowRenderer;
	private DataProvider<T> dataProvider;
	private HandlerManager handlers = new HandlerManager(this);

	private Map<String, String> filters = new HashMap<String, String>();
	private LinkedHashMap<String, SortDirection> order = new LinkedHashMap<String, SortDirection>();
	private Request lastRequest;

	private List<T> rows = new ArrayList<T>();
	private Range shownRange;
	private long total;

	public TableModel(RowRenderer<T> renderer) {
		this.rowRenderer = renderer;
	}

	public RowRenderer<T> getRowRenderer() {
		return rowRenderer;
	}

	public void setDataProvider(DataProvider<T> provider) {
		this.dataProvider = provider;
	}

	/** The page browser for this model (first, previous, page number, next, last). */
	public Widget createPaginatorWidget() {
		return new Paginator(this);
	}

	public HandlerRegistration addDataReceivedEventHandler(DataReceivedEvent.Handler handler) {
		return handlers.addHandler(DataReceivedEvent.TYPE, handler);
	}

	public void firstPage() {
		goToPage(0);
	}

	/** Loads the page (counted from 0), kept within the pages the last answer's total gives. */
	public void goToPage(int page) {
		int pageSize = dataProvider.getPageSize();
		int target = Math.max(0, Math.min(page, getPageCount() - 1));
		load(new Request(new Range(target * pageSize, pageSize), filters, order));
	}

	/** Loads the last request again: same page, sort and filters. */
	public void reloadLastRequest() {
		if (lastRequest != null) {
			load(lastRequest);
		}
	}

	/**
	 * Sorts by the column key only: ascending at first, then each call turns the order around.
	 * Starts again from the first page.
	 */
	public void sort(String key) {
		SortDirection current = order.get(key);
		order.clear();
		order.put(key, current == SortDirection.ASCENDING ? SortDirection.DESCENDING : SortDirection.ASCENDING);
		load(new Request(new Range(0, dataProvider.getPageSize()), filters, order));
	}

	/** Filters the column key by the text (empty or null removes the filter); from the first page. */
	public void setFilter(String key, String text) {
		if (text == null || text.isEmpty()) {
			filters.remove(key);
		} else {
			filters.put(key, text);
		}
		load(new Request(new Range(0, dataProvider.getPageSize()), filters, order));
	}

	public SortDirection getSortDirection(String key) {
		return order.get(key);
	}

	private void load(Request request) {
		lastRequest = request;
		dataProvider.load(this, request);
	}

	/** Takes an answer from the data provider. */
	public void setResponse(Response<T> response) {
		rows = response.getRows();
		total = response.getTotalLength();
		shownRange = response.getRange();
		handlers.fireEvent(new DataReceivedEvent());
	}

	public int getRowCount() {
		return rows.size();
	}

	public T get(int index) {
		return rows.get(index);
	}

	public long getTotal() {
		return total;
	}

	/** The page shown (after the first answer), counted from 0. */
	public int getPage() {
		return shownRange.getStartIndex() / shownRange.getPageSize();
	}

	/** Pages needed for the total; an empty table still has its one (empty) page. */
	public int getPageCount() {
		int pageSize = dataProvider.getPageSize();
		return (int) Math.max(1, (total + pageSize - 1) / pageSize);
	}
}
