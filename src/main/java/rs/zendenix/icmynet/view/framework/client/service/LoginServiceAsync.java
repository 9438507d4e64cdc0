/*
 * Client-side async counterpart of LoginService; each method keeps the same name and parameters,
 * adds a trailing callback, and delivers void results as Void.
 */
package rs.zendenix.icmynet.view.framework.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;

import rs.zendenix.icmynet.view.framework.client.service.aa.UserCredentials;

public interface LoginServiceAsync {

	void hello(AsyncCallback<Void> callback);

	void login(String username, String password, AsyncCallback<UserCredentials> callback);

	void loginLdap(String username, String password, AsyncCallback<UserCredentials> callback);

	void logout(String token, AsyncCallback<Void> callback);

	void getSession(String token, AsyncCallback<UserCredentials> callback);
}
