/*
 * Inserts, updates or removes one AsInfo record, chosen by the command type, inside a single
 * transaction on a new EntityManager. After that, ASCache is reloaded so lookups see the change.
 * Each operation first looks the record up by its AS number. If the lookup does not match the
 * request, it returns a not-found or already-exists message instead of writing. The finally block
 * rolls back any transaction still open and closes the EntityManager.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.mapping.AsManager;
import rs.zendenix.icmynet.manager.mapping.cache.ASCache;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.mapping.AsInfo;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.DbAsInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.DbAsInfoResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

public class DbAsInfoHandler implements CommandHandler<DbAsInfoCommand, DbAsInfoResponse> {

	@Override
	public Class<DbAsInfoCommand> getCommandClass() {
		return DbAsInfoCommand.class;
	}

	@SecureMethod(SecurityLevel.WRITE)
	@Override
	public DbAsInfoResponse handle(DbAsInfoCommand command) {
		DbAsInfoResponse response = null;
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		AsManager asManager = new AsManager();
		asManager.setEm(em);
		
		DbAsInfoCommand.TypeCmd type = command.getType();
		
		em.getTransaction().begin();
		try {
		
			// The type checks are separate ifs, but a command has one type, so at most one helper
			// runs.
			if (type == DbAsInfoCommand.TypeCmd.NEWINFO) {
				response = insert(asManager, command.getAsInfo());
			}
		
			if (type == DbAsInfoCommand.TypeCmd.UPDATE) {
				response = update(asManager, command.getAsInfo());
			}
		
			if (type == DbAsInfoCommand.TypeCmd.REMOVE) {
				response = remove(asManager, command.getAsInfo());
			}
		
			em.getTransaction().commit();
		} finally {
			// After a successful commit the transaction is no longer active, so this rollback runs
			// only when a helper or the commit threw.
			if (em.getTransaction().isActive())
				em.getTransaction().rollback();
			em.close();
		}
		// This call is outside the try, so an exception from the transaction skips the cache
		// reload.
		ASCache.getInstance().clearAndReload();
		return response;
	}

	private DbAsInfoResponse remove(AsManager asManager, AsInfo asInfo) {
		DbAsInfoResponse response = new DbAsInfoResponse();
		response.setSuccess(Boolean.FALSE);
		AsInfo as = asManager.getAsByNumber(asInfo.getAsNumber());
		if (as != null) {
			// The response's success is whatever the manager's delete returns.
			response.setSuccess(asManager.delete(as));
		} else {
			response.setErrorMsg("AS " + asInfo.getAsNumber() + " not found in database.");
		}
		return response;
	}

	private DbAsInfoResponse update(AsManager asManager, AsInfo asInfo) {
		DbAsInfoResponse response = new DbAsInfoResponse();
		response.setSuccess(Boolean.FALSE);
		AsInfo as = asManager.getAsByNumber(asInfo.getAsNumber());
		if (as != null) {
			as.setAsName(asInfo.getAsName());
			as.setAsDescription(asInfo.getAsDescription());
			// Only the name and description are copied from the request, and the record is marked
			// as edited. The AS number stays the lookup key and is not changed.
			as.setEditedFlag(true);
			response.setSuccess(asManager.update(as));
		} else {
			response.setErrorMsg("AS " + asInfo.getAsNumber() + " not found in database.");
		}
		return response;
	}

	private DbAsInfoResponse insert(AsManager asManager, AsInfo asInfo) {
		DbAsInfoResponse response = new DbAsInfoResponse();
		response.setSuccess(Boolean.FALSE);
		AsInfo as = asManager.getAsByNumber(asInfo.getAsNumber());
		// An existing number blocks the insert. For example, inserting number 10 when 10 is
		// already stored returns the already-exists message with success false.
		if (as != null) {
			response.setErrorMsg("AS " + asInfo.getAsNumber() + " already exists in database.");
		} else {
			// New records get the same edited flag as updated ones.
			asInfo.setEditedFlag(true);
			response.setSuccess(asManager.insert(asInfo));
		}
		
		return response;
	}

}
