/*
 * Records that the session's user does not want the wizard shown again by storing a true
 * DONT_SHOW_WIZARD_AGAIN property in the misc group. The username is resolved from the session
 * token. The write runs in its own transaction on a fresh EntityManager, which is rolled back on
 * any exception and closed in every case. LoadWizardStepsHandler later reads this flag to report
 * the wizard as muted.
 */
package rs.zendenix.icmynet.view.framework.server.wizard.handler;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.common.UserPropertiesManager;
import rs.zendenix.icmynet.manager.common.UserPropertiesManagerImpl;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.command.DontShowWizardCommand;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.command.DontShowWizardResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.ActiveSessions;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

public class DontShowWizardHandler implements
		        CommandHandler<DontShowWizardCommand, DontShowWizardResponse> {

	private static Logger logger = LogManager
            .getLogger(DontShowWizardHandler.class);
	
	@Override
	public Class<DontShowWizardCommand> getCommandClass() {
		return DontShowWizardCommand.class;
	}

	@Override
	public DontShowWizardResponse handle(DontShowWizardCommand command) {
		 DontShowWizardResponse response = new DontShowWizardResponse();
		 response.setSuccess(true);
		 EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
	        try {
	        	em.getTransaction().begin();
	        	
	        	String username = ActiveSessions.instance().getUsername(command.getSession().getToken());
	        	
	        	UserPropertiesManager userPropertiesManager = new UserPropertiesManagerImpl();
	            // The manager writes through this EntityManager, so the property update joins the
	            // transaction begun above.
	            userPropertiesManager.setEm(em);
	            userPropertiesManager.setUserProperty("misc", 
	            		username, "DONT_SHOW_WIZARD_AGAIN", true);
	            em.getTransaction().commit();
			} catch (Exception e) {
				if(em.getTransaction().isActive()) em.getTransaction().rollback();
				response.setSuccess(false);
				logger.error("Error", e);
			} finally {
				if(em.isOpen()) em.close();
			}
        return response;
	}

}
