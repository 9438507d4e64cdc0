/*
 * Request to reset alarms under a SecureSession, narrowed by a feature string that stays null
 * unless setFeature is called; its typed reply is ResetADAlarmsResponse.
 */
package rs.zendenix.icmynet.view.framework.client.command;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class ResetADAlarmsCommand extends Command<ResetADAlarmsResponse> {

	public ResetADAlarmsCommand() {}

	public ResetADAlarmsCommand(SecureSession session) {
		super(session);
	}

	private static final long serialVersionUID = 1L;

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	private String feature;

}
