/*
 * Sends a DSCP change to the server as a command marked WRITE and logged at warning level. One
 * constructor carries a single DscpInfo and the other a list. Whichever payload the chosen
 * constructor does not set stays null, so the handler must check the one that fits the operation.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import java.util.ArrayList;

import rs.zendenix.icmynet.model.mapping.DscpInfo;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class DbDscpInfoCommand extends Command<DbDscpInfoResponse> {
    
    private static final long serialVersionUID = 1L;
    private DscpInfo dscpInfo;
    private ArrayList<DscpInfo> dscpInfoList;
    private TypeCmd type;
    
    /**
     * Unlike the AS, protocol and service commands, this one adds RESET.
     */
    public static enum TypeCmd{
        NEWINFO,REMOVE,UPDATE,RESET
    }
    
    public DbDscpInfoCommand() {
        super();
    }
    
    public DbDscpInfoCommand(SecureSession session,
            DscpInfo dscpInfo, TypeCmd type) {
        super(session);
        setActionType(Command.ActionType.WRITE);
        setLogLevel(Command.LogLevel.WARN);
        this.dscpInfo = dscpInfo;
        this.type = type;
    }
    
    /**
     * The list is stored by reference, not copied, so changes the caller makes before sending
     * appear in the command.
     */
    public DbDscpInfoCommand(SecureSession session,
            ArrayList<DscpInfo> dscpInfoList, TypeCmd type) {
        super(session);
        setActionType(Command.ActionType.WRITE);
        setLogLevel(Command.LogLevel.WARN);
        this.dscpInfoList = dscpInfoList;
        this.type = type;
    }
    
    public DscpInfo getDscpInfo() {
        return dscpInfo;
    }
    
    public ArrayList<DscpInfo> getDscpInfoList() {
        return dscpInfoList;
    }

    public TypeCmd getType() {
        return type;
    }
    
}
