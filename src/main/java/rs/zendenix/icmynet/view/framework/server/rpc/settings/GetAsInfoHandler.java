/*
 * Serves a filtered, sorted page of AsInfo records from the in-memory ASCache. The request's
 * field-to-value map becomes a list of filters, and a record is kept only if every filter accepts
 * it. The survivors are sorted by each order key and cut to the requested index range. The full
 * filtered count is returned alongside the page.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import rs.zendenix.icmynet.manager.mapping.cache.ASCache;
import rs.zendenix.icmynet.model.mapping.AsInfo;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.commons.table.util.Range;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetAsInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetAsInfoResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;
import rs.zendenix.icmynet.view.framework.server.settings.comparator.FlowInfoComparator;
import rs.zendenix.icmynet.view.framework.server.settings.comparator.FlowInfoComparatorFactory;
import rs.zendenix.icmynet.view.framework.server.settings.filter.FlowDetailsFilter;
import rs.zendenix.icmynet.view.framework.server.settings.filter.FlowDetailsFilterFactory;
import rs.zendenix.icmynet.view.framework.shared.FlowInfoFilter;

public class GetAsInfoHandler implements CommandHandler<GetAsInfoCommand, GetAsInfoResponse> {

	@Override
	public Class<GetAsInfoCommand> getCommandClass() {
		return GetAsInfoCommand.class;
	}

	@Override
	public GetAsInfoResponse handle(GetAsInfoCommand command) {
		GetAsInfoResponse response = new GetAsInfoResponse();
		response.setSuccess(false);
	
		
		// Fills the cache first when it holds nothing, so the first request still has data to
		// filter.
		ASCache.getInstance().reloadIfEmpty();

		// Filtering
		ArrayList<FlowDetailsFilter> filters = new ArrayList<FlowDetailsFilter>();

		HashMap<String, String> filterValues = command.getRequest().getFilterByMap();
		Set<String> filterFields = filterValues.keySet();
		for (String fieldName : filterFields) {
			// Only the field asNumber gets a number filter. Every other field name is matched with
			// a name filter.
			FlowInfoFilter filter = fieldName.equals("asNumber") ? FlowInfoFilter.NUMBER : FlowInfoFilter.NAME;
			FlowDetailsFilter filtercic = FlowDetailsFilterFactory.makeFilter(filter, filterValues.get(fieldName),
					fieldName, true);
			filters.add(filtercic);
		}

		ArrayList<AsInfo> filteredList = new ArrayList<AsInfo>();
		for (AsInfo info : ASCache.getInstance().getValues()) {
			boolean acceptable = true;
			for (FlowDetailsFilter filter : filters) {
				// Stops at the first filter that rejects the record. With no filters, every record
				// is kept.
				if (!filter.accept(info)) {
					acceptable = false;
					break;
				}
			}
			if (acceptable)
				filteredList.add(info);
		}

		// Sorting
	
		Set<String> sortKeys = command.getRequest().getOrderByMap().keySet();
		if (sortKeys.size() > 0) {
			for (String sortKey : sortKeys) {
				// DESCENDING maps to -1 and any other direction to 1, the multiplier passed to the
				// comparator factory.
				int direction = command.getRequest().getOrderByMap().get(sortKey) == SortDirection.DESCENDING ? -1 : 1;
				FlowInfoComparator comparator = FlowInfoComparatorFactory.makeComparator(sortKey, direction);
				// Each key re-sorts the whole list. Because Collections.sort is stable, the key
				// processed last sets the final order and earlier keys only break its ties.
				Collections.sort(filteredList, comparator);
			}
		}

		// Trimming
		ArrayList<AsInfo> page = new ArrayList<AsInfo>();
		Range range = command.getRequest().getRange();
		int start = range.getStartIndex();
		int end = range.getEndIndex();
		// The range is inclusive at both ends. With 15 matches and range 10 to 19, end is clamped
		// to 14 and the page holds items 10 to 14. A start of 15 or more gives an empty page.
		if (start < filteredList.size()) {
			if (end > filteredList.size() - 1)
				end = filteredList.size() - 1;
			for (int i = start; i <= end; i++)
				page.add(filteredList.get(i));
		}

		// The total is the filtered count, not the page size.
		response.setTotalLength(filteredList.size());
		response.setAsInfos(page);

		response.setSuccess(true);

		return response;
	}

}
