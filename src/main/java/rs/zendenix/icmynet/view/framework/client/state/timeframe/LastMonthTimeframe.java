/*
 * Describes the previous calendar month as a stateless timeframe, recomputed from the current date
 * on every call. Both bounds start from the first day of the current month and step back by
 * LAST_DAY's duration, then use DateUtils to pick the start or end of a day. All instances are
 * equal.
 */
package rs.zendenix.icmynet.view.framework.client.state.timeframe;

import java.util.Date;

import rs.zendenix.icmynet.utility.shared.DateUtils;
import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.commons.util.state.Timewindow;

public class LastMonthTimeframe implements Timeframe
{
    private static final long serialVersionUID = 1L;

    @Override
    public Date getStart()
    {
        Date startMonth = new Date();
        // Moves to the first of this month at the current time of day. Subtracting LAST_DAY's
        // duration reaches the previous month when that duration is at least one day, and setting
        // day 1 again yields the first of the previous month.
        startMonth.setDate(1);
        Date startTime = new Date(startMonth.getTime() - Timewindow.LAST_DAY.getDuration());
        startTime.setDate(1);
        startTime = DateUtils.startOfDay(startTime);
        return startTime;
    }

    @Override
    public Date getEnd()
    {
        // End is the day before the first of this month, the previous month's last day, passed to
        // DateUtils.endOfDay.
        Date endTime = new Date();
        endTime.setDate(1);
        endTime = new Date(endTime.getTime() - Timewindow.LAST_DAY.getDuration());
        endTime = DateUtils.endOfDay(endTime);
        return endTime;
    }

    public long getDuration()
    {
        // Each call reads the clock through both getters.
        return getEnd().getTime() - getStart().getTime();
    }

    @Override
    public Timewindow getTimewindow()
    {
        return Timewindow.LAST_MONTH;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        if (obj instanceof LastMonthTimeframe)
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
