/*
 * Reports whether an SNMP policy can be deleted by counting the rows in policy.device_policy_snmp
 * that reference its id. The entity manager is created per call and closed in finally.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.IsSnmpPolicyRemovableCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.IsSnmpPolicyRemovableResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

public class IsSnmpPolicyRemovableHandler implements CommandHandler<IsSnmpPolicyRemovableCommand, IsSnmpPolicyRemovableResponse> {

	@Override
	public Class<IsSnmpPolicyRemovableCommand> getCommandClass() {
		return IsSnmpPolicyRemovableCommand.class;
	}

	@Override
	public IsSnmpPolicyRemovableResponse handle(IsSnmpPolicyRemovableCommand command) {
		IsSnmpPolicyRemovableResponse response = new IsSnmpPolicyRemovableResponse();		
		response.setSuccess(Boolean.FALSE);	

		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
	
			String queryString = "select count(*) from policy.device_policy_snmp where id_policy_snmp = ?1";
	
			// The native count is cast to Long. Removable is true only when the count is zero. If
			// the query throws, the exception leaves the method after the entity manager is
			// closed.
			Long result = (Long) em.createNativeQuery(queryString).setParameter(1, command.getSnmpPolicyId()).getSingleResult();
			response.setRemovable(result == 0);
			response.setSuccess(Boolean.TRUE);
			
		} finally {
			em.close();
		}
		
		return response;
	}
	
}
