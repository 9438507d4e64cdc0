package rs.zendenix.icmynet.view.framework.client.message;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

/**
 * A message for the message log and its popup. The type defaults to INFO; a z-index of -1 leaves
 * the popup's own, and a duration of 0 or less the log's default.
 */
public class MessageEvent extends GwtEvent<MessageHandler> {

	public static final Type<MessageHandler> TYPE = new Type<MessageHandler>();

	private MessageType type = MessageType.INFO;
	private String message;
	private Throwable throwable;
	private List<String> details;
	private String detailsAsHtml;
	private String messageAsHtml;
	private boolean hold;
	private int zIndex = -1;
	private int duration;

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

	public void setDetails(List<String> details) {
		this.details = details;
	}

	public String getDetailsAsHtml() {
		return detailsAsHtml;
	}

	public void setDetailsAsHtml(String detailsAsHtml) {
		this.detailsAsHtml = detailsAsHtml;
	}

	/**
	 * When set, the popup shows this HTML as it is instead of the escaped message.
	 */
	public String getMessageAsHtml() {
		return messageAsHtml;
	}

	public void setMessageAsHtml(String messageAsHtml) {
		this.messageAsHtml = messageAsHtml;
	}

	/**
	 * @return true if the popup stays until it is closed
	 */
	public boolean getHold() {
		return hold;
	}

	public void setHold(boolean hold) {
		this.hold = hold;
	}

	public int getZIndex() {
		return zIndex;
	}

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}

	/**
	 * @return seconds the popup is shown
	 */
	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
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
