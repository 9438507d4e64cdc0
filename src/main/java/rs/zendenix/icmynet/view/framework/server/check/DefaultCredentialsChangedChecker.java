/*
 * Tells whether the admin account no longer uses the stock password, by hashing that password with
 * MD5 and comparing the result with the stored password of the user named admin.
 */
package rs.zendenix.icmynet.view.framework.server.check;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.login.LoginManager;
import rs.zendenix.icmynet.manager.login.LoginManagerImpl;
import rs.zendenix.icmynet.manager.wizard.StepChecker;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.model.wizard.CheckType;
import rs.zendenix.icmynet.utility.DigestUtils;

public class DefaultCredentialsChangedChecker implements StepChecker {

	private static final String ADMIN_USERNAME = "admin";
	private static final String ADMIN_PASSWORD = "admin01";

	@Override
	public boolean check(EntityManager em) throws Exception {
		LoginManager lm = new LoginManagerImpl();
		lm.setEm(em);
		User admin = lm.findUserByUsername(ADMIN_USERNAME);
		String defaultAdminPasswordHash = DigestUtils.md5(ADMIN_PASSWORD);
		// If hashing yields null, nothing can be compared and the check reports unchanged. The
		// admin user must exist, since its password is read directly.
		if (defaultAdminPasswordHash != null) {
			return !admin.getPassword().equals(defaultAdminPasswordHash);
		} else {
			return false;
		}
	}

	@Override
	public CheckType getType() {
		return CheckType.DEFAULT_CREDENTIALS_CHECK;
	}
}
