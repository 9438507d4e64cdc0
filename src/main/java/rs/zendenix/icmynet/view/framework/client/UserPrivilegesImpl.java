/*
 * Answers privilege questions for the current client from the user type in
 * Framework.getCredentials() and the SecurityLevel of the SecureSession that Framework.getSession
 * returns per module tag. Each call reads these again, with no caching. The level checks are exact
 * matches made through getSecurityLevel, so WRITE does not count as READ.
 */
package rs.zendenix.icmynet.view.framework.client;

import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.login.module.UserType;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;

/**
 * User privileges working combined with the secure configuration which
 * can give "none", "read" or "write" privileges per module tag.
 *
 */
public class UserPrivilegesImpl implements UserPrivileges{
	@Override
	public UserType getUserType(){
		return Framework.getCredentials().getUserType();
	}

	@Override
	public boolean isGuest(){
		return Framework.getCredentials().getUserType()==UserType.GUEST;
	}
	@Override
	public boolean isUser(){
		return Framework.getCredentials().getUserType()==UserType.USER;
	}
	@Override
	public boolean isAdmin(){
		return Framework.getCredentials().getUserType()==UserType.ADMIN;
	}
	@Override
	public SecurityLevel getSecurityLevel(String moduleTag) {
		return Framework.getSession(moduleTag).getLevel();
	}

	@Override
	public SecureSession getSecureSession(String moduleTag){
		return Framework.getSession(moduleTag);
	}
	@Override
	public boolean isNone(String moduleTag) {
		return getSecurityLevel(moduleTag) == SecurityLevel.NONE;
	}

	@Override
	public boolean isRead(String moduleTag) {
		return getSecurityLevel(moduleTag) == SecurityLevel.READ;
	}

	@Override
	public boolean isWrite(String moduleTag) {
		return getSecurityLevel(moduleTag) == SecurityLevel.WRITE;
	}

	@Override
	public boolean isShowCase() {
		// This implementation never reports showcase mode, whatever the username; only
		// UserPrivilegesDemo checks for the "demo" user.
		return false;
	}
	
	

}
