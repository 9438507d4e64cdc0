package rs.zendenix.icmynet.view.commons.input.validator;

/**
 * Accepts an IPv4 address in dotted-quad form, each part 0-255; empty text is rejected.
 */
public class IPAddressValidator implements ValueValidator {

	@Override
	public String validate(String value) {
		String error = "Enter a valid IPv4 address, e.g. 192.168.0.1.";
		if (value == null) {
			return error;
		}
		String[] parts = value.split("\\.", -1);
		if (parts.length != 4) {
			return error;
		}
		for (String part : parts) {
			if (part.isEmpty() || part.length() > 3 || !Digits.only(part) || Integer.parseInt(part) > 255) {
				return error;
			}
		}
		return null;
	}
}
