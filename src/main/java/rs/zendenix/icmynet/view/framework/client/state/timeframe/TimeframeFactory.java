/*
 * Maps a Timewindow, or a pair of dates, to the matching Timeframe implementation. The rolling
 * windows share FixedDurationTimeframe, and the calendar windows get their own classes.
 */
package rs.zendenix.icmynet.view.framework.client.state.timeframe;

import java.util.Date;

import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.commons.util.state.Timewindow;

public class TimeframeFactory
{
	public static Timeframe from(Timewindow window)
	{
		// A null window throws NullPointerException from the switch. Any constant not listed here
		// throws IllegalArgumentException.
		switch (window)
		{
			case LAST_12_HOURS:
			case LAST_24_HOURS:
			case LAST_30_DAYS:
			case LAST_6_HOURS:
			case LAST_7_DAYS:
			case LAST_HOUR:
				return new FixedDurationTimeframe(window);
			case LAST_DAY:
				return new LastDayTimeframe();
			case LAST_MONTH:
				return new LastMonthTimeframe();
			case LAST_WEEK:
				return new LastWeekTimeframe();
			default:
				throw new IllegalArgumentException(FixedDurationTimeframe.class.getSimpleName() + " does not support " + window.name());
		}
	}

	public static Timeframe from(Date start, Date end)
	{
		// Neither date is checked for null or for order.
		return new CustomDurationTimeframe(start, end);
	}
}
