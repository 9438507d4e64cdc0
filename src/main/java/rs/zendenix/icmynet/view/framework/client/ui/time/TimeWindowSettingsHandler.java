package rs.zendenix.icmynet.view.framework.client.ui.time;

import com.google.gwt.event.shared.EventHandler;

/**
 * TimeWindowSettingsEvent handler.
 */
public interface TimeWindowSettingsHandler extends EventHandler {

    /**
     * This method is called when new time shifting window is set.
     * @param event
     */
    void onTimeWindowSettings(TimeWindowSettingsEvent event);
}
