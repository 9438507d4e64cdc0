/*
 * Carries a time-shifting window size and a date format string to TimeWindowSettingsHandler
 * listeners. The static TYPE identifies the event both when handlers register and when it is
 * fired, and dispatch hands the event to a handler's onTimeWindowSettings.
 */
package rs.zendenix.icmynet.view.framework.client.ui.time;

import com.google.gwt.event.shared.GwtEvent;

public class TimeWindowSettingsEvent extends GwtEvent<TimeWindowSettingsHandler> {
    public static final Type<TimeWindowSettingsHandler> TYPE = new Type<TimeWindowSettingsHandler>();
    private String dateFormat;
    private int timeWindow;

    /**
     * Leaves timeWindow at 0 and dateFormat null.
     */
    public TimeWindowSettingsEvent() {
    }

    public TimeWindowSettingsEvent(int timeWindow, String dateFormat) {
        this.timeWindow = timeWindow;
        this.dateFormat = dateFormat;
    }

    public int getTimeWindow() {
        return timeWindow;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    @Override
    protected void dispatch(TimeWindowSettingsHandler handler) {
        handler.onTimeWindowSettings(this);
    }

    @Override
    public Type<TimeWindowSettingsHandler> getAssociatedType() {
        return TYPE;
    }
}
