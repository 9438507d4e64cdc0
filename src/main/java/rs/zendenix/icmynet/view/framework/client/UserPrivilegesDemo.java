/*
 * Answers privilege questions for the current client by reading the user type from
 * Framework.getCredentials() and a per-module SecurityLevel from the SecureSession that
 * Framework.getSession returns for a module tag. Nothing is cached here, so each answer reflects
 * whatever credentials and sessions Framework holds at the moment of the call. isNone, isRead and
 * isWrite all go through getSecurityLevel and test for one exact level, so a WRITE session answers
 * false to isRead.
 */
package rs.zendenix.icmynet.view.framework.client;

import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.login.module.UserType;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;

/**
 * User privileges working combined with the secure configuration which
 * can give "none", "read" or "write" privileges per module tag.
 * The "demo" user is treated as a showcase.
 *
 */
public class UserPrivilegesDemo implements UserPrivileges{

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
		// Showcase mode is on only when the username equals "demo" exactly, case included; because
		// the literal is on the left, a null username gives false instead of an exception.
		return "demo".equals(Framework.getCredentials().getUsername());
	}
	
	
	
}
