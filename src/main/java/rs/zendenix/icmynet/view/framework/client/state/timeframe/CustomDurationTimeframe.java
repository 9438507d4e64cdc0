/*
 * Holds a user-chosen time range as two stored dates that do not move with the clock. Duration and
 * equality are computed from those two dates. When a client factory exists, toString formats them
 * with the date format held in framework state.
 */
package rs.zendenix.icmynet.view.framework.client.state.timeframe;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.commons.util.state.Timewindow;
import rs.zendenix.icmynet.view.framework.client.Framework;

public class CustomDurationTimeframe implements Timeframe
{
	private static final long serialVersionUID = 1L;
	private Date customStart;
	private Date customEnd;

	/**
	 * Leaves both dates null, and getDuration and equals dereference both of them, so they must be
	 * set before use.
	 */
	public CustomDurationTimeframe()
	{
		// used for serialization
	}

	CustomDurationTimeframe(Date start, Date end)
	{
		customStart = start;
		customEnd = end;
	}

	@Override
	public Date getStart()
	{
		return customStart;
	}

	@Override
	public Date getEnd()
	{
		return customEnd;
	}

	/**
	 * Milliseconds from start to end. The dates are never checked, so the result is negative when
	 * end precedes start.
	 */
	public long getDuration()
	{
		return customEnd.getTime() - customStart.getTime();
	}

	@Override
	public Timewindow getTimewindow()
	{
		return Timewindow.CUSTOM;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;

		if (obj instanceof CustomDurationTimeframe)
		{
			CustomDurationTimeframe o = (CustomDurationTimeframe) obj;
			return customStart.equals(o.customStart) && customEnd.equals(o.customEnd);
		}
		return false;
	}

	@Override
	public String toString()
	{
		if (Framework.getClientFactory() != null)
		{
			String displayFormat = (String) Framework.getState().getActiveItem("DATE_FORMAT");
			// With no DATE_FORMAT item the final pattern is "dd. MMM yyyy, HH:mm", so both ends
			// show the date and the time to the minute.
			if (displayFormat == null)
				displayFormat = "dd. MMM yyyy";
			DateTimeFormat format = DateTimeFormat.getFormat(displayFormat + ", HH:mm");
			return format.format(customStart) + " ÷ " + format.format(customEnd);
		}
		else
			return customStart + " ÷ " + customEnd;
	}
}
