package rs.zendenix.icmynet.utility.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rs.zendenix.icmynet.utility.DateFormat;

public class DateFormatUtil {

	/** Formats the date with the pattern in English (a new formatter per call: thread-safe). */
	public static String formatDate(DateFormat format, Date date) {
		return new SimpleDateFormat(format.getPattern(), Locale.ENGLISH).format(date);
	}
}
