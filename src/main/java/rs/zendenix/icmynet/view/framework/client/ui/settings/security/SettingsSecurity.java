package rs.zendenix.icmynet.view.framework.client.ui.settings.security;

import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.service.exceptions.InsufficientPriviledgesException;

/**
 * This class checks the current user's permissions at a particular module
 */
public class SettingsSecurity {

	/**
	 * Non-throwing variant of {@link #requestSecurityLevel(SecurityLevel, String)}.
	 * @param level - level of requested security
	 * @param moduleTag - tag of a module
	 * @return true - if authorized on requested security level
	 */
	public static boolean isAuthorizedForSecurityLevel(SecurityLevel level , String moduleTag) {
		// The exception is used only as a signal and is turned into false.
		try{
			requestSecurityLevel(level, moduleTag);
		}catch(InsufficientPriviledgesException e){
			return false;
		}return true;
	}
	/**
	 * This method is used to determine if current logged in user has required permissions
	 * at particular module
	 * @param level - level of requested security
	 * @param moduleTag - tag of a module
	 * @throws InsufficientPriviledgesException if the user's level at the module is lower
	 */
	public static void requestSecurityLevel(SecurityLevel level, String moduleTag) throws InsufficientPriviledgesException {
		// Compares numeric levels. An equal level passes and only a strictly higher requested
		// level throws, so a request of 2 against 2 passes and 3 throws. Credentials must hold a
		// permission for moduleTag.
		if (level.getLevel() > Framework.getCredentials().getModulePermission(moduleTag).getLevel())
			throw new InsufficientPriviledgesException();
	}

}
