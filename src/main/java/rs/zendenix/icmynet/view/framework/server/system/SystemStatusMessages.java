/*
 * Collects status texts grouped by message type, plus optional detail lists keyed by message text,
 * creating each map lazily on its first put; toString joins both maps into one string.
 */
package rs.zendenix.icmynet.view.framework.server.system;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rs.zendenix.icmynet.view.framework.client.message.MessageType;

public class SystemStatusMessages {
	private HashMap<MessageType, List<String>> messages;
	private HashMap<String, List<String>> details;
	
	public HashMap<MessageType, List<String>> getMessages() {
		return messages;
	}
	public void setMessages(HashMap<MessageType, List<String>> messages) {
		this.messages = messages;
	}
	public HashMap<String, List<String>> getDetails() {
		return details;
	}
	public void setDetails(HashMap<String, List<String>> details) {
		this.details = details;
	}
	
	/**
	 * Appends to the list for the type, so repeated messages of one type keep their order and
	 * their duplicates.
	 */
	public void putMessage(MessageType type, String message) {
		if (messages == null) {
			messages = new HashMap<MessageType, List<String>>();
		}
		
		List<String> list = messages.get(type);
		if (list == null) {
			list = new ArrayList<String>();
			messages.put(type, list);
		}
		
		list.add(message);
	}
	
	public void putDetail(String message, List<String> detail) {
		if (details == null) {
			details = new HashMap<String, List<String>>();
		}
		
		// A second put for the same message replaces its earlier detail list.
		details.put(message, detail);
	}
	
	
	public String toString() {
		// Stays null when no message was stored, even if details exist.
		String result = null;
		if (messages != null) {
			result = messages.toString();
			
			if (details != null) {
				result += "; Details: " + details.toString();
			}
		}
		
		return result;
	}

}
