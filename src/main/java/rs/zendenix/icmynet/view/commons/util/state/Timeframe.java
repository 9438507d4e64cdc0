package rs.zendenix.icmynet.view.commons.util.state;

import java.io.Serializable;
import java.util.Date;

public interface Timeframe extends Serializable
{
	/**
	 * One hour in milliseconds is 1000 * 60 * 60 = 3,600,000. It is computed in int and then
	 * widened, while multiples of HOUR are computed in long.
	 */
	public final static long HOUR = 1000 * 60 * 60;
	/**
	 * Returns timeframe start.
	 * 
	 * @return Date timeframe start
	 */
	public Date getStart();

	/**
	 * Returns timeframe end.
	 * 
	 * @return Date timeframe end
	 */
	public Date getEnd();

	/**
	 * Returns duration of timeframe in milliseconds.
	 * 
	 * @return long timeframe duration in milliseconds
	 */
	public long getDuration();
	/**
	 * Returns timeframe window.
	 * 
	 * @return Timewindow timeframe window
	 */
	public Timewindow getTimewindow();
	
	public boolean equals(Object timeframe);
	public String toString();
}
