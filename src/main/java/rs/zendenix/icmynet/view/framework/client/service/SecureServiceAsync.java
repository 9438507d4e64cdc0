/*
 * Async counterpart of SecureService, whose callback receives the command's response type or, on
 * failure, the thrown exception.
 */
package rs.zendenix.icmynet.view.framework.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;

import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public interface SecureServiceAsync {

	public <R extends Response> void execute(Command<R> command, AsyncCallback<R> callback);
}
