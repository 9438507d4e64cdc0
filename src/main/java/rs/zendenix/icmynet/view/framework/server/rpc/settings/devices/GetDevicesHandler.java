/*
 * Turns the devices table's Request into a DeviceManager query. It reads two filters and at most
 * one sort column, fetches one page of Device rows and converts each to SnmpDevice through
 * toSnmpDevice. A separate count with the same filters supplies the total.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings.devices;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.JpaUtils;
import rs.zendenix.icmynet.manager.device.DeviceManager;
import rs.zendenix.icmynet.manager.device.DeviceManagerImpl;
import rs.zendenix.icmynet.model.device.Device;
import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.GetDevicesCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.GetDevicesResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.objects.SnmpDevice;
import rs.zendenix.icmynet.view.framework.server.rpc.EmCommandHandler;

/**
 * One page of devices for the devices table, filtered and sorted by the table's "name" and "ip"
 * columns (by name, ascending, when unsorted), with the filtered total.
 */
public class GetDevicesHandler extends EmCommandHandler<GetDevicesCommand, GetDevicesResponse> {

	@Override
	public Class<GetDevicesCommand> getCommandClass() {
		return GetDevicesCommand.class;
	}

	@Override
	@SuppressWarnings("unchecked")
	public GetDevicesResponse handle(EntityManager em, GetDevicesCommand command) {
		DeviceManager manager = new DeviceManagerImpl();
		manager.setEm(em);
		Request request = command.getRequest();
		// Both filters go unchanged to the page query and to the count, so the page and the total
		// describe the same filtered rows.
		String nameFilter = request.getFilterBy("name");
		String ipFilter = request.getFilterBy("ip");

		String orderBy = "name";
		SortDirection direction = request.getOrderBy("name");
		// Name sorting wins, and ip is used only when name has no order. For example, ip
		// DESCENDING with name unsorted gives orderBy "ipAddress" and "DESCENDING", while both
		// sorted keeps "name" with the name's direction.
		if (direction == null && request.getOrderBy("ip") != null) {
			orderBy = "ipAddress";
			direction = request.getOrderBy("ip");
		}

		// With no sort at all, ASCENDING is passed. The Range's startIndex and pageSize pick the
		// page, and the cast back to a Device list is unchecked.
		List<Device> devices = (List<Device>) JpaUtils.removeProxiesFor(manager.getDevices(nameFilter, ipFilter, orderBy,
				direction == null ? SortDirection.ASCENDING.name() : direction.name(), request.getRange().getStartIndex(),
				request.getRange().getPageSize()));

		GetDevicesResponse response = new GetDevicesResponse();
		response.setDevices(new ArrayList<SnmpDevice>());
		for (Device device : devices) {
			response.addDevice(toSnmpDevice(device));
		}
		response.setResultCount(manager.getDevicesCount(nameFilter, ipFilter));
		response.setSuccess(true);
		return response;
	}

	/**
	 * Copies each Device field into the client object; ipAddress becomes ip, and deviceTypes
	 * becomes the deviceType set.
	 */
	private static SnmpDevice toSnmpDevice(Device device) {
		SnmpDevice snmpDevice = new SnmpDevice();
		snmpDevice.setId(device.getId());
		snmpDevice.setName(device.getName());
		snmpDevice.setIp(device.getIpAddress());
		snmpDevice.setPolicy(device.getSnmpPolicy());
		snmpDevice.setDeviceType(device.getDeviceTypes());
		return snmpDevice;
	}
}
