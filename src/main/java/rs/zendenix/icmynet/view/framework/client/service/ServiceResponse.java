/*
 * Base callback for RPC calls that reports completion to Framework, turns failures into critical
 * message events, and hands results to subclasses.
 */
package rs.zendenix.icmynet.view.framework.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;

import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public abstract class ServiceResponse<R extends Response> implements AsyncCallback<R> {

	private String callId;

	public String getCallId() {
		return callId;
	}

	/**
	 * Returns this so the id can be set inline where the callback is created.
	 */
	public ServiceResponse<R> withCallId(String callId) {
		this.callId = callId;
		return this;
	}

	@Override
	public void onFailure(Throwable caught) {
		Framework.requestDone(callId);
		MessageEvent msg = new MessageEvent();
		msg.setType(MessageType.CRITICAL);
		msg.setMessage("RPC failure: " + caught.getMessage());
		msg.setThrowable(caught);
		Framework.fireEvent(msg);
		onComplete();
	}

	@Override
	public void onSuccess(R result) {
		// Completion is reported before onResponse, so it happens even if the handler throws,
		// though onComplete would then be skipped.
		Framework.requestDone(callId);
		onResponse(result);
		onComplete();
	}
	
	public void onComplete() {
		/* Called after every success or failure */
	}
	
	public abstract void onResponse(R response);
}
