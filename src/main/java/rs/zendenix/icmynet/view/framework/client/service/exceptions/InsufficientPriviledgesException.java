package rs.zendenix.icmynet.view.framework.client.service.exceptions;

import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;

/**
 * Thrown if the user has insufficient priviledges to run
 * an online operation.
 *
 */
public class InsufficientPriviledgesException extends Exception
{

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;
	
	/** Needed security level */
	private SecurityLevel level;
	
	/**
	 * Construct
	 */
	public InsufficientPriviledgesException()
	{
		
	}
	
	/**
	 * Construct
	 * @param neededLevel security level that is needed for this operation
	 */
	public InsufficientPriviledgesException(SecurityLevel neededLevel)
	{
		// A null level makes getMessage fall back to the generic text.
		level = neededLevel;
	}

	/**
	 * The message is built on each call from the localized messages instead of being fixed at
	 * construction, and it depends on whether a level was given.
	 */
	@Override
	public String getMessage() 
	{
		if (level == null)
			return GeneralMessages.instance.notificationInsufficientPriviledges();
		else
			return GeneralMessages.instance.notificationSecurityRoleNeeded(level);
	}
	
	


	

}
