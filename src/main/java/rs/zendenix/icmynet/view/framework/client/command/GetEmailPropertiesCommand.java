/*
 * Request with no fields of its own, carrying only the SecureSession passed to the superclass; its
 * typed reply is GetEmailPropertiesResponse.
 */
package rs.zendenix.icmynet.view.framework.client.command;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class GetEmailPropertiesCommand extends Command<GetEmailPropertiesResponse> {

	public GetEmailPropertiesCommand() {}

	public GetEmailPropertiesCommand(SecureSession session) {
		super(session);
	}

	private static final long serialVersionUID = 1L;	
}
