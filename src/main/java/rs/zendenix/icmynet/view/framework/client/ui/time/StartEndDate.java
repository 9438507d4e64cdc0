/*
 * Holds a start date, an end date and a time window, defaulting to now, now and custom. Equality
 * compares the dates only when both sides are custom; otherwise two values are equal when their
 * windows match, whatever their dates.
 */
package rs.zendenix.icmynet.view.framework.client.ui.time;

import java.util.Date;

import rs.zendenix.icmynet.view.commons.util.state.Timewindow;

/**
 * Wrapper object for start and end date and starting timewindow
 * 
 */
public class StartEndDate {

	private Date valueFrom;
	private Date valueTo;
	private Timewindow window;
	
	public StartEndDate() {
		valueFrom = new Date();
		valueTo = new Date();
		window = Timewindow.CUSTOM;
	}
	
	public StartEndDate(Date start, Date end, Timewindow timewindow) {
			valueFrom = start;
			valueTo = end;
			window = timewindow;
		}
	
	public Date getValueFrom () {
		return valueFrom;
	}
	
	public Date getValueTo () {
		return valueTo;
	}
	
	public Timewindow getTimewindow(){
		return window;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(this == obj) return true;
		if(!(obj instanceof StartEndDate)) return false;
		StartEndDate sed = (StartEndDate) obj;
		// For example, two instances with the same preset window but different dates are equal.
		if(window == Timewindow.CUSTOM && sed.getTimewindow() == Timewindow.CUSTOM)
			return valueFrom.equals(sed.getValueFrom()) &&
					valueTo.equals(sed.getValueTo());
		else
			return window == sed.getTimewindow();
	}
}
