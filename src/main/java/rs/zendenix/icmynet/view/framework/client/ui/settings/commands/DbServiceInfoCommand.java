/*
 * Sends one ServiceInfo record with an operation kind to the server, marked WRITE and logged at
 * warning level. The four-argument constructor also carries a name string; the three-argument and
 * no-argument constructors leave it null.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import rs.zendenix.icmynet.model.mapping.ServiceInfo;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class DbServiceInfoCommand extends Command<DbServiceInfoResponse> {
    
    private static final long serialVersionUID = 1L;
	public static enum TypeCmd{
	NEWINFO,REMOVE,UPDATE
	}
    /**
     * Only the four-argument constructor sets this, so code reading getName must allow null.
     */
    private String name = null; 
    private ServiceInfo serviceInfo;
    private TypeCmd type;
    
    
    public DbServiceInfoCommand() {
        super();
    }
    
    public DbServiceInfoCommand(
            SecureSession session,ServiceInfo serviceInfo, TypeCmd type) {
        super(session);
        setActionType(Command.ActionType.WRITE);
        setLogLevel(Command.LogLevel.WARN);
        this.serviceInfo = serviceInfo;
        this.type = type;
    }
    
    /**
     * Apart from storing the name, this matches the three-argument constructor.
     */
    public DbServiceInfoCommand(
            SecureSession session,String name, ServiceInfo serviceInfo, TypeCmd type) {
        super(session);
        setActionType(Command.ActionType.WRITE);
        setLogLevel(Command.LogLevel.WARN);
        this.serviceInfo = serviceInfo;
        this.type = type;
        this.name = name;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public TypeCmd getType() {
        return type;
    }

    public String getName() {
		return name;
	}
    
}
