package rs.zendenix.icmynet.view.framework.client.service.exceptions;

/**
 * Thrown when the secure token does not match.
 *
 */
public class SecureTokenException extends RuntimeException 
{
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;
	
	/** Default exception message */
	private static final String DEFAULT_MESSAGE = "Invalid RPC security token";
	
	
	/** Constructor with default message */
	public SecureTokenException()
	{
		// Unchecked, so the RPC layer can raise it from any call path.
		super(DEFAULT_MESSAGE);
	}
	
	/**
	 * Constructor with custom message
	 * @param msg custom message
	 */
	public SecureTokenException(String msg)
	{
		// Appends the detail in parentheses after the fixed text, e.g. "Invalid RPC security token
		// (x)".
		super(DEFAULT_MESSAGE + " (" + msg + ")");
	}


}
