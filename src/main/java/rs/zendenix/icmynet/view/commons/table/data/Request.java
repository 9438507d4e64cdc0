package rs.zendenix.icmynet.view.commons.table.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import rs.zendenix.icmynet.view.commons.table.util.Range;

/**
 * What a table asks the server for: the rows in a range, filtered by column key (filter text) and
 * ordered by column key (in the order the keys were put).
 */
public class Request implements Serializable {

	private static final long serialVersionUID = 1L;

	private Range range;
	private HashMap<String, String> filterByMap = new HashMap<String, String>();
	private LinkedHashMap<String, SortDirection> orderByMap = new LinkedHashMap<String, SortDirection>();

	/** Used for serialization. */
	public Request() {
	}

	public Request(Range range, Map<String, String> filterBy, Map<String, SortDirection> orderBy) {
		this.range = range;
		filterByMap.putAll(filterBy);
		orderByMap.putAll(orderBy);
	}

	public Range getRange() {
		return range;
	}

	public HashMap<String, String> getFilterByMap() {
		return filterByMap;
	}

	public Map<String, SortDirection> getOrderByMap() {
		return orderByMap;
	}

	/** The filter text for the column key, or null when the column is not filtered. */
	public String getFilterBy(String key) {
		return filterByMap.get(key);
	}

	/** The order for the column key, or null when the column is not sorted. */
	public SortDirection getOrderBy(String key) {
		return orderByMap.get(key);
	}
}
