package rs.zendenix.icmynet.view.commons.table.data;

import java.util.List;

import rs.zendenix.icmynet.view.commons.table.util.Range;

/**
 * A page of rows answering a Request: the requested range, the total number of rows the server
 * holds for the request's filters, and the rows of the page.
 */
public class Response<T> {

	private Range range;
	private long totalLength;
	private List<T> rows;

	public Response(Range range, long totalLength, List<T> rows) {
		this.range = range;
		this.totalLength = totalLength;
		this.rows = rows;
	}

	public Range getRange() {
		return range;
	}

	public long getTotalLength() {
		return totalLength;
	}

	public List<T> getRows() {
		return rows;
	}
}
