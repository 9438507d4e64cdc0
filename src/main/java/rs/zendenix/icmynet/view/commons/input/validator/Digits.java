/*
 * Checks whether text is made only of the ASCII digits 0 to 9.
 */
package rs.zendenix.icmynet.view.commons.input.validator;

final class Digits {

	private Digits() {
	}

	/**
	 * Empty text returns true because the loop never runs.
	 */
	static boolean only(String text) {
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) < '0' || text.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}
}
