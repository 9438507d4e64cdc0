package rs.zendenix.icmynet.manager.wizard;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.model.wizard.CheckType;

/**
 * Verifies the wizard steps of one CheckType. Implementations need a public no-arg constructor:
 * the CheckerService finds and creates them.
 */
public interface StepChecker {

	/** True when what the step asks for is done. */
	boolean check(EntityManager em) throws Exception;

	CheckType getType();
}
