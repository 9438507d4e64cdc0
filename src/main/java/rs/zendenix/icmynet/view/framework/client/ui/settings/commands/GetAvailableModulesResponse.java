/*
 * Carries the list of module identifiers back to the client. The list is null until the setter
 * runs, and it is stored by reference.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import java.util.List;

import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetAvailableModulesResponse extends Response {

	private static final long serialVersionUID = 1L;
	
	
	private List<ModuleIdentificator> availableModules;

	/**
	 * @return the availableModules
	 */
	public List<ModuleIdentificator> getAvailableModules() {
		return availableModules;
	}

	/**
	 * @param availableModules the availableModules to set
	 */
	public void setAvailableModules(List<ModuleIdentificator> availableModules) {
		this.availableModules = availableModules;
	}

	

}
