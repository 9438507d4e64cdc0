package rs.zendenix.icmynet.utility.shared;

import java.util.Collection;

/**
 * GWT translatable.
 */
public class StringUtil {

	/** The items' String.valueOf joined by the delimiter; "" for an empty collection. */
	public static String collectionToString(String delimiter, Collection<?> items) {
		StringBuilder sb = new StringBuilder();
		for (Object item : items) {
			if (sb.length() > 0) {
				sb.append(delimiter);
			}
			sb.append(String.valueOf(item));
		}
		return sb.toString();
	}
}
