package rs.zendenix.icmynet.view.commons.table.util;

import java.io.Serializable;

/**
 * A page of rows: from the start index, pageSize rows; the end index is inclusive.
 */
public class Range implements Serializable {

	private static final long serialVersionUID = 1L;

	private int startIndex;
	private int pageSize;

	/** Used for serialization. */
	public Range() {
	}

	public Range(int startIndex, int pageSize) {
		this.startIndex = startIndex;
		this.pageSize = pageSize;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getEndIndex() {
		return startIndex + pageSize - 1;
	}

	public int getPageSize() {
		return pageSize;
	}
}
