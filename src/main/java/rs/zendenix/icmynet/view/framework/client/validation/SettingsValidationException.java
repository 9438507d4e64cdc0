package rs.zendenix.icmynet.view.framework.client.validation;

/**
 * Thrown by SettingsValidator when a value breaks a rule; the message says which.
 */
public class SettingsValidationException extends Exception {

	private static final long serialVersionUID = 1L;

	public SettingsValidationException(String message) {
		super(message);
	}
}
