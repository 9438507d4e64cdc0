/*
 * Synchronous GWT RPC contract for authentication, where plain or LDAP login returns
 * UserCredentials and logout and session lookup take a token string.
 */
package rs.zendenix.icmynet.view.framework.client.service;

import com.google.gwt.user.client.rpc.RemoteService;

import rs.zendenix.icmynet.view.framework.client.service.aa.UserCredentials;

public interface LoginService extends RemoteService {
	public void hello();

	public UserCredentials login(String username, String password);

	public UserCredentials loginLdap(String username, String password);

	public void logout(String token);
	
	public UserCredentials getSession(String token);
}
