/*
 * Fetches SNMP policies in one of two modes. With a table request, DeviceManagerImpl runs a
 * name-filtered, name-ordered query for one page plus a count. Without one, a named query returns
 * either all policies or the single policy with the command's name. Any exception is logged and
 * turned into a failed response, and the EntityManager is closed either way.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.JpaUtils;
import rs.zendenix.icmynet.manager.device.DeviceManager;
import rs.zendenix.icmynet.manager.device.DeviceManagerImpl;
import rs.zendenix.icmynet.model.core.policy.SnmpPolicy;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetPoliciesCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetPoliciesResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

public class GetPoliciesHandler implements CommandHandler<GetPoliciesCommand, GetPoliciesResponse> {

	private Logger logger = LogManager.getLogger(GetPoliciesHandler.class);

	@Override
	public Class<GetPoliciesCommand> getCommandClass() {
		return GetPoliciesCommand.class;
	}

	@Override
	public GetPoliciesResponse handle(GetPoliciesCommand command) {

		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		GetPoliciesResponse response = new GetPoliciesResponse();

		try {
			List<SnmpPolicy> policies = new ArrayList<SnmpPolicy>();

			if (command.getRequest() != null) {
				//get a filtered, sorted page of policies
				DeviceManager deviceManager = new DeviceManagerImpl();
				//set em
				deviceManager.setEm(em);

				String nameFilter = command.getRequest().getFilterBy("name");

				// The start index is used as a row offset, not a page number.
				int offset = command.getRequest().getRange().getStartIndex();
				int pageSize = command.getRequest().getRange().getPageSize();

				// Ordering is always by name. Only the direction comes from the request, and it
				// defaults to ASCENDING when none is given for name.
				String orderBy = null;
				String direction = null;
				if (command.getRequest().getOrderBy("name") != null) {
					orderBy = "name";
					direction = command.getRequest().getOrderBy("name").name();
				} else {
					orderBy = "name";
					direction = "ASCENDING";
				}

				List<SnmpPolicy> list = deviceManager.getPolicies(nameFilter, orderBy, direction, offset, pageSize);

				// The page passes through JpaUtils.removeProxiesFor before being placed in the
				// response. The raw List cast lets its result be assigned to the typed list.
				policies = (List) JpaUtils.removeProxiesFor(list);

				// The count applies only the name filter, so it is the total for that filter
				// rather than the size of this page.
				response.setResultCount(deviceManager.getPoliciesCount(nameFilter));

			} else {
				// An empty name selects every policy.
				if (command.getName().equals("")) {
					List<SnmpPolicy> list = em.createNamedQuery("SnmpPolicy.findAll").getResultList();

					if (list != null) {
						Iterator<SnmpPolicy> it = list.iterator();
						while (it.hasNext()) {

							policies.add(it.next());

						}
					}
				} else {
					// JPA's getSingleResult throws when no policy, or more than one, has this
					// name. The catch below then reports failure.
					SnmpPolicy single = (SnmpPolicy) em.createNamedQuery("SnmpPolicy.findByName")
							.setParameter("name", command.getName()).getSingleResult();
					if (single != null)
						policies.add(single);
				}

			}

			response.setPolicies(policies);
			response.setSuccess(true);

		} catch (Exception e) {
			logger.error("Error while fetching SNMP policy", e);
			response.setSuccess(false);
		} finally {
			em.close();
		}

		return response;
	}

}
