/*
 * Carries a Timeframe across the GWT event bus. ReactGwtBridge.setTimeFrame fires it for
 * JavaScript callers, TimeframeHistory fires it when moving back or forward, and AppState's
 * handler records only non-null timeframes in history.
 */
package rs.zendenix.icmynet.view.framework.client.state;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import java.util.Date;

import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.framework.client.state.timeframe.TimeframeFactory;

public class TimeSelectionEvent extends GwtEvent<TimeSelectionEvent.Handler> {

    public static final Type<Handler> TYPE = new Type<Handler>();

    private Timeframe timeframe;

    public TimeSelectionEvent() {
    }

    public TimeSelectionEvent(Timeframe timeframe) {
        this.timeframe = timeframe;
    }

    public TimeSelectionEvent(Date startTime, Date endTime) {
        // Builds the Timeframe through TimeframeFactory, the same path ReactGwtBridge.setTimeFrame
        // uses.
        this.timeframe = TimeframeFactory.from(startTime, endTime);
    }

    public Timeframe getTimeframe() {
        return timeframe;
    }

    public void setTimeframe(Timeframe timeframe) {
        this.timeframe = timeframe;
    }


    public Date getStartTime() {
        // Unlike calling getTimeframe().getStart(), this returns null instead of throwing when the
        // event has no timeframe, for example after the no-argument constructor.
        if (timeframe != null) {
            return timeframe.getStart();
        } else {
            return null;
        }
    }

    public Date getEndTime() {
        if (timeframe != null) {
            return timeframe.getEnd();
        } else {
            return null;
        }
    }

    public Type<Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(Handler handler) {
        handler.onTimeSelection(this);
    }

    public interface Handler extends EventHandler {

        void onTimeSelection(TimeSelectionEvent event);

    }

}
