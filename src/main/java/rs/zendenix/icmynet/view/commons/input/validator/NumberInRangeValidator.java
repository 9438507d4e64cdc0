package rs.zendenix.icmynet.view.commons.input.validator;

/**
 * Accepts a decimal integer n with min <= n <= max; the bounds may exceed the int range.
 */
public class NumberInRangeValidator implements ValueValidator {

	private final long min;
	private final long max;

	public NumberInRangeValidator(long min, long max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public String validate(String value) {
		try {
			long number = Long.parseLong(value);
			if (number >= min && number <= max) {
				return null;
			}
		} catch (NumberFormatException e) {
			// not a number: rejected below
		}
		return "Enter a whole number from " + min + " to " + max + ".";
	}
}
