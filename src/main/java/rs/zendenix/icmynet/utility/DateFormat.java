package rs.zendenix.icmynet.utility;

/**
 * Date patterns (java.text.SimpleDateFormat syntax) used by the server to format dates.
 */
public enum DateFormat {
	DD_MM_YYYY_HH_MM_SS("dd.MM.yyyy HH:mm:ss"),
	MMM_DD_YYYY("MMM dd, yyyy");

	private final String pattern;

	DateFormat(String pattern) {
		this.pattern = pattern;
	}

	public String getPattern() {
		return pattern;
	}
}
