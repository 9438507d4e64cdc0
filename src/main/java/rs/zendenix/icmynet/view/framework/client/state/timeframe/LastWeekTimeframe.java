/*
 * Describes the week before the current one as a stateless timeframe. Each bound takes this week's
 * DateUtils start or end for the current date and subtracts LAST_WEEK's duration in milliseconds,
 * recomputed on every call. All instances are equal.
 */
package rs.zendenix.icmynet.view.framework.client.state.timeframe;

import java.util.Date;

import rs.zendenix.icmynet.utility.shared.DateUtils;
import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.commons.util.state.Timewindow;

public class LastWeekTimeframe implements Timeframe
{
    private static final long serialVersionUID = 1L;

    @Override
    public Date getStart()
    {
        // The result is startOfWeek(now) minus LAST_WEEK's fixed millisecond duration, not a
        // calendar-week step.
        return new Date(DateUtils.startOfWeek(new Date()).getTime() - Timewindow.LAST_WEEK.getDuration());
    }

    @Override
    public Date getEnd()
    {
        return new Date(DateUtils.endOfWeek(new Date()).getTime() - Timewindow.LAST_WEEK.getDuration());
    }

    public long getDuration()
    {
        // Each call reads the clock through both getters.
        return getEnd().getTime() - getStart().getTime();
    }

    @Override
    public Timewindow getTimewindow()
    {
        return Timewindow.LAST_WEEK;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        if (obj instanceof LastWeekTimeframe)
        {
            return true;
        }
        return false;
    }

    @Override
    public String toString()
    {
        return getTimewindow().toString();
    }

}
