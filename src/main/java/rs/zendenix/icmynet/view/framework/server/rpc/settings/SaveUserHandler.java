/*
 * Creates or updates a user through LoginManager.saveOrUpdateUser, treating a null id as creation.
 * On creation it first rejects a username that findUserByUsername already finds. After saving, it
 * stores a LANGUAGE property of "default" under "misc" for the new username in the same
 * transaction. The success message is built before any database work.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.common.UserPropertiesManager;
import rs.zendenix.icmynet.manager.common.UserPropertiesManagerImpl;
import rs.zendenix.icmynet.manager.login.LoginManager;
import rs.zendenix.icmynet.manager.login.LoginManagerImpl;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.SaveUserCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.SaveUserResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

public class SaveUserHandler implements CommandHandler<SaveUserCommand, SaveUserResponse>{

	@Override
	public Class<SaveUserCommand> getCommandClass() {
		return SaveUserCommand.class;
	}

	@Override
	@SecureMethod(SecurityLevel.WRITE)
	public SaveUserResponse handle(SaveUserCommand command) {
		String message = "You have successfully ";
		SaveUserResponse response = new SaveUserResponse();		
		response.setSuccess(Boolean.FALSE);
		// The create-or-modify decision is recorded once, before any persistence call. It later
		// decides whether the language property is written.
		boolean shouldWriteLanguage = false;
		User user = command.getUser();
		
		if(user.getId() == null){
			message += "created new user: " + user.getLastName() + ", " + user.getFirstName() + ".";
			shouldWriteLanguage = true;
		} else{
			message += "modified user: " + user.getLastName() + ", " + user.getFirstName() + ".";
		}
		
		LoginManager loginMng = new LoginManagerImpl();
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();		
		loginMng.setEm(em);
		
		try {
			
			if(user.getId() == null){
				// The duplicate check runs before the transaction begins. Returning early here
				// still passes through finally, which closes the entity manager.
				User userCheck = loginMng.findUserByUsername(user.getUsername());
				if(userCheck != null){
					response.setSuccess(Boolean.FALSE);
					response.setMessage("User with a given username already exists!");
					return response;
				}
			}
			
			em.getTransaction().begin();
			loginMng.saveOrUpdateUser(user);
			// The property write shares the entity manager and transaction with the user save. A
			// failure in either rolls back both.
			if(shouldWriteLanguage){
				UserPropertiesManager propertiesManager = new UserPropertiesManagerImpl();
				propertiesManager.setEm(em);
				propertiesManager.setUserProperty("misc", user.getUsername(), "LANGUAGE", "default");
			}
			em.getTransaction().commit();
			
			response.setSuccess(Boolean.TRUE);
			response.setMessage(message);
		} catch (Exception e) {
			// The stack trace goes to standard error. The client receives only the fixed text
			// chosen below.
			e.printStackTrace();
			if(em.getTransaction().isActive())
				em.getTransaction().rollback();
			response.setSuccess(Boolean.FALSE);
			// The failure text is chosen by the user's id at this point: create when it is null,
			// modify otherwise.
			if(user.getId() == null)
				response.setMessage("Attempt to create new user failed !");
			else
				response.setMessage("Attempt to modify selected user failed !");
		} finally{
			em.close();
		}		
		return response;
	}

	
	
}
