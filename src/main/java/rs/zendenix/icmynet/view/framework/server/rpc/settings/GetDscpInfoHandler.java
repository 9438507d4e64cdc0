/*
 * Returns a page of DscpInfo records read directly from DSCPCache, with the total number of
 * matches. Each request filter becomes one filter object, and a record is kept only if all of them
 * accept it. Each order key then re-sorts the list. The page is copied out of the requested
 * inclusive index range.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import rs.zendenix.icmynet.manager.mapping.cache.DSCPCache;
import rs.zendenix.icmynet.model.mapping.DscpInfo;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.commons.table.util.Range;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetDscpInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetDscpInfoResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;
import rs.zendenix.icmynet.view.framework.server.settings.comparator.FlowInfoComparator;
import rs.zendenix.icmynet.view.framework.server.settings.comparator.FlowInfoComparatorFactory;
import rs.zendenix.icmynet.view.framework.server.settings.filter.FlowDetailsFilter;
import rs.zendenix.icmynet.view.framework.server.settings.filter.FlowDetailsFilterFactory;
import rs.zendenix.icmynet.view.framework.shared.FlowInfoFilter;

public class GetDscpInfoHandler implements CommandHandler<GetDscpInfoCommand, GetDscpInfoResponse> {

	@Override
	public Class<GetDscpInfoCommand> getCommandClass() {
		return GetDscpInfoCommand.class;
	}

	@Override
	public GetDscpInfoResponse handle(GetDscpInfoCommand command) {
		GetDscpInfoResponse response = new GetDscpInfoResponse();
		response.setSuccess(false);

		DSCPCache dscpCache = DSCPCache.getInstance();

		// Filtering
		ArrayList<FlowDetailsFilter> filters = new ArrayList<FlowDetailsFilter>();

		HashMap<String, String> filterValues = command.getRequest().getFilterByMap();
		Set<String> filterFields = filterValues.keySet();
		for (String fieldName : filterFields) {
			// The field dscpNumber selects numeric matching. Any other key gets a name filter.
			FlowInfoFilter filter = fieldName.equals("dscpNumber") ? FlowInfoFilter.NUMBER : FlowInfoFilter.NAME;
			FlowDetailsFilter filtercic = FlowDetailsFilterFactory.makeFilter(filter, filterValues.get(fieldName),
					fieldName, true);
			filters.add(filtercic);
		}

		ArrayList<DscpInfo> filteredList = new ArrayList<DscpInfo>();
		// A null cache is treated as empty and is not reloaded, which yields an empty page and a
		// total of 0.
		if (dscpCache.getCache() != null)
			for (DscpInfo info : dscpCache.getCache()) {
				boolean acceptable = true;
				// Stops at the first filter that rejects the record. With no filters, every cached
				// record passes.
				for (FlowDetailsFilter filter : filters) {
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
				int direction = command.getRequest().getOrderByMap().get(sortKey) == SortDirection.DESCENDING ? -1 : 1;
				FlowInfoComparator comparator = FlowInfoComparatorFactory.makeComparator(sortKey, direction);
				// The list is sorted again for every key. Because the sort is stable, the last key
				// processed becomes the primary order.
				Collections.sort(filteredList, comparator);
			}
		}

		// Trimming
		ArrayList<DscpInfo> page = new ArrayList<DscpInfo>();
		Range range = command.getRequest().getRange();
		int start = range.getStartIndex();
		int end = range.getEndIndex();
		// Both ends of the range are inclusive. With 8 matches and range 0 to 9, end becomes 7 and
		// the page holds all 8. A start of 8 or more leaves the page empty.
		if (start < filteredList.size()) {
			if (end > filteredList.size() - 1)
				end = filteredList.size() - 1;
			for (int i = start; i <= end; i++)
				page.add(filteredList.get(i));
		}

		// The total reports every match, not just the page, so the client can work out how many
		// pages there are.
		response.setTotalLength(filteredList.size());
		response.setDscpInfos(page);

		response.setSuccess(true);

		return response;
	}

}
