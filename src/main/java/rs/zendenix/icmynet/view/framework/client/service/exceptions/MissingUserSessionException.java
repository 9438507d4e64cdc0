package rs.zendenix.icmynet.view.framework.client.service.exceptions;

/**
 * Thrown if no session is attached to the command.
 *
 */
public class MissingUserSessionException extends RuntimeException 
{
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;
	
	/** Default exception message */
	private static final String DEFAULT_MESSAGE = "No SecureSession in command";
	
	
	/** Constructor with default message */
	public MissingUserSessionException()
	{
		// Unchecked, so command handling can reject a session-less command without declared
		// exceptions.
		super(DEFAULT_MESSAGE);
	}
	
	/**
	 * Constructor with custom message
	 * @param msg custom message
	 */
	public MissingUserSessionException(String msg)
	{
		// Appends the detail in parentheses after the fixed text, e.g. "No SecureSession in
		// command (x)".
		super(DEFAULT_MESSAGE + " (" + msg + ")");
	}

}
