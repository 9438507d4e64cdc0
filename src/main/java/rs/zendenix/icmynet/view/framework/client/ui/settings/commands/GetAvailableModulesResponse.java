package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import java.util.List;

import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetAvailableModulesResponse extends Response {

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Held by reference and null until the setter is called. No empty list is created here.
	 */
	private List<ModuleIdentificator> avaliableModules;

	/**
	 * @return the avaliableModules
	 */
	public List<ModuleIdentificator> getАvaliableModules() {
		return avaliableModules;
	}

	/**
	 * @param avaliableModules the avaliableModules to set
	 */
	public void setАvaliableModules(List<ModuleIdentificator> avaliableModules) {
		this.avaliableModules = avaliableModules;
	}

	

}
