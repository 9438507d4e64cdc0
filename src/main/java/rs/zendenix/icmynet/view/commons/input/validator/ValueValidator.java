package rs.zendenix.icmynet.view.commons.input.validator;

public interface ValueValidator {

	/**
	 * @return null when the value is valid, otherwise the error text for the user
	 */
	String validate(String value);
}
