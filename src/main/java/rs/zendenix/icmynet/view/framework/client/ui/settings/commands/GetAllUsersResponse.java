/*
 * Answer to GetAllUsersCommand. It holds the users returned and totalLength, the count the server
 * reports, which can cover more users than this list. They stay null and 0 until the handler sets
 * them.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import java.util.List;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetAllUsersResponse extends Response {

	private static final long serialVersionUID = 1L;
	private List<User> users;
	private int totalLength;

	public List<User> getUsers() {
		return users;
	}

	public void setUsers(List<User> users) {
		this.users = users;
	}

	public int getTotalLength() {
		return totalLength;
	}

	public void setTotalLength(int totalLength) {
		this.totalLength = totalLength;
	}
}
