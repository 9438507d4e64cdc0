/*
 * Loads users through a LoginManager bound to an OpenJPA view of a new EntityManager, and returns
 * them with JPA proxies removed by JpaUtils. The full user list is always fetched first. When the
 * command carries a grid request, the filter, sort and paging values are read from it, and a
 * filtered page plus a separate total count are returned instead. The EntityManager is closed in a
 * finally block, so an exception reaches the caller with no response.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.openjpa.persistence.OpenJPAEntityManager;
import org.apache.openjpa.persistence.OpenJPAPersistence;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.JpaUtils;
import rs.zendenix.icmynet.manager.login.LoginManager;
import rs.zendenix.icmynet.manager.login.LoginManagerImpl;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetAllUsersCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetAllUsersResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

/**
 * Retrieves users from the database and returns them to the caller.
 */
public class AllUsersDataHandler implements CommandHandler<GetAllUsersCommand, GetAllUsersResponse> {

	@Override
	public Class<GetAllUsersCommand> getCommandClass() {
		return GetAllUsersCommand.class;
	}
	/**
	 * Returns all users, or a filtered, sorted page of users with the total count
	 * when the command carries a grid request.
	 */
	@Override
	public GetAllUsersResponse handle(GetAllUsersCommand command) {
		final GetAllUsersResponse response = new GetAllUsersResponse();
		response.setSuccess(Boolean.FALSE);

		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
			LoginManager loginMng = new LoginManagerImpl();
			final OpenJPAEntityManager jpaEm = OpenJPAPersistence.cast(em);
			loginMng.setEm(jpaEm);
			
			final List<User> attachedUserList = loginMng.getAllUsers();
			// Proxies are stripped while the persistence context is still open; it closes in the
			// finally block.
			ArrayList<User> detachedUserList = new ArrayList<User>((Collection<User>) JpaUtils.removeProxiesFor(attachedUserList));
			
			if (command.getRequest() != null) {
				String nameFilter = command.getRequest().getFilterBy("name"); // grid pager filters
				String usernameFilter = command.getRequest().getFilterBy("username"); // grid pager filters
				String statusFilter = command.getRequest().getFilterBy("status"); // grid pager filters
				int offset = command.getRequest().getRange().getStartIndex(); // grid pager paging/offset
				int pageSize = command.getRequest().getRange().getPageSize(); // grid pager paging/pageSize
				
				String orderBy = null;
				String direction = null;
				
				// Only one sort column is used, checked in the order name, ldapUser, username. For
				// example, a request sorting by both username and name sorts by name. With no sort
				// given, the order is name ascending.
				if (command.getRequest().getOrderBy("name") != null) {
					orderBy = "name";
					direction = command.getRequest().getOrderBy("name").name();
				} else if (command.getRequest().getOrderBy("ldapUser") != null) {
					orderBy = "ldapUser";
					direction = command.getRequest().getOrderBy("ldapUser").name();
				} else if (command.getRequest().getOrderBy("username") != null) {
					orderBy = "username";
					direction = command.getRequest().getOrderBy("username").name();
				} else {
					orderBy = "name";
					direction = "ASCENDING";
				}
				
				// Filter, order and range values come from the grid request; an absent filter is
				// passed through as the null returned by getFilterBy.
				List<User> list = loginMng.getUsers(nameFilter, usernameFilter, statusFilter, orderBy, direction, offset, pageSize);
				response.setUsers((List<User>) JpaUtils.removeProxiesFor(list));
				
				// The count query gets the same filters as the page query, so the total describes
				// the same set the page is drawn from.
				Long resultCount = loginMng.getUsersCount(nameFilter, usernameFilter, statusFilter, orderBy, direction, offset, pageSize);
				// The Long total is narrowed to int for the response.
				response.setTotalLength(resultCount.intValue());
			} else {
				response.setUsers(detachedUserList);
			}
			response.setSuccess(Boolean.TRUE);
		} finally {
			em.close();
		}
		return response;
	}
}
