package rs.zendenix.icmynet.view.framework.client.service.exceptions;

import rs.zendenix.icmynet.model.login.module.SecurityLevel;

/**
 * Thrown when the userlevel does not suffice.
 *
 */
public class NoPriviledgesException extends RuntimeException 
{
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/** Default exception message */
	private static final String DEFAULT_MESSAGE = "Insufficient priviledges";
	
	
	/** Constructor with default message */
	public NoPriviledgesException()
	{
		super(DEFAULT_MESSAGE);
	}
	
	/**
	 * Constructor with custom message
	 * @param msg custom message
	 */
	public NoPriviledgesException(String msg)
	{
		// Appends the detail in parentheses after the fixed text, e.g. "Insufficient priviledges
		// (x)".
		super(DEFAULT_MESSAGE + " (" + msg + ")");
	}

	/**
	 * Constructor with needed security level specified
	 * @param needed needed security level
	 */
	public NoPriviledgesException(SecurityLevel needed)
	{
		// The needed level is dereferenced here, so a null level throws NullPointerException while
		// the exception is being built.
		super(DEFAULT_MESSAGE + " (need level " + needed.toString() + ")");
	}
}
