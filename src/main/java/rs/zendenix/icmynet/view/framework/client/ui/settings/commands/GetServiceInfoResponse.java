/*
 * Answer to GetServiceInfoCommand. It holds the ServiceInfo rows in an ArrayList and totalLength,
 * a count kept apart from the list size so it can cover more rows than this page. Both stay null
 * and 0 until their setters run.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import java.util.ArrayList;
import rs.zendenix.icmynet.model.mapping.ServiceInfo;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetServiceInfoResponse extends Response {

	private static final long serialVersionUID = 1L;
	private int totalLength;
	private ArrayList<ServiceInfo> serviceInfos;

	public int getTotalLength() {
		return totalLength;
	}

	public void setTotalLength(int totalLength) {
		this.totalLength = totalLength;
	}

	public ArrayList<ServiceInfo> getServiceInfos() {
		return serviceInfos;
	}

	public void setServiceInfos(ArrayList<ServiceInfo> serviceInfos) {
		this.serviceInfos = serviceInfos;
	}
}
