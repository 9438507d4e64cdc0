/*
 * Saves the device the client sent, in one transaction. It either builds a new Device entity or
 * loads the stored one by the given id. It then copies the name, the parsed IP address, the policy
 * link and the type set onto it, persists only new entities and commits. The response carries a
 * human-readable message and a success flag; any exception rolls back, is logged and becomes a
 * failed response whose message includes the exception's text.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings.devices;

import java.net.InetAddress;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.model.core.policy.SnmpPolicy;
import rs.zendenix.icmynet.model.device.Device;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.typology.DeviceType;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.SaveDeviceCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.SaveDeviceResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.objects.SnmpDevice;
import rs.zendenix.icmynet.view.framework.server.rpc.EmCommandHandler;

/**
 * Creates a device or updates the one with the device's id: name, IP address, policy (none when
 * null) and types.
 */
public class SaveDeviceHandler extends EmCommandHandler<SaveDeviceCommand, SaveDeviceResponse> {

	private Logger logger = LogManager.getLogger(SaveDeviceHandler.class);

	@Override
	public Class<SaveDeviceCommand> getCommandClass() {
		return SaveDeviceCommand.class;
	}

	@Override
	@SecureMethod(SecurityLevel.WRITE)
	public SaveDeviceResponse handle(EntityManager em, SaveDeviceCommand command) {
		SaveDeviceResponse response = new SaveDeviceResponse();
		// The client-side SnmpDevice is only read here; its values are copied onto the managed
		// entity below.
		SnmpDevice given = command.getDevice();
		try {
			em.getTransaction().begin();
			// For an update, an id with no row gives null, so the next line throws
			// NullPointerException, which the catch turns into a failed response.
			Device device = command.isNewDevice() ? new Device() : em.find(Device.class, given.getId());
			device.setName(given.getName());
			// InetAddress.getByName parses the text and may resolve a host name; unparseable input
			// throws UnknownHostException into the catch. What is stored is IPAddress's rendering
			// of the parsed address, not the raw input.
			device.setIpAddress(new IPAddress(InetAddress.getByName(given.getIp())).toString());
			// The policy is fetched by id so the device refers to a managed entity rather than the
			// client's copy; a null policy clears the link.
			device.setSnmpPolicy(given.getPolicy() == null ? null : em.find(SnmpPolicy.class, given.getPolicy().getId()));
			// Clearing and then re-adding makes the stored set match the sent list exactly, so
			// types the client dropped are unlinked. Each type is loaded by id to get a managed
			// reference.
			device.getDeviceTypes().clear();
			for (DeviceType type : given.getDeviceType()) {
				device.getDeviceTypes().add(em.find(DeviceType.class, type.getId()));
			}
			// An updated device is already managed, and its changes are written at commit; only a
			// new one needs persist.
			if (command.isNewDevice()) {
				em.persist(device);
			}
			em.getTransaction().commit();

			// The message is built only after a successful commit, for example "Device core1
			// updated" for an existing device named core1.
			response.setMessage("Device " + given.getName() + (command.isNewDevice() ? " saved" : " updated"));
			response.setSuccess(true);
		} catch (Exception e) {
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			logger.error("Error saving device", e);
			// e.getMessage() may be null, which gives the text "Device save failed - null".
			response.setMessage("Device save failed - " + e.getMessage());
			response.setSuccess(false);
		}
		return response;
	}
}
