/*
 * Inserts a new SNMP policy or merges changes into an existing one, choosing by whether the policy
 * id is null. Both run in one transaction on a per-call entity manager. Success and failure both
 * carry a message for the client.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.model.core.policy.SnmpPolicy;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.SavePolicyCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.SavePolicyResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

public class SavePolicyHandler implements CommandHandler<SavePolicyCommand, SavePolicyResponse>{
	private Logger logger = LogManager.getLogger(SavePolicyHandler.class);

	@Override
	public Class<SavePolicyCommand> getCommandClass() {
		return SavePolicyCommand.class;
	}

	@Override
	@SecureMethod(SecurityLevel.WRITE)
	public SavePolicyResponse handle(SavePolicyCommand command) {
		
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		SavePolicyResponse response = new SavePolicyResponse();
		
		try {
			SnmpPolicy policy = command.getPolicy();
			
			em.getTransaction().begin();
			// A null id means insert via persist. Otherwise merge copies the submitted state onto
			// the stored row. The instance returned by merge is not used, so the command's object
			// stays unmanaged.
			if(policy.getId() == null){
				em.persist(policy);
				response.setMessage("SNMP policy " + policy.getName() + " saved");
			} else{
				em.merge(policy);
				response.setMessage("SNMP policy " + policy.getName() + " updated");
			}

			em.getTransaction().commit();
			
			response.setSuccess(true);
		} catch (Exception e) {
			 // The transaction is rolled back only if still active, then the error is logged with
			 // its stack trace.
			 if (em.getTransaction().isActive())
				 em.getTransaction().rollback();
			 
			 logger.error("Error saving policy", e);
			 // The client message appends the exception text after "Policy save failed - ".
			 response.setMessage("Policy save failed - " + e.getMessage());
			 response.setSuccess(false);		 
		} finally {
			em.close();
		}
		return response;
	}

	
	
}
