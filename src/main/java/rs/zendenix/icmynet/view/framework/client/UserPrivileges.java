/*
 * Describes what the logged-in user may do: the account type and, per module tag, its security
 * level and session. Framework creates the implementation through GWT.create and exposes it
 * statically.
 */
package rs.zendenix.icmynet.view.framework.client;

import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.login.module.UserType;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;

public interface UserPrivileges
{
	public UserType getUserType();

	public boolean isGuest();
	public boolean isUser();
	public boolean isAdmin();

	public SecurityLevel getSecurityLevel(String moduleTag);
	public SecureSession getSecureSession(String moduleTag);
	public boolean isNone(String moduleTag);
	public boolean isRead(String moduleTag);
	public boolean isWrite(String moduleTag);
	public boolean isShowCase();
}
