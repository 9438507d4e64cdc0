/*
 * Carries a session and a table Request, holding the filters, sort order and range, for a
 * GetServiceInfoResponse. Like the other lookup commands, it leaves the action type and log level
 * as Command sets them.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class GetServiceInfoCommand extends Command<GetServiceInfoResponse> {

	private static final long serialVersionUID = 1L;
	private Request request;

	public GetServiceInfoCommand() {
		super();
	}

	public GetServiceInfoCommand(SecureSession session, Request request) {
		super(session);
		this.request = request;
	}

	public Request getRequest() {
		return request;
	}
}
