/*
 * Reply to GetSchemaStatusCommand that reports status as messages grouped by MessageType plus
 * string-keyed detail lists, both exposed through SystemStatusMessagesHolder. Both maps are null
 * until their setters run, and the getters return the same map instances they were given.
 */
package rs.zendenix.icmynet.view.framework.client.command;

import java.util.HashMap;
import java.util.List;

import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;
import rs.zendenix.icmynet.view.framework.shared.SystemStatusMessagesHolder;

public class GetSchemaStatusResponse extends Response implements SystemStatusMessagesHolder {

	private static final long serialVersionUID = 1L;
	private HashMap<MessageType, List<String>> messages;
	private HashMap<String, List<String>> details;

	@Override
	public HashMap<MessageType, List<String>> getMessages() {
		return messages;
	}

	public void setMessages(HashMap<MessageType, List<String>> messages) {
		this.messages = messages;
	}

	public void setDetails(HashMap<String, List<String>> details) {
		this.details = details;
	}

	@Override
	public HashMap<String, List<String>> getDetails() {
		return details;
	}
}
