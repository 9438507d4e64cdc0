/*
 * Runs user administration and own-account commands through the base class's exec, and every test
 * calls admin() before building its "controlpanel" or "misc" sessions. saveUser creates a fixed
 * kind of user and returns the response unchecked, so a test can look at a refused duplicate.
 * usernames lists the names in the order the server returns them, for a table request that may be
 * null. The tests cover listing with a filter, sort and page; duplicate refusal and removal;
 * editing one's own email; changing the password only with the right old one; and checking the
 * password.
 */
package rs.zendenix.icmynet.view.framework.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import rs.zendenix.icmynet.manager.ModuleUtils;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.login.module.UserType;
import rs.zendenix.icmynet.utility.DigestUtils;
import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.commons.table.util.Range;
import rs.zendenix.icmynet.view.framework.client.command.CheckPasswordCommand;
import rs.zendenix.icmynet.view.framework.client.command.GetLoggedUserCommand;
import rs.zendenix.icmynet.view.framework.client.ui.myaccount.command.EditMyAccountCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetAllUsersCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetAllUsersResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.RemoveUserCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.SaveUserCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.SaveUserResponse;

class UsersServiceTest extends ServiceTestBase {

	/**
	 * Every user gets the MD5 of "pass", its username as first name, Test as last name, type USER
	 * and READ on the dashboard module; the same username twice gives a refused second save.
	 */
	private SaveUserResponse saveUser(String username) {
		User user = new User();
		user.setUsername(username);
		user.setPassword(DigestUtils.md5("pass"));
		user.setFirstName(username);
		user.setLastName("Test");
		user.setUserType(UserType.USER);
		user.addModulePermission(ModuleUtils.moduleMap.get("dashboard"), SecurityLevel.READ);
		return exec(new SaveUserCommand(session("controlpanel"), user));
	}

	/**
	 * The request is passed on unchanged, so null lists every user.
	 */
	private List<String> usernames(Request request) {
		GetAllUsersResponse response = exec(new GetAllUsersCommand(session("controlpanel"), request));
		return response.getUsers().stream().map(User::getUsername).collect(Collectors.toList());
	}

	@Test
	void usersAreListedFilteredSortedAndPaged() {
		admin();
		saveUser("anna");
		saveUser("bob");
		saveUser("bobby");
		// The names are sorted before comparing because a null request fixes no order; admin and
		// guest are listed alongside the three saved users.
		assertEquals(List.of("admin", "anna", "bob", "bobby", "guest"), usernames(null).stream().sorted().collect(Collectors.toList()));

		// The filter "bob" matches both bob and bobby, the descending sort puts bobby first, and
		// Range(0, 1) keeps only that first row.
		Request page = new Request(new Range(0, 1), Map.of("username", "bob"), Map.of("username", SortDirection.DESCENDING));
		assertEquals(List.of("bobby"), usernames(page));
		// The total length counts every match (2), not just the one row on the page.
		assertEquals(2, exec(new GetAllUsersCommand(session("controlpanel"), page)).getTotalLength());
	}

	@Test
	void newUserIsSavedOnceAndRemoved() {
		admin();
		assertTrue(saveUser("anna").isSuccess());
		SaveUserResponse duplicate = saveUser("anna");
		assertFalse(duplicate.isSuccess());
		assertEquals("User with a given username already exists!", duplicate.getMessage());

		// Removal is given the user as the server lists it, not the locally built object.
		User anna = exec(new GetAllUsersCommand(session("controlpanel"), null)).getUsers().stream()
				.filter(u -> u.getUsername().equals("anna")).findFirst().get();
		assertTrue(exec(new RemoveUserCommand(session("controlpanel"), anna)).isSuccess());
		assertFalse(usernames(null).contains("anna"));
	}

	@Test
	void myAccountIsReadAndEdited() {
		admin();
		User me = exec(new GetLoggedUserCommand(user.getIdUser(), session("misc"))).getLoggedUser();
		assertEquals("admin", me.getUsername());
		me.setEmail("admin@example.com");
		// me carries no password (see the next test) and the old password is null; the check on
		// the next lines shows that admin01 still works afterwards, so this edit leaves the
		// password alone.
		assertTrue(exec(new EditMyAccountCommand(session("misc"), me, null)).isSuccess());
		assertEquals("admin@example.com",
				exec(new GetLoggedUserCommand(user.getIdUser(), session("misc"))).getLoggedUser().getEmail());
		assertTrue(exec(new CheckPasswordCommand("admin01", DigestUtils.md5("admin01"), session("misc"))).isPasswordVerified());
	}

	@Test
	void myAccountPasswordChangesOnlyWithTheOldPassword() {
		admin();
		User me = exec(new GetLoggedUserCommand(user.getIdUser(), session("misc"))).getLoggedUser();
		// The logged user comes back without its password, so an edit only changes it when a new
		// one is set.
		assertNull(me.getPassword());
		me.setPassword(DigestUtils.md5("admin02"));
		// The old password admin03 is wrong, so the edit fails, and the next line confirms that
		// admin01 still verifies.
		assertFalse(exec(new EditMyAccountCommand(session("misc"), me, DigestUtils.md5("admin03"))).isSuccess());
		assertTrue(exec(new CheckPasswordCommand("admin01", DigestUtils.md5("admin01"), session("misc"))).isPasswordVerified());
		// With the right old password the same edit succeeds, and admin02 then verifies.
		assertTrue(exec(new EditMyAccountCommand(session("misc"), me, DigestUtils.md5("admin01"))).isSuccess());
		assertTrue(exec(new CheckPasswordCommand("admin02", DigestUtils.md5("admin02"), session("misc"))).isPasswordVerified());
	}

	@Test
	void passwordIsCheckedAgainstTheLoggedUser() {
		admin();
		assertTrue(exec(new CheckPasswordCommand("admin01", DigestUtils.md5("admin01"), session("misc"))).isPasswordVerified());
		// A name and hash pair that does not match the logged user is not verified.
		assertFalse(exec(new CheckPasswordCommand("x", DigestUtils.md5("x"), session("misc"))).isPasswordVerified());
	}
}
