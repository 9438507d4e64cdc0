/*
 * Carries a password check under a SecureSession, sending a plain password together with a digest;
 * the typed reply is a CheckPasswordResponse.
 */
package rs.zendenix.icmynet.view.framework.client.command;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class CheckPasswordCommand extends Command<CheckPasswordResponse>{

	private static final long serialVersionUID = 1L;
	private String password;
	private String passwordDigest;

	/**
	 * Leaves both password fields null and passes no session to the superclass.
	 */
	public CheckPasswordCommand() {}

	public CheckPasswordCommand(String passwordPlain, String passwordDigest, SecureSession session) {
		super(session);
		// The field named password holds the plain text, so getPassword returns it exactly as it
		// was passed in.
		this.password = passwordPlain;
		this.passwordDigest = passwordDigest;
	}

	public String getPassword() {
		return password;
	}

	public String getPasswordDigest() {
		return passwordDigest;
	}

}
