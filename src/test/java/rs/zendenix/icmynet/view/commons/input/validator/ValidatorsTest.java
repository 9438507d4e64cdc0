/*
 * Checks the input validators through one rule: validate returns null for an accepted value and
 * non-null for a rejected one. The accepts and rejects helpers apply that rule to each value and
 * put the value in the failure message.
 */
package rs.zendenix.icmynet.view.commons.input.validator;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ValidatorsTest {

	private static void accepts(ValueValidator validator, String... values) {
		for (String value : values) {
			assertNull(validator.validate(value), value);
		}
	}

	private static void rejects(ValueValidator validator, String... values) {
		for (String value : values) {
			assertNotNull(validator.validate(value), value);
		}
	}

	@Test
	void notEmptyRejectsMissingAndBlankText() {
		accepts(new NotEmptyValidator(), "x");
		rejects(new NotEmptyValidator(), null, "", "  ");
	}

	@Test
	void numberInRangeAcceptsInclusiveBoundsBeyondInt() {
		// Both bounds are inclusive, and 4294967295 exceeds int, so the range is checked as long.
		accepts(new NumberInRangeValidator(0L, 4294967295L), "0", "4294967295");
	}

	@Test
	void numberInRangeRejectsOutsideValuesAndNonNumbers() {
		// Text such as "12a" or "1.5" and the empty string are rejected like out-of-range numbers.
		rejects(new NumberInRangeValidator(1, 65535), "0", "65536", "", "12a", "1.5", null);
	}

	@Test
	void emailChecksAddressSyntax() {
		accepts(new EmailValidator(), "first.last@mail.example.com");
		rejects(new EmailValidator(), "", "user.example.com", "user@example.c", "user@@example.com", null);
	}

	@Test
	void ipAddressAcceptsDottedQuadOnly() {
		accepts(new IPAddressValidator(), "192.168.0.255", "0.0.0.0");
		// "1.2.3.0001" shows that an octet with more than three digits fails even though its value
		// is in range.
		rejects(new IPAddressValidator(), "", "192.168.0", "192.168.0.1.5", "192.168..1", "192.168.0.256", "1a.2.3.4",
				"1.2.3.0001", null);
	}

	@Test
	void portAcceptsListOfPortsAndSpacedRanges() {
		// The values are ports separated by commas, with ranges written with a space on each side
		// of the dash; "1 - 1" is a valid one-port range.
		accepts(new PortValidator(), "443, 8000 - 8002, 80", "65535", "1 - 1");
	}

	@Test
	void portRejectsWhatTheServiceEditorCannotRead() {
		// Unspaced or half-spaced dashes, empty list items, reversed ranges, and ports outside 1
		// to 65535 are all rejected.
		rejects(new PortValidator(), "", "80,", "80,,81", "8000-8002", "8000 -8002", "1 - 2 - 3", "http", "0", "65536",
				"8002 - 8000", null);
	}
}
