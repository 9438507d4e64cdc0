package rs.zendenix.icmynet.view.commons.table.event;

/**
 * A click or double click on a table row; carries the row's object.
 */
public class TableEvent<T> {

	private T object;

	public TableEvent(T object) {
		this.object = object;
	}

	public T getObject() {
		return object;
	}
}
