/*
 * Asks whether the SNMP policy with the given id can be removed. It sets neither action type nor
 * log level, and the id is null after the no-argument constructor.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class IsSnmpPolicyRemovableCommand extends Command<IsSnmpPolicyRemovableResponse> {
	
	private static final long serialVersionUID = 1L;
	
	private Long snmpPolicyId = null;
	
	public IsSnmpPolicyRemovableCommand( ){
		super();
	}
	
	public IsSnmpPolicyRemovableCommand( SecureSession session, Long snmpPolicyId ) {
		super( session );
		this.snmpPolicyId = snmpPolicyId;
	}

	public Long getSnmpPolicyId(){
		return snmpPolicyId;
	}

}
