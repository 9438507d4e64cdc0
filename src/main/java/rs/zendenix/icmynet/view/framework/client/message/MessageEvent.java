package rs.zendenix.icmynet.view.framework.client.message;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

/**
 * A message for the message log and its popup. The type defaults to INFO. No caller sets HTML,
 * hold, z-index or duration, so those getters give the defaults the log reads as "none".
 */
public class MessageEvent extends GwtEvent<MessageHandler> {

	public static final Type<MessageHandler> TYPE = new Type<MessageHandler>();

	private MessageType type = MessageType.INFO;
	private String message;
	private Throwable throwable;
	private List<String> details;

	public MessageEvent() {
	}

	public MessageEvent(String message) {
		this.message = message;
	}

	public MessageEvent(MessageType type, String message) {
		this.type = type;
		this.message = message;
	}

	public MessageEvent(MessageType type, String message, List<String> details) {
		this(type, message);
		this.details = details;
	}

	/**
	 * A CRITICAL message with the throwable's text.
	 */
	public MessageEvent(Throwable throwable) {
		this(MessageType.CRITICAL, throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
		this.throwable = throwable;
	}

	public MessageType getType() {
		return type;
	}

	public void setType(MessageType type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Throwable getThrowable() {
		return throwable;
	}

	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}

	public List<String> getDetails() {
		return details;
	}

	public String getDetailsAsHtml() {
		return null;
	}

	/** When not null, the popup shows this HTML as it is instead of the escaped message. */
	public String getMessageAsHtml() {
		return null;
	}

	/** @return true if the popup stays until it is closed */
	public boolean getHold() {
		return false;
	}

	/** @return the popup's z-index; -1 leaves the popup's own */
	public int getZIndex() {
		return -1;
	}

	/** @return seconds the popup is shown; 0 or less gives the log's default */
	public int getDuration() {
		return 0;
	}

	@Override
	public Type<MessageHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(MessageHandler handler) {
		handler.onMessage(this);
	}
}
