/*
 * Carries a session and an optional table Request for a GetPoliciesResponse. Unlike the other
 * lookup commands, the request arrives through setRequest after construction.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

/** Without a request the server returns every policy (the name stays ""). */
public class GetPoliciesCommand extends Command<GetPoliciesResponse> {

	private static final long serialVersionUID = 1L;
	private Request request;
	private String name = "";

	public GetPoliciesCommand() {
		super();
	}

	/**
	 * Leaves request null. Call setRequest before sending to get a page instead of every policy.
	 */
	public GetPoliciesCommand(SecureSession session) {
		super(session);
	}

	public Request getRequest() {
		return request;
	}

	public void setRequest(Request request) {
		this.request = request;
	}

	public String getName() {
		return name;
	}
}
