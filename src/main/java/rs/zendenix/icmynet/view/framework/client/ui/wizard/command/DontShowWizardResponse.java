/*
 * Reply to DontShowWizardCommand that carries no data beyond what Response holds.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard.command;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class DontShowWizardResponse extends Response {

	private static final long serialVersionUID = 1L;

}
