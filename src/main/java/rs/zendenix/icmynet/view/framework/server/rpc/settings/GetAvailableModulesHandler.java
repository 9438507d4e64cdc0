/*
 * Lists the modules that can be offered. A module from ModuleUtils.moduleMap is kept outright if
 * its order value is zero or below, and otherwise only if the framework license names its tag. The
 * result keeps the map's iteration order and is returned with a success flag.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rs.zendenix.icmynet.manager.ModuleUtils;
import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetAvailableModulesCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetAvailableModulesResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;
import rs.zendenix.icmynet.view.framework.server.system.FrameworkLicense;
import rs.zendenix.icmynet.view.framework.shared.license.LicenseModules;

public class GetAvailableModulesHandler implements CommandHandler<GetAvailableModulesCommand, GetAvailableModulesResponse> {

	@Override
	public Class<GetAvailableModulesCommand> getCommandClass() {
		return GetAvailableModulesCommand.class;
	}

	@Override
	public GetAvailableModulesResponse handle(GetAvailableModulesCommand command) {
		GetAvailableModulesResponse response = new GetAvailableModulesResponse();
		response.setSuccess(false);

		Collection<ModuleIdentificator> allModules = ModuleUtils.moduleMap.values();

		// The license is fetched once per call and then checked by tag for each module whose order
		// is above zero.
		LicenseModules licensedModules = FrameworkLicense.get().getLicenseModules();

		List<ModuleIdentificator> availableModules = new ArrayList<ModuleIdentificator>();

		for (ModuleIdentificator module : allModules) {

			//ako je modul besplatan, dodaj ga
			if (module.getOrder().intValue() <= 0) {
				availableModules.add(module);
				continue;
			}

			// ukoliko imamo dozvolu za modul, tada ga dodaj.
			if (licensedModules.hasModule(module.getTag()))
				availableModules.add(module);
		}

		// Success is set only after the whole loop, so an exception thrown inside it leaves no
		// partial list in the response.
		response.setAvailableModules(availableModules);
		response.setSuccess(true);

		return response;
	}

}
