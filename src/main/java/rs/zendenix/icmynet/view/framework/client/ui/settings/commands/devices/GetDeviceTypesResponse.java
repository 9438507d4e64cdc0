/*
 * Carries the DeviceType list that GetDeviceTypesHandler fills with every type the DeviceManager
 * returns. The list is null until setDeviceTypes is called.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices;

import java.util.List;
import rs.zendenix.icmynet.model.typology.DeviceType;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetDeviceTypesResponse extends Response {

	private static final long serialVersionUID = 1L;
	private List<DeviceType> deviceTypes;

	public List<DeviceType> getDeviceTypes() {
		return deviceTypes;
	}

	public void setDeviceTypes(List<DeviceType> deviceTypes) {
		this.deviceTypes = deviceTypes;
	}
}
