package rs.zendenix.icmynet.view.commons.util.state;

import static rs.zendenix.icmynet.view.commons.util.state.Timeframe.HOUR;

/**
 * Constants are created in declaration order, so LAST_7_DAYS, LAST_30_DAYS, LAST_DAY and LAST_WEEK
 * may call getDuration() only on constants declared above them. LAST_30_DAYS is 30 * 86,400,000 =
 * 2,592,000,000 ms, beyond int range.
 */
public enum Timewindow
{
	/**
	 * Zero means no fixed length, so getDuration() throws for this window.
	 */
	CUSTOM("Custom", 0),
	/**
	 * see {@linkplain #getDuration()}
	 */
	LAST_HOUR("Last 60 Minutes", HOUR),
	/**
	 * see {@linkplain #getDuration()}
	 */
	LAST_6_HOURS("Last 6 Hours", 6 * HOUR),
	/**
	 * see {@linkplain #getDuration()}
	 */
	LAST_12_HOURS("Last 12 Hours", 12 * HOUR),
	/**
	 * see {@linkplain #getDuration()}
	 */
	LAST_24_HOURS("Last 24 Hours", 24 * HOUR),
	/**
	 * see {@linkplain #getDuration()}
	 */
	LAST_7_DAYS("Last 7 Days", 7 * LAST_24_HOURS.getDuration()),
	/**
	 * see {@linkplain #getDuration()}
	 */
	LAST_30_DAYS("Last 30 Days", 30 * LAST_24_HOURS.getDuration()),
	/**
	 * see {@linkplain #getDuration()}
	 */
	LAST_DAY("Last Day", LAST_24_HOURS.getDuration()),
	/**
	 * see {@linkplain #getDuration()}
	 */
	LAST_WEEK("Last Week", LAST_7_DAYS.getDuration()),
	/**
	 * Has no duration, see {@linkplain #getDuration()}
	 */
	LAST_MONTH("Last Month", 0);
	
	private String displayName;
	private long duration;

	private Timewindow(String displayName, long duration)
	{
		this.displayName = displayName;
		this.duration = duration;
	}
	
	@Override
	public String toString() {
		return this.displayName;
	}
	
	/**
	 * @return this.displayName
	 */
	public String getDisplayName() {
		return displayName;
	}


	/**
	 * @return true if time window is different than {@linkplain #CUSTOM} ,
	 * {@linkplain #LAST_DAY}, {@linkplain #LAST_WEEK} and {@linkplain #LAST_MONTH};
	 */
	public boolean isEndCurrentTime() {
		// LAST_DAY and LAST_WEEK have a duration but do not end at the current time.
		return this != CUSTOM && this != LAST_DAY && this != LAST_WEEK && this != LAST_MONTH;
	}
	
	/**
	 * @return the duration in milliseconds; throws {@linkplain UnsupportedOperationException} if the window has no duration.
	 */
	public long getDuration() {
		if (duration == 0) {
			throw new UnsupportedOperationException(name() + " has no duration.");
		}
		return duration;
	}
}
