package rs.zendenix.icmynet.view.framework.client.ui.settings.usersPanelTabs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;

public class UsersSettingsPresenter {

	/**
	 * check if there is one permission
	 * @param userSecurityLevels permissions from table
	 * @return the permission if there is only one permission for all modules, otherwise null
	 */
	public SecurityLevel findSingularPermission(Collection<SecurityLevel> userSecurityLevels) {
		
		// Duplicates collapse in the set, so NONE, NONE, NONE yields NONE. Empty input gives size
		// 0 and returns null, as do mixed levels.
		Set<SecurityLevel> allLevels = new HashSet<SecurityLevel>(userSecurityLevels);
	
		if (allLevels.size() != 1)
			return null;
	
		return (SecurityLevel) allLevels.toArray()[0];

		
		
	}
	
	/**
	 * Modules with an order of 0 or below are left out. If none remain, the empty list makes the
	 * result null.
	 */
	public SecurityLevel checkSinglePermissionForAllRegularModules(Map<ModuleIdentificator, SecurityLevel> permissionsMap){
		
		Collection<SecurityLevel> allLevelsList = new ArrayList<SecurityLevel>(permissionsMap.size());
		for(Map.Entry<ModuleIdentificator, SecurityLevel> permissionEntry : permissionsMap.entrySet()){
			
			// pick all permissions of modules that can be changeable (regular modules)
			if (permissionEntry.getKey().getOrder() > 0)
				allLevelsList.add(permissionEntry.getValue());

		}
		return findSingularPermission(allLevelsList);
	}
	/**
	 * check if at least one module that can be different (except misc and control panel)
	 * @return true if at least one module is not none
	 */
	public boolean checkAtLeastOneIsNotNone(Map<ModuleIdentificator, SecurityLevel> permissionMap) {
		for (Map.Entry<ModuleIdentificator, SecurityLevel> permission : permissionMap.entrySet()) {
			// Modules tagged controlpanel or misc never count. An empty map returns false, and
			// every module must have a non-null tag.
			if (!permission.getKey().getTag().equals("controlpanel")
					&& !permission.getKey().getTag().equals("misc")
					&& !SecurityLevel.NONE.equals(permission.getValue())
			)
				return true;
		}
		return false;
	}

}
