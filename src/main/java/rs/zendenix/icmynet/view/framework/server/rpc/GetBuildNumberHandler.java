/*
 * Reports the application version, build number and build time from ApplicationVersion, plus
 * whether the code and database schema versions agree.
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetBuildNumberCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetBuildNumberResponse;
import rs.zendenix.icmynet.view.framework.server.system.ApplicationVersion;

public class GetBuildNumberHandler implements CommandHandler<GetBuildNumberCommand, GetBuildNumberResponse> {
	@Override
	public Class<GetBuildNumberCommand> getCommandClass() {
		return GetBuildNumberCommand.class;
	}

	@Override
	public GetBuildNumberResponse handle(GetBuildNumberCommand command) {
		GetBuildNumberResponse response = new GetBuildNumberResponse();
		
		// ApplicationVersion.get() is called afresh for each field; nothing from the command is
		// read.
		response.setBuildVersion(ApplicationVersion.get().getAppVersion());
		response.setBuildNumber(ApplicationVersion.get().getBuildNumber());
		response.setBuildDate(ApplicationVersion.get().getBuildTime());
		
		// Check schema version
		response.setSchemaVersionOK(ApplicationVersion.get().getCodeSchemaVersion().equals(ApplicationVersion.get().getDbSchemaVersion()));
		
		// Success is set on every normal return; a schema mismatch is signalled only by
		// schemaVersionOK being false.
		response.setSuccess(Boolean.TRUE);
		
		return response;
	}
}
