/*
 * Server handler that answers a GetDbVersionCommand by reading the database version from
 * FrameworkSystemCheck and returning it in a response marked as successful.
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetDbVersionCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetDbVersionResponse;
import rs.zendenix.icmynet.view.framework.server.system.FrameworkSystemCheck;

public class GetDbVersionHandler implements CommandHandler<GetDbVersionCommand, GetDbVersionResponse> {
	
	public GetDbVersionHandler() {
	}

	@Override
	public Class<GetDbVersionCommand> getCommandClass() {
		return GetDbVersionCommand.class;
	}

	@Override
	public GetDbVersionResponse handle(GetDbVersionCommand command) {
		GetDbVersionResponse response = new GetDbVersionResponse();
		response.setDbVersion( FrameworkSystemCheck.getDbVersion() );
		response.setSuccess( Boolean.TRUE );
		return response;
	}

}
