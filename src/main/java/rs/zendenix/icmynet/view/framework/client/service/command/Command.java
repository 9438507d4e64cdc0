package rs.zendenix.icmynet.view.framework.client.service.command;

import java.io.Serializable;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;

/**
 * Base class of all {@link Command} types.
 * A command represents a single action to be executed on the server and may contain parameters
 * and use secondary objects.
 *
 */
public abstract class Command<R extends Response> implements Serializable
{
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Indicator of the weight of the operation
	 *
	 */
	public enum ActionType 
	{
		/**
		 * READ is the default set by the no-argument constructor; subclasses switch to WRITE
		 * through setActionType.
		 */
		READ,WRITE
	}
	
	/**
	 * Command logging level
	 *
	 */
	public enum LogLevel 
	{
		/**
		 * No logging
		 */
		NONE,
		
		/**
		 * Logging as info
		 */
		INFO,
		
		/**
		 * Logging as warning
		 */
		WARN
	}
	
	/** Current session */
	private SecureSession session;
	
	/** Action type */
	protected ActionType actionType;

	/** Log level */
	protected LogLevel logLevel;
	
	/**
	 * Creates a new instance of Command, with only default properties set.
	 */
	public Command()
	{
		// Default action type is READ
		actionType = ActionType.READ;
		
		// Default log level is INFO
		logLevel = LogLevel.INFO;
	}
	
	/**
	 * Creates a new instance of Command attaching to the given <code>SecureSession</code>.
	 * @param session the <code>SecureSession</code> to use as context
	 */
	public Command(SecureSession session)
	{
		// Runs the no-argument constructor first so the READ and INFO defaults also apply to
		// commands built with a session.
		this();
		this.session = session;
	}

	/**
	 * Returns the <code>SecureSession</code> used in this Command.
	 * @return the <code>SecureSession</code> used in this Command
	 */
	public SecureSession getSession()
	{
		// Null when the command was built with the no-argument constructor.
		return session;
	}

	/**
	 * Gets the operation action type
	 */
	public ActionType getActionType() {
		return actionType;
	}
	
	/**
	 * Sets action type
	 * @param type action type
	 */
	protected void setActionType(ActionType type)
	{
		// Protected, so only the command subclass itself decides how heavy its operation is.
		actionType = type;
	}

	/**
	 * Gets the command logging level
	 */
	public LogLevel getLogLevel()
	{
		return logLevel;
	}

	/**
	 * Sets the logging level of the command
	 * @param logLevel command logging level
	 */
	public void setLogLevel(LogLevel logLevel) {
		this.logLevel = logLevel;
	}
	
}
