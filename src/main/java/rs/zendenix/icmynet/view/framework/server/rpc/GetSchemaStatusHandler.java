/*
 * Builds the schema status report for the client: FrameworkSystemCheck derives schema messages
 * from the current ApplicationVersion, and their messages and details are copied into the
 * response.
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import rs.zendenix.icmynet.view.framework.client.command.GetSchemaStatusCommand;
import rs.zendenix.icmynet.view.framework.client.command.GetSchemaStatusResponse;
import rs.zendenix.icmynet.view.framework.server.system.ApplicationVersion;
import rs.zendenix.icmynet.view.framework.server.system.FrameworkSystemCheck;
import rs.zendenix.icmynet.view.framework.server.system.SystemStatusMessages;

public class GetSchemaStatusHandler implements CommandHandler<GetSchemaStatusCommand, GetSchemaStatusResponse> {
    @Override
    public Class<GetSchemaStatusCommand> getCommandClass() {
        return GetSchemaStatusCommand.class;
    }

    @Override
    public GetSchemaStatusResponse handle(GetSchemaStatusCommand command) {
        GetSchemaStatusResponse response = new GetSchemaStatusResponse();
        // The check below catches no exceptions, so this false value is never returned; a failing
        // check throws to the caller instead.
        response.setSuccess(Boolean.FALSE);

        SystemStatusMessages systemStatus = FrameworkSystemCheck.getSchemaMessages(ApplicationVersion.get());

        // Messages and details are passed on as returned, without filtering.
        response.setMessages(systemStatus.getMessages());
        response.setDetails(systemStatus.getDetails());

        response.setSuccess(Boolean.TRUE);
        return response;
    }
}
