/*
 * Describes a time range either as fixed start and end dates (the CUSTOM window) or as a relative
 * window that ends at the current moment. For relative windows, getStart and getEnd recompute the
 * bounds from the clock on each call. getWindowDuration maps each relative window to a length in
 * milliseconds, and getStart, getDuration and the window-only constructor all use it. toString
 * formats custom ranges with a date pattern read from the framework state when a client factory
 * exists.
 */
package rs.zendenix.icmynet.view.framework.client.state;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import rs.zendenix.icmynet.view.commons.util.state.Timewindow;
import rs.zendenix.icmynet.view.framework.client.Framework;

public class Timeframe implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * One hour in milliseconds; every window length is a multiple of it.
     */
    private static final long HOUR = 3600000L;

    private Timewindow window;
    /**
     * Fixed bounds that getStart, getEnd and getDuration read only when the window is CUSTOM; for
     * relative windows they keep their construction values but are otherwise ignored.
     */
    private Date customStart;
    private Date customEnd;


    public Timeframe() {
        super();
    }
    
    
    public Timeframe(Timewindow window) {
        super();
        this.window = window;
        
        long timeNow = System.currentTimeMillis();
        this.customEnd = new Date(timeNow);
        // A CUSTOM window starts as the last 24 hours; any other window starts at now minus its
        // length, e.g. LAST_6_HOURS gives now minus 21600000 ms.
        this.customStart = new Date(timeNow - (window == Timewindow.CUSTOM ? HOUR*24 : getWindowDuration()));
    }

    
    public Timeframe(Date start, Date end) {
        super();
        this.window = Timewindow.CUSTOM;
        this.customStart = start;
        this.customEnd = end;
    }

    
    /**
     * Copies field references, so both instances share the same Date objects.
     */
    public Timeframe(Timeframe timeframe) {
        super();
        this.window = timeframe.window;
        this.customStart = timeframe.customStart;
        this.customEnd = timeframe.customEnd;
    }

    
    public Date getStart() {
        if (this.window == Timewindow.CUSTOM) {
            return this.customStart;
        }
        else {
            // Computed from the clock on each call, so two calls return different instants.
            return new Date(System.currentTimeMillis() - getWindowDuration());
        }
    }
    
    
    @Deprecated
    public void setStart(Date start) {
        // Changes what the getters return only while the window is CUSTOM.
        this.customStart = start;
    }


    public Date getEnd() {
        if (this.window == Timewindow.CUSTOM) {
            return this.customEnd;
        }
        else {
            return new Date(System.currentTimeMillis());
        }
    }
    
    
    @Deprecated
    public void setEnd(Date end) {
        this.customEnd = end;
    }
    
    
    public long getDuration() {
        if (window == Timewindow.CUSTOM) {
            // Both custom dates must be non-null here, or getTime throws a NullPointerException.
            return this.customEnd.getTime()-this.customStart.getTime();
        }
        else {
            return getWindowDuration();
        }
    }
    
    
    public Timewindow getTimewindow() {
        return window;
    }
    
    
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof Timeframe) {
            Timeframe o = (Timeframe) obj;
            // Relative windows ignore their stored dates, as the getters do
            return this.window == o.window && (this.window != Timewindow.CUSTOM
                    || Objects.equals(this.customStart, o.customStart) && Objects.equals(this.customEnd, o.customEnd));
        }
        else {
            return false;
        }
    }


    public String toString() {
        if (window == Timewindow.CUSTOM) {
            String displayFormat = null;
            if (Framework.getClientFactory() != null) {
                displayFormat = (String) Framework.getState().getActiveItem("DATE_FORMAT");
                // Falls back to a day, abbreviated month and year pattern when the state holds no
                // DATE_FORMAT.
                if (displayFormat == null) {
                    displayFormat = "dd. MMM yyyy";
                }
                DateTimeFormat format = DateTimeFormat.getFormat(displayFormat + ", HH:mm");
                return format.format(customStart) + " \u00F7 " + format.format(customEnd);
            }
            else {
                // Without a client factory, the dates are printed with Date.toString instead of a
                // pattern.
                return customStart + " \u00F7 " + customEnd;
            }
        }
        else {
            return window.toString();
        }
    }
    
    
    private long getWindowDuration() {
        if (window == Timewindow.LAST_HOUR) {
            return HOUR;
        }
        else if (window == Timewindow.LAST_6_HOURS) {
            return HOUR*6;
        }
        else if (window == Timewindow.LAST_12_HOURS) {
            return HOUR*12;
        }
        else if (window == Timewindow.LAST_DAY) {
            return HOUR*24;
        }
        else if (window == Timewindow.LAST_WEEK) {
            return HOUR*24*7;
        }
        else if (window == Timewindow.LAST_MONTH) {
            // A month counts as 30 days, which is 2592000000 ms.
            return HOUR*24*30;
        }
        else {
            // Any other window, CUSTOM included, counts as 24 hours.
            return HOUR*24;
        }
    }
    
}
