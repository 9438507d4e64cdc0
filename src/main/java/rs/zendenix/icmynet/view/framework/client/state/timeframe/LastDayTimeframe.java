/*
 * Describes the previous day as a stateless timeframe. Each call takes the moment one LAST_DAY
 * duration before now and hands it to DateUtils.startOfDay or endOfDay, so the bounds follow the
 * clock. Every instance equals every other.
 */
package rs.zendenix.icmynet.view.framework.client.state.timeframe;

import java.util.Date;

import rs.zendenix.icmynet.utility.shared.DateUtils;
import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.commons.util.state.Timewindow;

public class LastDayTimeframe implements Timeframe
{
    private static final long serialVersionUID = 1L;

    @Override
    public Date getStart()
    {
        Date startTime = new Date(System.currentTimeMillis() - Timewindow.LAST_DAY.getDuration());
        startTime = DateUtils.startOfDay(startTime);
        return startTime;
    }

    @Override
    public Date getEnd()
    {
        // The same shifted moment as in getStart, so both bounds come from one point in time,
        // taken by a separate clock read.
        Date endTime = new Date(System.currentTimeMillis() - Timewindow.LAST_DAY.getDuration());
        endTime = DateUtils.endOfDay(endTime);
        return endTime;
    }

    public long getDuration()
    {
        // Reads the clock twice, once through getEnd and once through getStart.
        return getEnd().getTime() - getStart().getTime();
    }

    @Override
    public Timewindow getTimewindow()
    {
        return Timewindow.LAST_DAY;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        // The class has no fields, so any instance matches any other.
        if (obj instanceof LastDayTimeframe)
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
