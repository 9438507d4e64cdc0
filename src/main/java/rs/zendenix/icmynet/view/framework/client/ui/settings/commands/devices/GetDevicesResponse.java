/*
 * Holds a list of SnmpDevice results plus a separate resultCount. The list can be set as a whole
 * or appended to one device at a time through addDevice.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;
import rs.zendenix.icmynet.view.framework.client.ui.settings.objects.SnmpDevice;

public class GetDevicesResponse extends Response {

	private static final long serialVersionUID = 1L;
	private List<SnmpDevice> devices;
	/**
	 * Set independently of devices; nothing here keeps it equal to the size of the list.
	 */
	private Long resultCount;

	public List<SnmpDevice> getDevices() {
		return devices;
	}

	public void setDevices(List<SnmpDevice> devices) {
		this.devices = devices;
	}
	
	public void addDevice(SnmpDevice device) {
		// The list starts null and the first addDevice creates it, so getDevices returns null
		// until something is added or set.
		if(devices == null) {
			devices = new ArrayList<SnmpDevice>();
		}
		devices.add(device);
	}

	public Long getResultCount() {
		return resultCount;
	}

	public void setResultCount(Long resultCount) {
		this.resultCount = resultCount;
	}
	
}
