/*
 * Saves the edits a user makes to their own account, sent whole as a User in the command. The
 * stored record, found by id, decides the password: it is copied in when none was sent, and a new
 * one is saved only after the old password digest authenticates against the stored username. Any
 * exception becomes a generic failure message.
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.login.LoginManager;
import rs.zendenix.icmynet.manager.login.LoginManagerImpl;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.client.ui.myaccount.command.EditMyAccountCommand;
import rs.zendenix.icmynet.view.framework.client.ui.myaccount.command.EditMyAccountResponse;

public class EditMyAccountHandler implements CommandHandler<EditMyAccountCommand, EditMyAccountResponse> {

	@Override
	public Class<EditMyAccountCommand> getCommandClass() {
		return EditMyAccountCommand.class;
	}

	@Override
	@SecureMethod(SecurityLevel.READ)
	public EditMyAccountResponse handle(EditMyAccountCommand command) {
		EditMyAccountResponse response = new EditMyAccountResponse();
		// Failure until the save commits, so the wrong-old-password return carries success false
		// with its own message.
		response.setSuccess(Boolean.FALSE);

		User user = command.getUser();
		LoginManager loginMng = new LoginManagerImpl();
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		loginMng.setEm(em);

		try {
			// The client gets no password hash: a user sent without one keeps the stored one, and a
			// new one is taken only with the right old password.
			User stored = loginMng.findUserForId(user.getId());
			if (user.getPassword() == null) {
				user.setPassword(stored.getPassword());
			} else if (loginMng.authenticateUser(stored.getUsername(), command.getOldPasswordDigest()) == null) {
				response.setMessage(EditMyAccountResponse.INCORRECT_OLD_PASSWORD);
				return response;
			}
			// The transaction opens only after the password check, so a refused old password
			// writes nothing.
			em.getTransaction().begin();
			loginMng.saveOrUpdateUser(user);
			em.getTransaction().commit();
			response.setSuccess(Boolean.TRUE);
		} catch (Exception e) {
			e.printStackTrace();
			response.setSuccess(Boolean.FALSE);
			response.setMessage("Attempt to modify your account failed!");
			return response;
		}finally{
			if(em.isOpen()){
				// Closed here on every path, including both early returns.
				em.close();
			}
		}

		return response;
	}

}
