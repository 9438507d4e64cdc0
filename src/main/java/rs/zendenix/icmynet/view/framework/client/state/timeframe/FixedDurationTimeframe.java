/*
 * Represents a rolling window of set length that ends at the current moment. Only the Timewindow
 * is stored, and start and end are recomputed from the system clock on every call, so two calls
 * return different dates.
 */
package rs.zendenix.icmynet.view.framework.client.state.timeframe;

import java.util.Date;

import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.commons.util.state.Timewindow;

public class FixedDurationTimeframe implements Timeframe
{
	private static final long serialVersionUID = 1L;
	private Timewindow window;

	public FixedDurationTimeframe()
	{
		// used for serialization
	}

	FixedDurationTimeframe(Timewindow window)
	{
		this.window = window;
	}

	@Override
	public Date getStart()
	{
		// Start is now minus the window's duration. It reads the clock separately from getEnd, so
		// a start and end pair can differ by the milliseconds between the two calls.
		return new Date(System.currentTimeMillis() - window.getDuration());
	}

	@Override
	public Date getEnd()
	{
		return new Date(System.currentTimeMillis());
	}

	public long getDuration()
	{
		return window.getDuration();
	}

	@Override
	public Timewindow getTimewindow()
	{
		return window;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;

		// Instances are equal when they hold the same window, whenever they are read.
		if (obj instanceof FixedDurationTimeframe)
		{
			FixedDurationTimeframe o = (FixedDurationTimeframe) obj;
			return window.equals(o.window);
		}
		return false;
	}

	@Override
	public String toString()
	{
		return window.toString();
	}
}
