package rs.zendenix.icmynet.view.commons.table.data.providers;

import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;

/**
 * Fetches a table's pages: loadData sends the Request (usually to the server) and the answer comes
 * back through putResponse.
 */
public abstract class DataProvider<T> {

	private int pageSize;
	private TableModel<T> model;

	public DataProvider(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageSize() {
		return pageSize;
	}

	/** Called by the model: asks for the request's page, to be put into the model. */
	public void load(TableModel<T> target, Request request) {
		model = target;
		loadData(request);
	}

	protected abstract void loadData(Request request);

	protected void putResponse(Response<T> response) {
		model.setResponse(response);
	}
}
