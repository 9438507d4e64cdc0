/*
 * Reply to CheckPasswordCommand with one flag, which stays false until setPasswordVerified(true)
 * is called, so an unset reply reads as not verified.
 */
package rs.zendenix.icmynet.view.framework.client.command;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class CheckPasswordResponse extends Response {

	private static final long serialVersionUID = 1L;
	private boolean passwordVerified;

	public boolean isPasswordVerified() {
		return passwordVerified;
	}

	public void setPasswordVerified(boolean passwordVerified) {
		this.passwordVerified = passwordVerified;
	}
}
