package rs.zendenix.icmynet.view.framework.client.service.exceptions;

/**
 * Thrown when the user tries to use a session that has expired.
 *
 */
public class ExpiredSessionException extends RuntimeException 
{
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor
	 */
	public ExpiredSessionException() 
	{
	
	}

	/**
	 * Constructor with a message optionally defined by the user
	 * @param msg message
	 */
	public ExpiredSessionException(String msg) 
	{
		// Unchecked, so command code can throw this without declaring it.
		super(msg);
	}

	
}
