/*
 * Copies a MessageEvent's values in the constructor and adds the creation time. All fields are
 * final, so later setter calls on the event do not reach the entry. The details list is stored as
 * the same reference, though, so changes made to that list itself still show.
 */
package rs.zendenix.icmynet.view.framework.client.message;

import java.util.List;

/**
 * One message of the log, taken from a MessageEvent when it arrives.
 */
public class LogEntry {

	/**
	 * Set when the entry is built, in milliseconds since the epoch.
	 */
	private final long timestamp = System.currentTimeMillis();
	private final MessageType type;
	private final String message;
	private final Throwable throwable;
	private final List<String> details;
	private final String detailsAsHtml;
	private final String messageAsHtml;
	private final int duration;

	public LogEntry(MessageEvent event) {
		type = event.getType();
		message = event.getMessage();
		throwable = event.getThrowable();
		details = event.getDetails();
		detailsAsHtml = event.getDetailsAsHtml();
		messageAsHtml = event.getMessageAsHtml();
		// Zero or less means the log's default duration.
		duration = event.getDuration();
	}

	public long getTimestamp() {
		return timestamp;
	}

	public MessageType getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}

	public Throwable getThrowable() {
		return throwable;
	}

	public List<String> getDetails() {
		return details;
	}

	public String getDetailsAsHtml() {
		return detailsAsHtml;
	}

	public int getDuration() {
		return duration;
	}

	/**
	 * MessageEvent's getMessageAsHtml returns null unless a subclass overrides it, so this is
	 * false for plain events.
	 */
	public boolean shouldKeepMessageAsHTML() {
		return messageAsHtml != null;
	}

	public String getMessageAsHTML() {
		return messageAsHtml;
	}
}
