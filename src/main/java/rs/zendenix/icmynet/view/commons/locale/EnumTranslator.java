package rs.zendenix.icmynet.view.commons.locale;

import java.util.MissingResourceException;

/**
 * Gives the localized display name of an enum constant, keyed by the constant's name in
 * CommonsConstants; a constant without a key falls back to its toString().
 */
public class EnumTranslator {

	public String getText(Enum<?> value) {
		try {
			return CommonsConstants.instance.getString(value.name());
		} catch (MissingResourceException e) {
			return value.toString();
		}
	}
}
