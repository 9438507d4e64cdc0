/*
 * Contract for objects holding status messages grouped by MessageType, plus detail lines keyed by
 * string.
 */
package rs.zendenix.icmynet.view.framework.shared;

import java.util.HashMap;
import java.util.List;

import rs.zendenix.icmynet.view.framework.client.message.MessageType;

public interface SystemStatusMessagesHolder {
	HashMap<MessageType, List<String>> getMessages();
	HashMap<String, List<String>> getDetails();
}
