package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

/**
 * Without a request the server returns every user; with one, a filtered, sorted page and the
 * total count.
 */
public class GetAllUsersCommand extends Command<GetAllUsersResponse> {

	private static final long serialVersionUID = 1L;
	private Request request;

	public GetAllUsersCommand() {
		super();
	}

	public GetAllUsersCommand(SecureSession session, Request request) {
		super(session);
		this.request = request;
	}

	public Request getRequest() {
		return request;
	}
}
