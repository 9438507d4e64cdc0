/*
 * Sends one ProtocolInfo record with an add, remove or update kind to the server, marked as a
 * WRITE and logged at warning level. The no-argument constructor leaves both fields null.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import rs.zendenix.icmynet.model.mapping.ProtocolInfo;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class DbProtocolInfoCommand extends Command<DbProtocolInfoResponse> {
    
    private static final long serialVersionUID = 1L;
    private ProtocolInfo protocolInfo;
    private TypeCmd type;
    
    public static enum TypeCmd{
        NEWINFO,REMOVE,UPDATE
    }
    
    public DbProtocolInfoCommand() {
        super();
    }
    
    /**
     * Sets the write type and warning log level on top of what the base constructor does with the
     * session.
     */
    public DbProtocolInfoCommand(
            SecureSession session,ProtocolInfo protocolInfo, TypeCmd type) {
        super(session);
        setActionType(Command.ActionType.WRITE);
        setLogLevel(Command.LogLevel.WARN);
        this.protocolInfo = protocolInfo;
        this.type = type;
    }
    
    public ProtocolInfo getProtocolInfo() {
        return protocolInfo;
    }

    public TypeCmd getType() {
        return type;
    }
    
}
