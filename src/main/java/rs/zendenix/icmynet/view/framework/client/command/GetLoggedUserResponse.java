/*
 * Server answer holding one User object, beside the success flag and message inherited from
 * Response.
 */
package rs.zendenix.icmynet.view.framework.client.command;

import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetLoggedUserResponse extends Response {

	private static final long serialVersionUID = 1L;
	private User loggedUser;

	public User getLoggedUser() {
		return loggedUser;
	}

	public void setLoggedUser(User loggedUser) {
		this.loggedUser = loggedUser;
	}
}
