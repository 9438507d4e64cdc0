/*
 * Deletes an SNMP policy, looked up by name through the named query SnmpPolicy.findByName, within
 * one transaction on a per-call entity manager. Any failure rolls back and reports success false
 * without setting a message.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.model.core.policy.SnmpPolicy;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.RemovePolicyCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.RemovePolicyResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

public class RemovePolicyHandler implements CommandHandler<RemovePolicyCommand, RemovePolicyResponse>{

	@Override
	public Class<RemovePolicyCommand> getCommandClass() {
		return RemovePolicyCommand.class;
	}

	@Override
	@SecureMethod(SecurityLevel.WRITE)
	public RemovePolicyResponse handle(RemovePolicyCommand command) {
		
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		RemovePolicyResponse response = new RemovePolicyResponse();
		
		try {
			em.getTransaction().begin();
			
			// An empty result list makes get(0) throw IndexOutOfBoundsException, which lands in
			// the catch and yields a failed response. If several policies match, only the first is
			// removed.
			SnmpPolicy policy = (SnmpPolicy) em.createNamedQuery("SnmpPolicy.findByName").setParameter("name", command.getName()).getResultList().get(0);
	
			if(policy != null){
				em.remove(policy);
			}

			em.getTransaction().commit();
			
			response.setSuccess(true);
		} catch (Exception e) {
			 // The transaction is rolled back only if still active, since a failed commit may
			 // already have ended it.
			 if (em.getTransaction().isActive())
				 em.getTransaction().rollback();
			 
			 response.setSuccess(false);		 
		} finally {
			em.close();
		}
		return response;
	}
}
