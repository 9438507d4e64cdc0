/*
 * Adds, edits or removes a service and its ports within one transaction, using the same type
 * dispatch, rollback on exception and cache clearing as the protocol handler. Remove and update
 * find the stored service by id, while insert first requires the service name to be free. Insert
 * and update refuse any port that getServiceByPort already maps to a service, and the refused
 * ports are listed in the error message.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.mapping.ServiceManager;
import rs.zendenix.icmynet.manager.mapping.cache.ServiceCache;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.mapping.ServiceInfo;
import rs.zendenix.icmynet.model.mapping.ServicePort;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.DbServiceInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.DbServiceInfoResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

public class DbServiceInfoHandler implements CommandHandler<DbServiceInfoCommand, DbServiceInfoResponse> {

	@Override
	public Class<DbServiceInfoCommand> getCommandClass() {
		return DbServiceInfoCommand.class;
	}

	@SecureMethod(SecurityLevel.WRITE)
	@Override
	public DbServiceInfoResponse handle(DbServiceInfoCommand command) {
		DbServiceInfoResponse response = null;

		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();

		ServiceManager serviceManager = new ServiceManager();
		serviceManager.setEm(em);

		DbServiceInfoCommand.TypeCmd type = command.getType();

		em.getTransaction().begin();
		try {
			if (type == DbServiceInfoCommand.TypeCmd.NEWINFO)
				response = insert(serviceManager, command.getServiceInfo());

			if (type == DbServiceInfoCommand.TypeCmd.UPDATE)
				response = update(serviceManager, command.getServiceInfo());

			if (type == DbServiceInfoCommand.TypeCmd.REMOVE)
				response = remove(serviceManager, command.getServiceInfo());

			em.getTransaction().commit();
		} finally {
			// Active only if a helper or commit threw. In that case the exception leaves handle
			// before ServiceCache is cleared.
			if (em.getTransaction().isActive())
				em.getTransaction().rollback();
			em.close();
		}

		ServiceCache.getInstance().clearCache();

		return response;
	}

	private DbServiceInfoResponse remove(ServiceManager serviceManager, ServiceInfo serviceInfo) {
		DbServiceInfoResponse response = new DbServiceInfoResponse();
		response.setSuccess(false);

		// The lookup is by id, although the not-found message quotes the service name sent by the
		// client.
		ServiceInfo si = serviceManager.getServiceById(serviceInfo.getId());

		if (si == null) {
			response.setErrorMsg("Service name " + serviceInfo.getServiceName() + " not found in database.");
		} else {
			response.setSuccess(serviceManager.delete(si));
		}

		return response;

	}

	private DbServiceInfoResponse update(ServiceManager serviceManager, ServiceInfo serviceInfo) {
		DbServiceInfoResponse response = new DbServiceInfoResponse();
		response.setSuccess(false);

		ServiceInfo si = serviceManager.getServiceById(serviceInfo.getId());
		if (si == null) {
			response.setErrorMsg("Service name " + serviceInfo.getServiceName() + " not found in database.");
			return response;
		}
		
		//We update only if the NEW ports aren't used by any other service.

		ArrayList<Integer> newPorts = new ArrayList<Integer>();
		// A requested port counts as new only if contains does not find it in the stored list.
		// Ports the service already has are not checked again, so keeping its own ports never
		// causes a conflict.
		for (ServicePort sp : serviceInfo.getServicePorts()) {
			if (!si.getServicePorts().contains(sp))
				newPorts.add(sp.getPort());
		}
		
		if (!newPorts.isEmpty()) {
			
			String errorStr = "";
			int cnt = 0;
			for (Integer port : newPorts) {
				ServiceInfo tryServicePort = serviceManager.getServiceByPort(port);
				if (tryServicePort != null) {
					// Each taken port is appended with a trailing ", ", and the substring below
					// cuts at the last comma to drop it.
					errorStr += port + ", ";
					cnt++;
				}
				
			}
			if (!errorStr.equalsIgnoreCase("")) {
				errorStr = errorStr.substring(0, errorStr.lastIndexOf(','));
				
				// This builds the plural. With ports 80 and 443 taken, cnt is 2 and the message
				// reads "Ports 80, 443 already exists in database.". With only 80 taken it reads
				// "Port 80 already exist in database.".
				String mnozina = cnt == 1 ? " " : "s ";
				response.setErrorMsg("Port" + mnozina + errorStr + " already exist" + mnozina + "in database.");
				response.setSuccess(false);
				return response;
			}
		}

		// The request's port list replaces the stored one wholesale, so any port left out of the
		// request is dropped from the service.
		si.setServicePorts(serviceInfo.getServicePorts());
		si.setServiceDescription(serviceInfo.getServiceDescription());

		// Success depends on update returning an entity. A null result means failure, with no
		// error message set.
		ServiceInfo seri = serviceManager.update(si);
		if (seri != null) {
			response.setSuccess(true);

		} else
			response.setSuccess(false);


		return response;
	}

	private DbServiceInfoResponse insert(ServiceManager serviceManager, ServiceInfo serviceInfo) {
		DbServiceInfoResponse response = new DbServiceInfoResponse();
		response.setSuccess(false);

		ServiceInfo tryServiceName = serviceManager.getServiceByName(serviceInfo.getServiceName());
		if (tryServiceName != null) {
			response.setErrorMsg("Service name " + serviceInfo.getServiceName() + " already exists in database.");
			return response;
		}

		List<ServicePort> list = serviceInfo.getServicePorts();
		String errorStr = "";
		int cnt = 0;
		// Unlike update, every requested port is checked, since a new service owns none yet. If
		// port 22 is taken, the message becomes "Port: 22 already exists in database.".
		for (ServicePort servicePort : list) {
			ServiceInfo tryServicePort = serviceManager.getServiceByPort(servicePort.getPort());
			if (tryServicePort != null) {
				errorStr += servicePort.getPort() + ", ";
				cnt++;
			}
		}
		if (!errorStr.equalsIgnoreCase("")) {
			errorStr = errorStr.substring(0, errorStr.lastIndexOf(','));
			response.setErrorMsg("Port" + (cnt == 1 ? ": " : "s: ") + errorStr + " already exists in database.");
			response.setSuccess(false);

			return response;
		}

		// The manager's result is not inspected, so success is set true whenever insert returns
		// without throwing.
		serviceManager.insert(serviceInfo);

		response.setSuccess(true);
		return response;
	}

}
