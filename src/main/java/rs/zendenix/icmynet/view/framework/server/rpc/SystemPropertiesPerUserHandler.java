/*
 * Reads or writes per-user text properties for the caller: a command without the store flag reads
 * them, and a command with it writes them. Both paths get the username from ActiveSessions using
 * the session token. Each opens its own EntityManager from the shared factory, gives it to a fresh
 * UserPropertiesManager and closes it in a finally block. Reads return only keys that have a
 * stored value. Writes refuse guest users, run all keys in one transaction and report the keys
 * that were rejected in the result text.
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.common.UserPropertiesManager;
import rs.zendenix.icmynet.manager.common.UserPropertiesManagerImpl;
import rs.zendenix.icmynet.model.login.module.UserType;
import rs.zendenix.icmynet.view.framework.client.command.SystemPropertiesPerUserCommand;
import rs.zendenix.icmynet.view.framework.client.command.SystemPropertiesPerUserResponse;

public class SystemPropertiesPerUserHandler implements
		CommandHandler<SystemPropertiesPerUserCommand, SystemPropertiesPerUserResponse> {
	private Logger logger = LogManager.getLogger(SystemPropertiesPerUserHandler.class);

	@Override
	public Class<SystemPropertiesPerUserCommand> getCommandClass() {
		return SystemPropertiesPerUserCommand.class;
	}

	@Override
	public SystemPropertiesPerUserResponse handle(SystemPropertiesPerUserCommand cmd) {
		if (cmd.isStore())
			return setProperties(cmd);
		else
			return getProperties(cmd);
	}

	private SystemPropertiesPerUserResponse getProperties(SystemPropertiesPerUserCommand cmd) {

		final String username = ActiveSessions.instance().getUsername(cmd.getSession().getToken());
		final SystemPropertiesPerUserResponse response = new SystemPropertiesPerUserResponse();

		response.setSuccess(false);
		
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
			UserPropertiesManager propertiesManager = new UserPropertiesManagerImpl();
			propertiesManager.setEm(em);
			for (String property : cmd.getRequestProperties()) {
				// The username comes from the session token, not from the command, so each lookup
				// is limited to the caller's own values under the command's tag.
				String propertyValue = propertiesManager.getTextProperty(cmd.getTag(), username, property);
				if (propertyValue != null) { // properties that are not found are left out
					response.getPropertyValues().put(property, propertyValue);
				}
			}

			response.setSuccess(true);
		} finally {
			em.close();
		}
		return response;
	}

	private SystemPropertiesPerUserResponse setProperties(SystemPropertiesPerUserCommand cmd) {
		final SystemPropertiesPerUserResponse response = new SystemPropertiesPerUserResponse();
		response.setSuccess(false);

		// Guests get a failure response with a message before any EntityManager is opened, so
		// nothing is written for them.
		if (ActiveSessions.instance().get(cmd.getSession().getToken()).getUserType() == UserType.GUEST) {
			response.setResult("Not allowed, insufficient priviledges for guests.");
			return response;
		}

		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		UserPropertiesManager propertiesManager = new UserPropertiesManagerImpl();
		propertiesManager.setEm(em);
		try {
			String errorString = "";
			em.getTransaction().begin();

			final String username = ActiveSessions.instance().getUsername(cmd.getSession().getToken());
			for (final String key : cmd.getPropertyValues().keySet()) {
				// Only IllegalArgumentException is caught for each key, so the remaining keys are
				// still written. Any other exception leaves the loop, and the whole batch is
				// rolled back below.
				try {
					propertiesManager.setUserProperty(cmd.getTag(), username, key, cmd.getPropertyValues().get(key));
				} catch (IllegalArgumentException e) {
					// Messages build up with a trailing separator; for example, two keys rejected
					// with messages A and B give "A; B; ".
					errorString += e.getMessage() + "; ";
				}
			}
			if (errorString.equals("")) {
				errorString = "ok";
			}
			response.setResult(errorString);
			// The transaction commits even when some keys were rejected, so the accepted keys are
			// kept and success is true. Callers must read the result text, which is "ok" only when
			// no key failed.
			em.getTransaction().commit();
			response.setSuccess(true);
		} catch (Exception e) {
			// The rollback runs only if a transaction is still open. For example, begin may have
			// thrown before one started.
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			response.setSuccess(false);
			response.setResult("Could not save the properties: " + e.getMessage());
			logger.error("Could not save the properties of the user", e);
		} finally {
			em.close();
		}

		return response;
	}
}
