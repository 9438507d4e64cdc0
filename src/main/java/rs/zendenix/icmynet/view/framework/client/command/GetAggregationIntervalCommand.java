/*
 * Request with no parameters of its own; it carries only the SecureSession handed to the
 * superclass and is typed to return GetAggregationIntervalResponse.
 */
package rs.zendenix.icmynet.view.framework.client.command;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class GetAggregationIntervalCommand extends Command<GetAggregationIntervalResponse> {

	public GetAggregationIntervalCommand() {}

	public GetAggregationIntervalCommand(SecureSession session) {
		super(session);
	}

	private static final long serialVersionUID = 1L;	
}
