/*
 * Handles a wizard step command from the client. It loads the Step by the id of the command's
 * UiStep, then either re-runs the step's checker or marks the step skipped, and returns the
 * updated step for display. All of this runs in one transaction on a fresh EntityManager, which is
 * committed on success, rolled back on any exception and closed in every case. A command without
 * an operation is rejected before any EntityManager is opened.
 */
package rs.zendenix.icmynet.view.framework.server.wizard.handler;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.model.wizard.Step;
import rs.zendenix.icmynet.model.wizard.StepState;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.command.DoWizardStepCommand;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.command.DoWizardStepResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;
import rs.zendenix.icmynet.view.framework.server.wizard.CheckerService;

public class DoWizardStepHandler
        implements CommandHandler<DoWizardStepCommand, DoWizardStepResponse> {

	private static Logger logger = LogManager.getLogger(DoWizardStepHandler.class);
	
    @Override
    public Class<DoWizardStepCommand> getCommandClass() {
        return DoWizardStepCommand.class;
    }

    @Override
    public DoWizardStepResponse handle(DoWizardStepCommand command) {
        DoWizardStepResponse response = new DoWizardStepResponse();
        response.setSuccess(true);
        
        if(command.getOperation() == null) {
        	logger.error(DoWizardStepCommand.class.getSimpleName() + "#getOperation returns null");
        	response.setSuccess(false);
        	return response;
        }
        
        EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
        try {
        	em.getTransaction().begin();
        	// If no row has this id, find returns null, and the state change below throws; the
        	// catch turns that into a failed response.
        	Step step = em.find(Step.class, command.getUiStep().getId());
        	switch(command.getOperation()) {
        		case CHECK: {
        			// preCheck is false here, so a failed check moves a step that needs checking
        			// to INCOMPLETE. A missing checker throws and rolls the transaction back.
        			CheckerService.instance().updateStep(step, em, false);
        			break;
        		}
        		case SKIP: {
        			step.changeState(StepState.SKIPPED);
        			break;
        		}
        	}
        	response.setUiStep(step.asUiStep());
        	em.getTransaction().commit();
		} catch (Exception e) {
			// A failure rolls back whatever the step update changed.
			if(em.getTransaction().isActive()) em.getTransaction().rollback();
			response.setSuccess(false);
			logger.error("Error", e);
		} finally {
			if(em.isOpen()) em.close();
		}

        return response;
    }

}
