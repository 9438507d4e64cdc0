/*
 * Answers the removability check. removable starts false, so a reply the handler never set reports
 * the policy as not removable.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class IsSnmpPolicyRemovableResponse extends Response {
	
	private static final long serialVersionUID = 1L;
	
	private boolean removable = false;
	
	public void setRemovable( boolean removable ){
		this.removable = removable;
	}
	
	public boolean getRemovable(){
		return this.removable;
	}

}
