package rs.zendenix.icmynet.utility.shared;

import java.util.Date;

/**
 * Local-time day and week bounds. GWT translatable, hence the Date setters. Weeks run from
 * Monday to Sunday. Every method returns a new Date.
 */
@SuppressWarnings("deprecation")
public class DateUtils {

	/** 00:00:00.000 of the date's day. */
	public static Date startOfDay(Date date) {
		Date d = new Date(date.getTime());
		d.setHours(0);
		d.setMinutes(0);
		d.setSeconds(0);
		return new Date(d.getTime() - d.getTime() % 1000);
	}

	/** 23:59:59.999 of the date's day. */
	public static Date endOfDay(Date date) {
		Date d = new Date(date.getTime());
		d.setHours(23);
		d.setMinutes(59);
		d.setSeconds(59);
		return new Date(d.getTime() - d.getTime() % 1000 + 999);
	}

	/** 00:00:00.000 of the Monday of the date's week. */
	public static Date startOfWeek(Date date) {
		Date d = startOfDay(date);
		d.setDate(d.getDate() - (d.getDay() + 6) % 7);
		return d;
	}

	/** 23:59:59.999 of the Sunday of the date's week. */
	public static Date endOfWeek(Date date) {
		Date d = endOfDay(date);
		d.setDate(d.getDate() + (7 - d.getDay()) % 7);
		return d;
	}
}
