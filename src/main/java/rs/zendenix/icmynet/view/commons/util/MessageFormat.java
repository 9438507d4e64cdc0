package rs.zendenix.icmynet.view.commons.util;

/**
 * Plain placeholder replacement (GWT translatable): each {n} becomes args[n]; everything else,
 * apostrophes and placeholders without an argument included, stays as written.
 */
public class MessageFormat {

	public static String format(String pattern, String... args) {
		StringBuilder out = new StringBuilder();
		int pos = 0;
		for (int open = pattern.indexOf('{'); open >= 0; open = pattern.indexOf('{', open + 1)) {
			int close = pattern.indexOf('}', open);
			if (close < 0) {
				break;
			}
			String index = pattern.substring(open + 1, close);
			if (index.matches("[0-9]{1,9}") && Integer.parseInt(index) < args.length) {
				out.append(pattern.substring(pos, open)).append(args[Integer.parseInt(index)]);
				pos = close + 1;
			}
		}
		return out.append(pattern.substring(pos)).toString();
	}
}
