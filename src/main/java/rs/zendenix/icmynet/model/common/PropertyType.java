package rs.zendenix.icmynet.model.common;

/**
 * The type of a stored property value. parse() gives the typed value of a text value and refuses,
 * with an IllegalArgumentException naming the property, a value of another type.
 */
public enum PropertyType {
	TEXT, BOOLEAN, INTEGER, DOUBLE;

	public Object parse(String key, String value) {
		try {
			switch (this) {
			case BOOLEAN:
				if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
					return Boolean.valueOf(value.equalsIgnoreCase("true"));
				}
				throw new NumberFormatException();
			case INTEGER:
				return Integer.valueOf(value.trim());
			case DOUBLE:
				return Double.valueOf(value.trim());
			default:
				return value;
			}
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("Property " + key + " must be " + name().toLowerCase() + ", not '"
					+ value + "'");
		}
	}
}
