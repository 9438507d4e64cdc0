package rs.zendenix.icmynet.view.framework.server.wizard;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.reflections.Reflections;

import rs.zendenix.icmynet.manager.wizard.StepChecker;
import rs.zendenix.icmynet.model.wizard.CheckType;
import rs.zendenix.icmynet.model.wizard.Step;
import rs.zendenix.icmynet.model.wizard.StepState;

/**
 * Initializes step checkers and registers them with it's {@link CheckType}.
 * Invocates appropriate {@link StepChecker} check method for steps when necessary.
 *
 */
public class CheckerService {
	
	private static final Log log = LogFactory.getLog(CheckerService.class);
	
	/**
	 * Created eagerly when the class loads, so the classpath scan runs once.
	 */
	private static final CheckerService instance = new CheckerService();
	
	private Map<CheckType, StepChecker> checkers =
			new HashMap<CheckType, StepChecker>();
	
	public static CheckerService instance() {
		return instance;
	}
	
	private CheckerService() {
		initialize();
	}
	
	/**
	 * Every {@link StepChecker} found in the application packages is registered via {@link CheckerService#registerChecker(StepChecker checker)}.
	 */
	private void initialize() {
		// Only subtypes under this package prefix are found, so checkers outside it are never
		// registered.
		Reflections reflections = new Reflections("rs.zendenix.icmynet");
		Set<Class<? extends StepChecker>> checkerClasses = reflections.getSubTypesOf(StepChecker.class);
		for(Class<? extends StepChecker> checkerClass : checkerClasses) {
			try {
				// Each checker needs an accessible no-arg constructor. One that cannot be built is
				// logged and skipped, so its type stays unregistered.
				registerChecker(checkerClass.newInstance());
			} catch (InstantiationException | IllegalAccessException e) {
				log.error("Error while registering Step Checker" + checkerClass.getCanonicalName(), e);
			}
		}
	}
	
	private void registerChecker(StepChecker checker) {
		// Keyed by the checker's own type. A second checker reporting the same type replaces the
		// first, and which one wins depends on set iteration order.
		checkers.put(checker.getType(), checker);
	}
	
	/**
	 * Acts as a facade for updating Step via its StepChecker. Updates step's state based on the result of the check method.
	 * StepState is updated to DONE if check is successful or to INCOMPLETE if the opposite is true.
	 * On a pre-check, a failed check leaves the state unchanged.
	 * 
	 * @throws CheckerNotFoundException if there is no checker for the step's type
	 */
	public void updateStep(Step step, EntityManager em, boolean preCheck)
			throws Exception, CheckerNotFoundException {
		StepChecker checker = checkers.get(step.getType());
		if(checker == null) {
			throw new CheckerNotFoundException(step.getType());
		}
		
		// Steps that need no check keep their state, whatever preCheck is.
		if(step.checkNeeded()) {
			if(checker.check(em)) {
				step.changeState(StepState.DONE);
			} else {
				if(!preCheck) {
					step.changeState(StepState.INCOMPLETE);
				}
			}
		}
	}

}
