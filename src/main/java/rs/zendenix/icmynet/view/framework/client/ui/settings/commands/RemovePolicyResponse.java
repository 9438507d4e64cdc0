/*
 * Adds no fields to Response; the reply carries only what the base class holds.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class RemovePolicyResponse extends Response {
	
	private static final long serialVersionUID = 1L;

	public RemovePolicyResponse( ){
		super();
	}

}
