/*
 * Checked exception for a step whose CheckType has no registered checker; the message names that
 * type.
 */
package rs.zendenix.icmynet.view.framework.server.wizard;

import rs.zendenix.icmynet.model.wizard.CheckType;

public class CheckerNotFoundException extends Exception {
	
	private static final long serialVersionUID = 781391267190127982L;

	public CheckerNotFoundException(CheckType type) {
		super(type.toString() + " has no matching StepChecker! Remove step from DB or implement matching StepChecker.");
	}
}
