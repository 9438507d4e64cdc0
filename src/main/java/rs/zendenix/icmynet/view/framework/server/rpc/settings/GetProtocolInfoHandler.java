/*
 * Serves one page of protocol entries from the in-memory ProtocolCache for a table view. It builds
 * one filter per field in the request's filter map and keeps each cached entry that passes every
 * filter. The survivors are sorted by each requested order key, then the requested index range is
 * copied into the response along with the filtered total.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import rs.zendenix.icmynet.manager.mapping.cache.ProtocolCache;
import rs.zendenix.icmynet.model.mapping.ProtocolInfo;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.commons.table.util.Range;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetProtocolInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetProtocolInfoResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;
import rs.zendenix.icmynet.view.framework.server.settings.comparator.FlowInfoComparator;
import rs.zendenix.icmynet.view.framework.server.settings.comparator.FlowInfoComparatorFactory;
import rs.zendenix.icmynet.view.framework.server.settings.filter.FlowDetailsFilter;
import rs.zendenix.icmynet.view.framework.server.settings.filter.FlowDetailsFilterFactory;
import rs.zendenix.icmynet.view.framework.shared.FlowInfoFilter;

public class GetProtocolInfoHandler implements CommandHandler<GetProtocolInfoCommand, GetProtocolInfoResponse>{

	@Override
	public Class<GetProtocolInfoCommand> getCommandClass() {
		return GetProtocolInfoCommand.class;
	}

	@Override
	public GetProtocolInfoResponse handle(GetProtocolInfoCommand command) {
		GetProtocolInfoResponse response = new GetProtocolInfoResponse();		
		// Success is set to TRUE only as the last step, after filtering, sorting and paging have
		// finished.
		response.setSuccess(Boolean.FALSE);
		
		//filters
		ArrayList<FlowDetailsFilter> filters = new ArrayList<FlowDetailsFilter>();		
		HashMap<String, String> filterValues = command.getRequest().getFilterByMap();
		Set<String> filterFields = filterValues.keySet();
		for(String fieldName : filterFields){
			// The key "protocolNumber" gets a NUMBER filter. Every other key, whatever its name,
			// is matched as a NAME filter on that field.
			FlowInfoFilter filter = fieldName.equals("protocolNumber") ? FlowInfoFilter.NUMBER : FlowInfoFilter.NAME;
			FlowDetailsFilter filtercic = FlowDetailsFilterFactory.makeFilter(filter, filterValues.get(fieldName), fieldName, true);
			filters.add(filtercic);
		}
	
		//apply filters
		ArrayList<ProtocolInfo> filteredList = new ArrayList<ProtocolInfo>();		
		for (ProtocolInfo info : ProtocolCache.getInstance().getValues()){
			// An entry is kept only if all filters accept it, and the loop stops at the first
			// filter that rejects. With an empty filter map, every cached entry passes.
			boolean acceptable = true;
			for(FlowDetailsFilter filter : filters){
				if(!filter.accept(info)){
					acceptable = false;
					break;
				}
			}
			if(acceptable)
				filteredList.add(info);
		}
		
		//sort
		Set<String> sortKeys = command.getRequest().getOrderByMap().keySet();
		if(sortKeys.size() > 0){
			// Each key re-sorts the whole list. Collections.sort is stable, so with keys A then B
			// the final order is by B, with ties keeping A's order. Any value other than
			// DESCENDING sorts ascending.
			for(String sortKey : sortKeys){
				int direction = command.getRequest().getOrderByMap().get(sortKey) == SortDirection.DESCENDING ? -1 : 1;
				FlowInfoComparator comparator = FlowInfoComparatorFactory.makeComparator(sortKey, direction);
				Collections.sort(filteredList, comparator);
			}
		}	
		
		//extract page
		ArrayList<ProtocolInfo> page = new ArrayList<ProtocolInfo>();
		Range range = command.getRequest().getRange();
		int start = range.getStartIndex();
		int end = range.getEndIndex();
		// The range is inclusive at both ends. With 25 matches, start 20 and end 29, end is
		// clamped to 24 and items 20 to 24 are returned. A start of 25 or more gives an empty
		// page, while the total still reports 25.
		if(start < filteredList.size()){
			if(end > filteredList.size() - 1)
				end = filteredList.size() - 1;

			for (int i = start; i <= end; i++)
				page.add(filteredList.get(i));
		}
		
		//build response
		response.setTotalLength(filteredList.size());
		response.setProtocolInfos(page);
		response.setSuccess(Boolean.TRUE);
		
		return response;
	}
	
}
