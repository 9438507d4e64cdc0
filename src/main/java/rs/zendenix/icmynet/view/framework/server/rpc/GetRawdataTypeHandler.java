/*
 * Returns the raw data type string held by the RawdataTypeConfigurationProvider singleton.
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import rs.zendenix.icmynet.model.netflow.configuration.RawdataTypeConfigurationProvider;
import rs.zendenix.icmynet.view.framework.client.command.GetRawdataTypeCommand;
import rs.zendenix.icmynet.view.framework.client.command.GetRawdataTypeResponse;

public class GetRawdataTypeHandler implements CommandHandler<GetRawdataTypeCommand, GetRawdataTypeResponse> {

	@Override
	public Class<GetRawdataTypeCommand> getCommandClass() {
		return GetRawdataTypeCommand.class;
	}

	@Override
	public GetRawdataTypeResponse handle(GetRawdataTypeCommand command) {
		GetRawdataTypeResponse response = new GetRawdataTypeResponse();

		try {
			// Only a value that came back without an exception is set as the result; the command
			// itself is not read.
			String value = RawdataTypeConfigurationProvider.getInstance().getRawdataType();
			response.setResult(value);
			response.setSuccess(true);
		} catch (Exception e) {
			// Any exception is swallowed and reported only as success false.
			response.setSuccess(false);
		}

		return response;
	}

}
