/*
 * Request with no fields of its own that carries only a SecureSession; its typed reply is
 * GetRawdataTypeResponse.
 */
package rs.zendenix.icmynet.view.framework.client.command;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class GetRawdataTypeCommand extends Command<GetRawdataTypeResponse> {

	public GetRawdataTypeCommand() {}

	public GetRawdataTypeCommand(SecureSession session) {
		super(session);
	}

	private static final long serialVersionUID = 1L;
}
