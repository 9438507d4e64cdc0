package rs.zendenix.icmynet.view.framework.client.service.exceptions;

/**
 * Thrown by the online service if no command-handler was registered
 * for the given command.
 * 
 * Extends runtime exception because it signals a locical error so it should
 * not be intercepted by the client on a regular basis.
 *
 */
public class MissingCommandHandlerException extends RuntimeException 
{
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;
	
	/** Default exception message */
	private static final String DEFAULT_MESSAGE = "No CommandHandler found";
	
	
	/** Constructor with default message */
	public MissingCommandHandlerException()
	{
		// Unchecked, so handler lookup can throw it without every caller declaring it.
		super(DEFAULT_MESSAGE);
	}
	
	/**
	 * Constructor with custom message
	 * @param msg custom message
	 */
	public MissingCommandHandlerException(String msg)
	{
		super(DEFAULT_MESSAGE + " (" + msg + ")");
	}
	
	/**
	 * Constructor using a class to determine the missing command-handler
	 * @param clazz class
	 */
	public MissingCommandHandlerException(Class<?> clazz)
	{
		// Example: FooCommand gives "No CommandHandler found (register pkg.FooCommand with the
		// service)". A null class throws NullPointerException here.
		super(DEFAULT_MESSAGE + " (register " + clazz.getName() + " with the service)");
	}


}
