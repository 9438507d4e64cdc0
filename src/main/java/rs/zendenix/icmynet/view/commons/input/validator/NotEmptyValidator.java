package rs.zendenix.icmynet.view.commons.input.validator;

/**
 * Rejects null, empty and blank text.
 */
public class NotEmptyValidator implements ValueValidator {

	@Override
	public String validate(String value) {
		return value == null || value.trim().isEmpty() ? "This field is required." : null;
	}
}
