package rs.zendenix.icmynet.view.framework.client.service.command;

import java.io.Serializable;

/**
 * Base class of the responses to {@link Command}s. Success starts unset (null): every handler must
 * set it, and the service refuses a response where it is still null. The message is optional text
 * for the user.
 */
public class Response implements Serializable {

	private static final long serialVersionUID = 1L;

	private Boolean success;

	private String message;

	public Boolean getSuccess() {
		return success;
	}

	public boolean isSuccess() {
		return Boolean.TRUE.equals(success);
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean hasMessage() {
		return message != null && !message.isEmpty();
	}
}
