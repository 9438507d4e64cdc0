/*
 * Reports whether any account exists beyond the two built-in ones, by loading every user through a
 * login manager bound to the given EntityManager and looking for a username other than admin and
 * guest.
 */
package rs.zendenix.icmynet.view.framework.server.check;

import java.util.List;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.login.LoginManagerImpl;
import rs.zendenix.icmynet.manager.wizard.StepChecker;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.model.wizard.CheckType;

public class ApplicationUserAddedChecker implements StepChecker {

	private static final String ADMIN_USERNAME = "admin";
	private static final String GUEST_USERNAME = "guest";

	@Override
	public boolean check(EntityManager em) throws Exception {
		LoginManagerImpl manager = new LoginManagerImpl();
		manager.setEm(em);
		List<User> users = manager.getAllUsers();
		for (User user : users) {
			// A user with a null username also counts, because neither constant equals null. An
			// empty user list ends in false.
			if (!ADMIN_USERNAME.equals(user.getUsername())
					&& !GUEST_USERNAME.equals(user.getUsername())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public CheckType getType() {
		return CheckType.USER_ADDED_CHECK;
	}
}
