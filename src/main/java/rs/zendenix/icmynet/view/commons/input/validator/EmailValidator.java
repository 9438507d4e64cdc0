package rs.zendenix.icmynet.view.commons.input.validator;

import com.google.gwt.regexp.shared.RegExp;

/**
 * Accepts an e-mail address such as name.surname@mail.example.com; empty text is rejected.
 */
public class EmailValidator implements ValueValidator {

	private static final RegExp EMAIL = RegExp
			.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

	@Override
	public String validate(String value) {
		return value != null && EMAIL.test(value) ? null : "Enter a valid e-mail address.";
	}
}
