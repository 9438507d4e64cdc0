/*
 * Deletes the user sent in the command through LoginManager.removePrincipal inside one
 * transaction. It replies with a success message naming the user as last name then first name. On
 * failure it replies with a generic message and logs the error with the username.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.login.LoginManager;
import rs.zendenix.icmynet.manager.login.LoginManagerImpl;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.RemoveUserCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.RemoveUserResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

public class RemoveUserHandler implements CommandHandler<RemoveUserCommand, RemoveUserResponse>{
	private Logger logger = LogManager.getLogger(RemoveUserHandler.class);

	@Override
	public Class<RemoveUserCommand> getCommandClass() {
		return RemoveUserCommand.class;
	}

	@Override
	@SecureMethod(SecurityLevel.WRITE)
	public RemoveUserResponse handle(RemoveUserCommand command) {
		RemoveUserResponse response = new RemoveUserResponse();		
		// The response starts as failed and becomes successful only after the commit.
		response.setSuccess(Boolean.FALSE);
		User user = command.getUser();
		
		LoginManager loginMng = new LoginManagerImpl();		
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		// The login manager works through this same entity manager, so its removal joins the
		// transaction begun below and is closed with it in finally.
		loginMng.setEm(em);
		
		try {			
			em.getTransaction().begin();
			loginMng.removePrincipal(user);
			em.getTransaction().commit();
			
			response.setSuccess(Boolean.TRUE);
			response.setMessage("You have successfully deleted user: " + user.getLastName() + ", " + user.getFirstName() + ".");
		} catch (Exception e) {
			// A failure before or during commit can leave the transaction open, so it is rolled
			// back before the entity manager is closed.
			if(em.getTransaction().isActive())
				em.getTransaction().rollback();
			response.setSuccess(Boolean.FALSE);
			// The client sees only this fixed text. The exception detail is written only to the
			// log.
			response.setMessage("Attempt to delete selected user failed !");
			logger.error("Could not delete user " + user.getUsername(), e);
		} finally{
			em.close();
		}		
		return response;
	}

	
	
}
