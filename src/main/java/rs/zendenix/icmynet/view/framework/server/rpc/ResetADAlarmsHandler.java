/*
 * Passes the feature chosen in the command on to BidirectionalFlowEntropyAggregator and reports
 * success.
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.flow.aggregator.BidirectionalFlowEntropyAggregator;
import rs.zendenix.icmynet.view.framework.client.command.ResetADAlarmsCommand;
import rs.zendenix.icmynet.view.framework.client.command.ResetADAlarmsResponse;

public class ResetADAlarmsHandler implements CommandHandler<ResetADAlarmsCommand, ResetADAlarmsResponse> {
	private Logger logger = LogManager.getLogger(ResetADAlarmsHandler.class);

	@Override
	public Class<ResetADAlarmsCommand> getCommandClass() {
		return ResetADAlarmsCommand.class;
	}

	@Override
	public ResetADAlarmsResponse handle(ResetADAlarmsCommand command) {
		ResetADAlarmsResponse response = new ResetADAlarmsResponse();
		response.setSuccess(false);
		
		// A static setter, so the value is shared by the whole server process and the last command
		// handled wins.
		BidirectionalFlowEntropyAggregator.setFeature(command.getFeature());
		
		// Success is reported unconditionally; an exception from the setter would reach the caller
		// instead of this response.
		response.setSuccess(Boolean.TRUE);
		return response;
	}
}
