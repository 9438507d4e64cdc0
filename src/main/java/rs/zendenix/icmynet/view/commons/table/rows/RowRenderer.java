package rs.zendenix.icmynet.view.commons.table.rows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.zendenix.icmynet.view.commons.table.cells.CellRenderer;
import rs.zendenix.icmynet.view.commons.table.event.TableEvent;

/**
 * The columns of a table (its CellRenderers, in order) with their headers, and what a click or a
 * double click on a row does (override onClick/onDoubleClick).
 */
public class RowRenderer<T> {

	private List<CellRenderer<T>> cells = new ArrayList<CellRenderer<T>>();
	private Map<Integer, String> titles = new HashMap<Integer, String>();
	private Map<Integer, Boolean> sortable = new HashMap<Integer, Boolean>();
	private Map<Integer, Boolean> filterable = new HashMap<Integer, Boolean>();

	/** Every caller passes 2; this table takes no setting from it. */
	public RowRenderer(int n) {
	}

	protected void onClick(TableEvent<T> event) {
	}

	protected void onDoubleClick(TableEvent<T> event) {
	}

	/** Adds the next column. */
	public RowRenderer<T> addCellRenderer(CellRenderer<T> cell) {
		cells.add(cell);
		return this;
	}

	/**
	 * Header of the column-th added cell: its title, whether a click on it sorts the table by the
	 * cell's key and whether it has a filter input. The last argument is not used.
	 */
	public RowRenderer<T> setHeaderAttributes(int column, String title, boolean sortable, boolean filterable,
			boolean unused) {
		titles.put(column, title);
		this.sortable.put(column, sortable);
		this.filterable.put(column, filterable);
		return this;
	}

	public List<CellRenderer<T>> getCellRenderers() {
		return cells;
	}

	public String getTitle(int column) {
		return titles.get(column);
	}

	public boolean isSortable(int column) {
		return Boolean.TRUE.equals(sortable.get(column));
	}

	public boolean isFilterable(int column) {
		return Boolean.TRUE.equals(filterable.get(column));
	}

	public void click(T row) {
		onClick(new TableEvent<T>(row));
	}

	public void doubleClick(T row) {
		onDoubleClick(new TableEvent<T>(row));
	}
}
