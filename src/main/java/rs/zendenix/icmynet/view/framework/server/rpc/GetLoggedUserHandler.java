/*
 * Loads a user by the id in the command and returns it to the client without its password. The
 * user is read through LoginManager on a per-call EntityManager and passed through
 * JpaUtils.removeProxiesFor before it is put in the response.
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.JpaUtils;
import rs.zendenix.icmynet.manager.login.LoginManager;
import rs.zendenix.icmynet.manager.login.LoginManagerImpl;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.view.framework.client.command.GetLoggedUserCommand;
import rs.zendenix.icmynet.view.framework.client.command.GetLoggedUserResponse;

public class GetLoggedUserHandler implements
		CommandHandler<GetLoggedUserCommand, GetLoggedUserResponse> {

	@Override
	public Class<GetLoggedUserCommand> getCommandClass() {
		return GetLoggedUserCommand.class;
	}

	@Override
	public GetLoggedUserResponse handle(GetLoggedUserCommand command) {
		GetLoggedUserResponse response = new GetLoggedUserResponse();
		response.setSuccess(Boolean.FALSE);

		EntityManager em = EntityManagerProvider.empInstance.getEmf()
				.createEntityManager();
		try {
			LoginManager mng = new LoginManagerImpl();
			mng.setEm(em);
			// A null result skips the password clearing and is returned as the logged user with
			// success TRUE.
			User loggedUser = (User) JpaUtils.removeProxiesFor(mng.findUserForId(command.getIdUser()));
			// The password hash stays on the server (EditMyAccountHandler keeps it when none is sent)
			if (loggedUser != null) {
				loggedUser.setPassword(null);
			}
			response.setLoggedUser(loggedUser);
			response.setSuccess(Boolean.TRUE);
		} finally {
			// No transaction is opened, so the EntityManager is only closed here, also when the
			// lookup throws.
			em.close();
		}

		return response;
	}

}
