/*
 * Carries one AsInfo record and an operation kind to the server as a command marked WRITE and
 * logged at warning level. The no-argument constructor leaves the record and the kind null and
 * keeps the base class's action type and log level.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import rs.zendenix.icmynet.model.mapping.AsInfo;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class DbAsInfoCommand extends Command<DbAsInfoResponse> {
    
    private static final long serialVersionUID = 1L;
    private AsInfo asInfo;
    private TypeCmd type;
    
    /**
     * Operation the server applies to the carried record.
     */
    public static enum TypeCmd{
        NEWINFO,REMOVE,UPDATE
    }
    
    public DbAsInfoCommand() {
        super();
    }
    
    public DbAsInfoCommand(
            SecureSession session,AsInfo asInfo, TypeCmd type) {
        super(session);
        setActionType(Command.ActionType.WRITE);
        setLogLevel(Command.LogLevel.WARN);
        this.asInfo = asInfo;
        this.type = type;
    }
    
    public AsInfo getAsInfo() {
        return asInfo;
    }

    public TypeCmd getType() {
        return type;
    }
    
}
