/*
 * Requests the build number as a READ command logged at warning level. The no-argument constructor
 * skips both settings and keeps the base defaults.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class GetBuildNumberCommand extends Command<GetBuildNumberResponse> {

    private static final long serialVersionUID = 1L;
    
    public GetBuildNumberCommand() {
        super();
    }
    
    public GetBuildNumberCommand(SecureSession session) {
        super(session);
        setActionType(Command.ActionType.READ);
        setLogLevel(Command.LogLevel.WARN);
    }

}
