/*
 * Applies one create, update or delete of a protocol record, chosen by the command type, inside a
 * single transaction on a freshly created EntityManager. handle binds a ProtocolManager to that
 * EntityManager and hands it to one private helper. Each helper first looks the protocol up by its
 * number and reports the outcome through the response's success flag and error message. The shared
 * protocol cache is cleared afterwards so later reads see the change.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.mapping.ProtocolManager;
import rs.zendenix.icmynet.manager.mapping.cache.ProtocolCache;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.mapping.ProtocolInfo;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.DbProtocolInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.DbProtocolInfoResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

public class DbProtocolInfoHandler implements CommandHandler<DbProtocolInfoCommand, DbProtocolInfoResponse> {

	@Override
	public Class<DbProtocolInfoCommand> getCommandClass() {
		return DbProtocolInfoCommand.class;
	}

	@SecureMethod(SecurityLevel.WRITE)
	@Override
	public DbProtocolInfoResponse handle(DbProtocolInfoCommand command) {
		DbProtocolInfoResponse response = null;

		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();

		ProtocolManager protocolManager = new ProtocolManager();
		// setEm must come before any helper call, because the manager reads and writes only
		// through this EntityManager.
		protocolManager.setEm(em);

		// The type is compared against the three cases in turn. A type matching none leaves
		// response null, so handle returns null while committing an empty transaction.
		DbProtocolInfoCommand.TypeCmd type = command.getType();

		em.getTransaction().begin();
		try {
			if (type == DbProtocolInfoCommand.TypeCmd.NEWINFO)
				response = insert(protocolManager, command.getProtocolInfo());

			if (type == DbProtocolInfoCommand.TypeCmd.UPDATE)
				response = update(protocolManager, command.getProtocolInfo());

			if (type == DbProtocolInfoCommand.TypeCmd.REMOVE)
				 response = remove(protocolManager, command.getProtocolInfo());

			// Commit runs even when a helper reported failure, because failure is carried only by
			// the response flag.
			em.getTransaction().commit();
		} finally {
			// The transaction is still active here only when a helper or commit threw. Rolling
			// back discards partial writes, and the exception still propagates after close.
			if (em.getTransaction().isActive())
				em.getTransaction().rollback();
			em.close();
		}

		// Reached only on a normal return, so an exception skips clearing the cache.
		ProtocolCache.getInstance().clearCache();

		return response;
	}

	private DbProtocolInfoResponse remove(ProtocolManager protocolManager, ProtocolInfo protocolInfo) {
		DbProtocolInfoResponse response = new DbProtocolInfoResponse();
		response.setSuccess(false);

		// Deletion acts on the entity looked up through this EntityManager, not on the object the
		// client sent.
		ProtocolInfo protocol = protocolManager.getProtocolByNumber(protocolInfo.getProtocolNumber());

		if (protocol != null) {
			response.setSuccess(protocolManager.delete(protocol));
		} else {
			response.setErrorMsg("Protocol " + protocolInfo.getProtocolNumber() + " not found in database.");
		}

		return response;
	}

	private DbProtocolInfoResponse update(ProtocolManager protocolManager, ProtocolInfo protocolInfo) {
		DbProtocolInfoResponse response = new DbProtocolInfoResponse();
		response.setSuccess(false);

		ProtocolInfo protocol = protocolManager.getProtocolByNumber(protocolInfo.getProtocolNumber());

		if (protocol != null) {

			// Only the name and description are copied. The protocol number is the lookup key and
			// stays as stored.
			protocol.setProtocolName(protocolInfo.getProtocolName());
			protocol.setProtocolDescription(protocolInfo.getProtocolDescription());

			response.setSuccess(protocolManager.update(protocol));
		} else {
			response.setErrorMsg("Protocol " + protocolInfo.getProtocolNumber() + " not found in database.");
		}
		return response;

	}

	private DbProtocolInfoResponse insert(ProtocolManager protocolManager, ProtocolInfo protocolInfo) {
		DbProtocolInfoResponse response = new DbProtocolInfoResponse();
		response.setSuccess(false);
		
		ProtocolInfo protocol = protocolManager.getProtocolByNumber(protocolInfo.getProtocolNumber());
		// An existing record with the same number blocks the insert, so protocol numbers stay
		// unique.
		if (protocol != null) {
			response.setErrorMsg("Protocol " + protocolInfo.getProtocolNumber() + " already exists in database.");
		} else {
			response.setSuccess(protocolManager.insert(protocolInfo));
		}

		return response;
	}

}
