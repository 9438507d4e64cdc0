/*
 * Handles the remove-device command in one transaction on the given EntityManager. It looks the
 * device up by id, removes it if found, commits, and reports whether anything was removed. Any
 * exception rolls back a still-open transaction, is logged, and turns into success false.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings.devices;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.model.device.Device;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.RemoveDeviceCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.RemoveDeviceResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.EmCommandHandler;

/**
 * Removes a device by id, with its policy and type links. An unknown id gives success false.
 */
public class RemoveDeviceHandler extends EmCommandHandler<RemoveDeviceCommand, RemoveDeviceResponse> {

	private Logger logger = LogManager.getLogger(RemoveDeviceHandler.class);

	@Override
	public Class<RemoveDeviceCommand> getCommandClass() {
		return RemoveDeviceCommand.class;
	}

	@Override
	@SecureMethod(SecurityLevel.WRITE)
	public RemoveDeviceResponse handle(EntityManager em, RemoveDeviceCommand command) {
		RemoveDeviceResponse response = new RemoveDeviceResponse();
		try {
			em.getTransaction().begin();
			// find returns null for an id with no row rather than throwing, so the null check
			// below decides between removing and reporting false.
			Device device = em.find(Device.class, command.getId());
			if (device != null) {
				em.remove(device);
			}
			// The commit runs even when nothing was found, so the transaction begun above is
			// always ended on the normal path.
			em.getTransaction().commit();
			// Success is set only after commit, so a failing commit goes to the catch and is
			// reported as false.
			response.setSuccess(device != null);
		} catch (Exception e) {
			// JPA's rollback throws IllegalStateException on an inactive transaction, for example
			// one already ended by commit, hence the isActive check.
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			logger.error("Error removing device", e);
			response.setSuccess(false);
		}
		return response;
	}
}
