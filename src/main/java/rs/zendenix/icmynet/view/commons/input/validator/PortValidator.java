package rs.zendenix.icmynet.view.commons.input.validator;

/**
 * Accepts a comma-separated list of ports (1-65535) and port ranges, e.g. "443, 8000 - 8002, 80".
 * A range is written with " - " (spaces on both sides) and must not run backwards. Spaces inside
 * an item are ignored, as the service editor ignores them when it reads the list.
 */
public class PortValidator implements ValueValidator {

	@Override
	public String validate(String value) {
		String error = "Enter ports from 1 to 65535 separated by commas, a range as 8000 - 8002.";
		if (value == null) {
			return error;
		}
		for (String item : value.split(",", -1)) {
			String[] bounds = item.split(" - ", -1);
			if (bounds.length > 2) {
				return error;
			}
			int first = port(bounds[0]);
			int last = bounds.length == 2 ? port(bounds[1]) : first;
			if (first < 0 || last < first) {
				return error;
			}
		}
		return null;
	}

	/**
	 * @return the port, or -1 when the text is no port number
	 */
	private static int port(String text) {
		String digits = text.replace(" ", "");
		if (digits.isEmpty() || digits.length() > 5 || !Digits.only(digits)) {
			return -1;
		}
		int port = Integer.parseInt(digits);
		return port >= 1 && port <= 65535 ? port : -1;
	}
}
