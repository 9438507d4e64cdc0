/*
 * Builds the wizard's starting state for the logged-in user: the steps for the licensed modules,
 * each pre-checked, plus two visibility flags from user properties. License module tags are mapped
 * to module identifiers, and the matching steps are fetched. Each step then goes through
 * CheckerService with preCheck set, so a failed check never downgrades its state. Visibility comes
 * from WIZARD_SHOULD_BE_DISPLAYED, which is cleared after first use, and muting comes from
 * DONT_SHOW_WIZARD_AGAIN. Everything shares one transaction that the finally block commits, so
 * checker state changes and the property write persist even when the method exits by an exception.
 */
package rs.zendenix.icmynet.view.framework.server.wizard.handler;

import java.util.LinkedList;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.ModuleUtils;
import rs.zendenix.icmynet.manager.common.UserPropertiesManager;
import rs.zendenix.icmynet.manager.common.UserPropertiesManagerImpl;
import rs.zendenix.icmynet.manager.wizard.WizardStepManager;
import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;
import rs.zendenix.icmynet.model.wizard.Step;
import rs.zendenix.icmynet.model.wizard.UiStep;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.command.LoadWizardStepsCommand;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.command.LoadWizardStepsResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.ActiveSessions;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;
import rs.zendenix.icmynet.view.framework.server.system.FrameworkLicense;
import rs.zendenix.icmynet.view.framework.server.wizard.CheckerNotFoundException;
import rs.zendenix.icmynet.view.framework.server.wizard.CheckerService;

public class LoadWizardStepsHandler
		implements CommandHandler<LoadWizardStepsCommand, LoadWizardStepsResponse> {
	
	private static Logger logger = LogManager.getLogger(LoadWizardStepsHandler.class);

	@Override
	public Class<LoadWizardStepsCommand> getCommandClass() {
		return LoadWizardStepsCommand.class;
	}

	@Override
	public LoadWizardStepsResponse handle(LoadWizardStepsCommand command) {
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
			em.getTransaction().begin();
			WizardStepManager mngr = new WizardStepManager(em);
			LoadWizardStepsResponse response = new LoadWizardStepsResponse();
			response.setSuccess(true);
			List<ModuleIdentificator> availableModules = new LinkedList<>();
			for(String moduleTag : FrameworkLicense.get().getLicenseModules().getModules()) {
				// A tag that is missing from moduleMap adds null to the list, and that null is
				// passed on to the step query as is.
				availableModules.add(ModuleUtils.moduleMap.get(moduleTag));
			}
			List<Step> steps = mngr.fetchAllForModules(availableModules);
			List<UiStep> uiSteps = new LinkedList<>();
			for(Step step : steps) {
				// Per-step failures are handled inside the loop. A missing checker marks the
				// response failed and stops the loop but keeps the steps already added, while any
				// other error only leaves that one step out.
				try {
					CheckerService.instance().updateStep(step, em, true);
					uiSteps.add(step.asUiStep());
				} catch (CheckerNotFoundException e) {
					response.setSuccess(false);
					logger.error("Missing checker for step:", e);
					break;
				} catch (Exception e) {
					logger.error("Error while checking steps:", e);
				}
			}
			response.setSteps(uiSteps);
			
			// Fetch info about wizard visibility
            String username = ActiveSessions.instance().getUsername(command.getSession().getToken());

            UserPropertiesManager userPropertiesManager = new UserPropertiesManagerImpl();
            userPropertiesManager.setEm(em);
            
            Boolean wizardPanelVisibleBoolean = userPropertiesManager.getBooleanProperty("misc", 
            		username, "WIZARD_SHOULD_BE_DISPLAYED");
            
            // A missing property counts as visible, so a user with no stored value sees the panel
            // once, and false is then stored for the next load.
            boolean wizardPanelVisible = wizardPanelVisibleBoolean == null? true : wizardPanelVisibleBoolean.booleanValue();
            if (wizardPanelVisible) {

                // First time wizard panel should appear, set field
                // in db so it is not shown again next time user logs in
                userPropertiesManager.setUserProperty("misc", 
                		username, "WIZARD_SHOULD_BE_DISPLAYED", false);
                
            }
            response.setWizardPanelVisible(wizardPanelVisible);

            Boolean wizardMutedBoolean = userPropertiesManager.getBooleanProperty("misc", 
            		username, "DONT_SHOW_WIZARD_AGAIN");
            // Muting defaults to false when the property has never been set.
            response.setWizardMuted(wizardMutedBoolean == null? false : wizardMutedBoolean);

            userPropertiesManager.setEm(null);
            
			return response;
		} finally {
			if(em != null && em.getTransaction().isActive()) em.getTransaction().commit();
			if(em != null && em.isOpen()) em.close();
		}
		
	}

}
