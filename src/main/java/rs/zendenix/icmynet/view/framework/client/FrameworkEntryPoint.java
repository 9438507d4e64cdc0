/*
 * Plugs into Framework with no modules and no settings panels, and fills the application state at
 * start. initAppState asks the server for two per-user properties. When that call completes, it
 * fires the time-window selection, the date format if one is stored, and the time selection, in
 * that order. It then loads the wizard steps, whose completion calls appStateInitialized, so the
 * framework is told only after both server calls. destroyAppState empties the shared state.
 */
package rs.zendenix.icmynet.view.framework.client;

import com.google.gwt.user.client.ui.IsWidget;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import rs.zendenix.icmynet.view.commons.util.state.Timewindow;
import rs.zendenix.icmynet.view.framework.client.command.SystemPropertiesPerUserCommand;
import rs.zendenix.icmynet.view.framework.client.command.SystemPropertiesPerUserResponse;
import rs.zendenix.icmynet.view.framework.client.module.Module;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.state.ItemSelectionEvent;
import rs.zendenix.icmynet.view.framework.client.state.TimeSelectionEvent;
import rs.zendenix.icmynet.view.framework.client.state.WizardInitEvent;
import rs.zendenix.icmynet.view.framework.client.state.timeframe.TimeframeFactory;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.command.LoadWizardStepsCommand;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.command.LoadWizardStepsResponse;

/**
 * The application's entry point: the framework with no product modules of its own.
 */
public class FrameworkEntryPoint extends Framework {

	/** Used when the user has no stored TIMEWINDOW. */
	private static final Timewindow DEFAULT_TIMEWINDOW = Timewindow.LAST_24_HOURS;

	@Override
	protected Module provideModule(String tag) {
		// No tag maps to a module, so every request gives null.
		return null;
	}

	@Override
	protected Set<String> getAvailableModules() {
		// Empty, which matches provideModule returning null for every tag.
		return Collections.emptySet();
	}

	@Override
	protected IsWidget provideSettingsPanel(String tag) {
		return null;
	}

	/**
	 * Loads the user's TIMEWINDOW (a Timewindow ordinal) and DATE_FORMAT into the state, selects
	 * the first timeframe, starts the wizard and then lets the framework route.
	 */
	@Override
	protected void initAppState() {
		// Both server calls here use the "misc" session.
		SystemPropertiesPerUserCommand cmd = new SystemPropertiesPerUserCommand("misc", getSession("misc"), false);
		cmd.getRequestProperties().add("TIMEWINDOW");
		cmd.getRequestProperties().add("DATE_FORMAT");
		execute(cmd, new ServiceResponse<SystemPropertiesPerUserResponse>() {
			// Starts as an empty map, so if onComplete runs without a prior onResponse, the
			// default window applies and no date format is fired.
			private Map<String, String> values = Collections.emptyMap();

			@Override
			public void onResponse(SystemPropertiesPerUserResponse response) {
				values = response.getPropertyValues();
			}

			@Override
			public void onComplete() {
				String stored = values.get("TIMEWINDOW");
				// The stored text is read as an index into Timewindow.values(), e.g. "0" picks the
				// first constant; text that is not a number makes parseInt throw, and an index
				// past the last constant throws ArrayIndexOutOfBoundsException.
				Timewindow window = stored == null ? DEFAULT_TIMEWINDOW : Timewindow.values()[Integer.parseInt(stored)];
				// The state keeps the ordinal, the same form the stored property uses.
				fireEvent(new ItemSelectionEvent("TIMEWINDOW", window.ordinal()));
				if (values.get("DATE_FORMAT") != null)
					fireEvent(new ItemSelectionEvent("DATE_FORMAT", values.get("DATE_FORMAT")));
				// The timeframe is built from the same window as the selection fired above, so the
				// two agree.
				fireEvent(new TimeSelectionEvent(TimeframeFactory.from(window)));
				// Started only after the three events above, so the wizard starts with the state
				// already filled.
				loadWizard();
			}
		});
	}

	private void loadWizard() {
		execute(new LoadWizardStepsCommand(getSession("misc")), new ServiceResponse<LoadWizardStepsResponse>() {
			@Override
			public void onResponse(LoadWizardStepsResponse response) {
				fireEvent(new WizardInitEvent(response.isWizardMuted(), response.isWizardPanelVisible(), response.getSteps()));
			}

			@Override
			public void onComplete() {
				// Runs after onResponse has fired WizardInitEvent, which makes this the last step
				// of the start-up.
				appStateInitialized();
			}
		});
	}

	@Override
	protected void destroyAppState() {
		// Clears the whole state, including the values initAppState stored.
		getState().clear();
	}
}
