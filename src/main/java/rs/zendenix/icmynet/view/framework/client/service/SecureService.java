/*
 * Single RPC entry point that runs any Command and returns the Response type bound to it.
 */
package rs.zendenix.icmynet.view.framework.client.service;

import com.google.gwt.user.client.rpc.RemoteService;

import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;
import rs.zendenix.icmynet.view.framework.client.service.exceptions.ExpiredSessionException;
import rs.zendenix.icmynet.view.framework.client.service.exceptions.MissingCommandHandlerException;
import rs.zendenix.icmynet.view.framework.client.service.exceptions.MissingUserSessionException;
import rs.zendenix.icmynet.view.framework.client.service.exceptions.NoPriviledgesException;
import rs.zendenix.icmynet.view.framework.client.service.exceptions.SecureTokenException;

public interface SecureService extends RemoteService {

	/**
	 * The bound C extends Command<R> ties each command to its response type, so callers get R
	 * without casts; the declared exceptions cover missing or expired sessions, absent handlers,
	 * insufficient privileges and token problems.
	 */
	public <C extends Command<R>, R extends Response> R execute(C command)
			throws MissingUserSessionException, MissingCommandHandlerException, NoPriviledgesException,
			ExpiredSessionException, SecureTokenException;
}
