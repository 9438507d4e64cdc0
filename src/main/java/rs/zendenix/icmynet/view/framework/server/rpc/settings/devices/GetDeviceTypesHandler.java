/*
 * Answers GetDeviceTypesCommand with every device type. It builds a DeviceManagerImpl on the
 * EntityManager passed to handle, puts the manager's list in the response and marks the response a
 * success.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings.devices;

import java.util.List;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.JpaUtils;
import rs.zendenix.icmynet.manager.device.DeviceManager;
import rs.zendenix.icmynet.manager.device.DeviceManagerImpl;
import rs.zendenix.icmynet.model.typology.DeviceType;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.GetDeviceTypesCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.GetDeviceTypesResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.EmCommandHandler;

/**
 * All device types, for the type choice of a new device.
 */
public class GetDeviceTypesHandler extends EmCommandHandler<GetDeviceTypesCommand, GetDeviceTypesResponse> {

	@Override
	public Class<GetDeviceTypesCommand> getCommandClass() {
		return GetDeviceTypesCommand.class;
	}

	@Override
	@SuppressWarnings("unchecked")
	public GetDeviceTypesResponse handle(EntityManager em, GetDeviceTypesCommand command) {
		DeviceManager manager = new DeviceManagerImpl();
		// The manager is bound before the query so that it works on the EntityManager given to
		// handle.
		manager.setEm(em);
		GetDeviceTypesResponse response = new GetDeviceTypesResponse();
		// JpaUtils.removeProxiesFor returns a type that the code casts back to a DeviceType list,
		// which is why handle suppresses unchecked warnings.
		response.setDeviceTypes((List<DeviceType>) JpaUtils.removeProxiesFor(manager.getDeviceTypes()));
		response.setSuccess(true);
		return response;
	}
}
