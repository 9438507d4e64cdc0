/*
 * Maintains DSCP mapping records through a DscpManager on a new EntityManager. Insert, update and
 * remove each act on one DscpInfo, found by its DSCP number. Reset replaces the whole table with
 * the supplied list. The chosen operation runs in one transaction, which the finally block rolls
 * back if it is still open. DSCPCache is refreshed after a normal return so readers see the new
 * mapping. When a lookup does not match the request, the response gets an error message and no
 * write happens.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings;

import java.util.ArrayList;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.mapping.DscpManager;
import rs.zendenix.icmynet.manager.mapping.cache.DSCPCache;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.mapping.DscpInfo;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.DbDscpInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.DbDscpInfoResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

public class DbDscpInfoHandler implements CommandHandler<DbDscpInfoCommand, DbDscpInfoResponse> {

	@Override
	public Class<DbDscpInfoCommand> getCommandClass() {
		return DbDscpInfoCommand.class;
	}

	@SecureMethod(SecurityLevel.WRITE)
	@Override
	public DbDscpInfoResponse handle(DbDscpInfoCommand command) {
		DbDscpInfoResponse response = null;
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		DscpManager dscpManager = new DscpManager();
		dscpManager.setEm(em);

		DbDscpInfoCommand.TypeCmd type = command.getType();

		em.getTransaction().begin();
		try {

			// The type checks are separate ifs, but a command has one type, so at most one helper
			// runs.
			if (type == DbDscpInfoCommand.TypeCmd.NEWINFO) {
				response = insert(dscpManager, command.getDscpInfo());
			}

			if (type == DbDscpInfoCommand.TypeCmd.UPDATE) {
				response = update(dscpManager, command.getDscpInfo());
			}

			if (type == DbDscpInfoCommand.TypeCmd.REMOVE) {
				response = remove(dscpManager, command.getDscpInfo());
			}

			if (type == DbDscpInfoCommand.TypeCmd.RESET) {
				// RESET reads the command's list rather than its single DscpInfo.
				response = reset(dscpManager, command.getDscpInfoList());
			}

			em.getTransaction().commit();
		} finally {
			// After a successful commit the transaction is no longer active, so this rollback runs
			// only when a helper or the commit threw.
			if (em.getTransaction().isActive())
				em.getTransaction().rollback();
			em.close();
		}
		// This call is reached only when the try block completes; a thrown exception skips the
		// cache refresh.
		DSCPCache.getInstance().refreshCache();
		return response;
	}

	/**
	 * The delete and the inserts share the caller's transaction. If the delete or any insert
	 * throws, the transaction is rolled back and the old records stay in place.
	 */
	private DbDscpInfoResponse reset(DscpManager dscpManager, ArrayList<DscpInfo> dscpInfo) {
		DbDscpInfoResponse response = new DbDscpInfoResponse();
		response.setSuccess(Boolean.FALSE);
		dscpManager.deleteAll();
		for (DscpInfo dscp : dscpInfo) {
			dscpManager.insert(dscp);
		}
		// An empty list leaves the table empty and still reports success.
		response.setSuccess(Boolean.TRUE);
		return response;
	}

	private DbDscpInfoResponse remove(DscpManager dscpManager, DscpInfo dscpInfo) {
		DbDscpInfoResponse response = new DbDscpInfoResponse();
		response.setSuccess(Boolean.FALSE);
		DscpInfo dscp = dscpManager.getDscpByNumber(dscpInfo.getDscpNumber());
		if (dscp != null) {
			// The response's success is whatever the manager's delete returns.
			response.setSuccess(dscpManager.delete(dscp));
		} else {
			response.setErrorMsg("DSCP " + dscpInfo.getDscpNumber() + " not found in database.");
		}
		return response;
	}

	private DbDscpInfoResponse update(DscpManager dscpManager, DscpInfo dscpInfo) {
		DbDscpInfoResponse response = new DbDscpInfoResponse();
		response.setSuccess(Boolean.FALSE);
		DscpInfo dscp = dscpManager.getDscpByNumber(dscpInfo.getDscpNumber());
		if (dscp != null) {
			// Only the name and description change; the DSCP number stays the lookup key, and no
			// edited flag is set here.
			dscp.setDscpName(dscpInfo.getDscpName());
			dscp.setDscpDescription(dscpInfo.getDscpDescription());
			response.setSuccess(dscpManager.update(dscp));
		} else {
			response.setErrorMsg("DSCP " + dscpInfo.getDscpNumber() + " not found in database.");
		}
		return response;
	}

	private DbDscpInfoResponse insert(DscpManager dscpManager, DscpInfo dscpInfo) {
		DbDscpInfoResponse response = new DbDscpInfoResponse();
		response.setSuccess(Boolean.FALSE);
		DscpInfo dscp = dscpManager.getDscpByNumber(dscpInfo.getDscpNumber());
		// An existing number blocks the insert. For example, inserting number 10 when 10 is
		// already stored returns the already-exists message with success false.
		if (dscp != null) {
			response.setErrorMsg("DSCP " + dscpInfo.getDscpNumber() + " already exists in database.");
		} else {
			// The response's success is whatever the manager's insert returns.
			response.setSuccess(dscpManager.insert(dscpInfo));
		}

		return response;
	}

}
