/*
 * Keeps validation rules indexed by input name and checks a TextBox against the rules filed under
 * its getName value. addRule files a rule under every name the rule reports, so a rule shared by
 * several inputs runs for each of them. validate runs every rule in the box's list and joins the
 * failure texts into one message. It reports failure by throwing SettingsValidationException
 * rather than by returning false.
 */
package rs.zendenix.icmynet.view.framework.client.validation;

import com.google.gwt.user.client.ui.TextBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;

public class SettingsValidator {

	/**
	 * Maps an input name to its rules in registration order; adding the same rule twice makes it
	 * run twice.
	 */
	private HashMap<String, List<SettingsRule>> rules = new HashMap<String, List<SettingsRule>>();

	public SettingsValidator() {
	}

	public SettingsValidator addRule(SettingsRule rule) {
		String[] inputs = rule.getInputs();
		for (String input : inputs) {
			List<SettingsRule> inputRules = rules.get(input);
			if (inputRules == null) {
				inputRules = new ArrayList<SettingsRule>();
				rules.put(input, inputRules);
			}
			inputRules.add(rule);
		}

		return this;
	}

	public void addRules(List<SettingsRule> rules) {
		for (SettingsRule r : rules) {
			addRule(r);
		}
	}

	public void clearRules() {
		rules.clear();
	}

	/**
	 * Empties the list but keeps the key, so later addRule calls append to that same list.
	 */
	public void clearRulesFor(String input) {
		List<SettingsRule> inputRules = rules.get(input);
		if (inputRules != null)
			inputRules.clear();
	}

	public boolean validate(TextBox tBox) throws SettingsValidationException {
		// A box whose name has no rules passes: inputRules is null and ok stays true.
		List<SettingsRule> inputRules = rules.get(tBox.getName());
		boolean ok = true;
		String message = "";
		if (inputRules != null) {
			for (SettingsRule r : inputRules) {
				if (!r.validate(tBox)) {
					// For names other than these five, a failing rule still throws, but with an
					// empty message.
					if (tBox.getName().equalsIgnoreCase("firstname")) {
						message += "Firstname cannot be empty! Please enter your firstname.";
					} else if (tBox.getName().equalsIgnoreCase("lastname")) {
						message += "Lastname cannot be empty! Please enter your lastname.";
					} else if (tBox.getName().equalsIgnoreCase("username")) {
						message += "Invalid username format! Username should consists of characters a-z, A-Z, digits 0-9, underscore(_) or at sign(@) and it can be between 3 and 15 characters long!";
					}else if (tBox.getName().equalsIgnoreCase("password")) {
						message += "Invalid password format! Password must contain one digit from 0-9, one lowercase character, one uppercase character, one special symbol in the list \"@#$%_\" and have a length of at least 6 character and maximum of 20!";
					}else if (tBox.getName().equalsIgnoreCase("email")) {
						message += GeneralMessages.instance.popupMyAccountInvalidMail();
					}
					ok &= false;
				}
			}
		}

		if(ok)
			return ok;
		else
			throw new SettingsValidationException(message);
	}
}
