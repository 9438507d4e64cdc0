/*
 * Request with no parameters beyond the SecureSession given to the superclass; it is typed to
 * return GetSchemaStatusResponse.
 */
package rs.zendenix.icmynet.view.framework.client.command;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class GetSchemaStatusCommand extends Command<GetSchemaStatusResponse> {

	public GetSchemaStatusCommand() {}

	public GetSchemaStatusCommand(SecureSession session) {
		super(session);
	}

	private static final long serialVersionUID = 1L;
}
