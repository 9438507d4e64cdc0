package rs.zendenix.icmynet.view.commons.table.cells;

/**
 * One column of a table: what a row shows in it. The key names the row's bean property; it is the
 * key under which the column's sort order and filter text travel in the Request.
 */
public abstract class CellRenderer<T> {

	private String key;

	/** A column without a key (not sorted or filtered, e.g. the action buttons). */
	public CellRenderer() {
	}

	public CellRenderer(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/** A String (shown as text, null as empty) or a Widget. */
	public abstract Object getContent(T row);

	/** The CSS class of the row's cell in this column, or null for none. */
	public String getCssClass(T row) {
		return null;
	}
}
