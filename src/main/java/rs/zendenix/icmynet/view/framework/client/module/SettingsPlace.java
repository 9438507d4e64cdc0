/*
 * Place for a settings panel. The tokenizer reads at most three colon-separated parts. When
 * writing a token, it adds only the parts that are needed, so a place with no tab and no action
 * gives the bare panel name.
 */
package rs.zendenix.icmynet.view.framework.client.module;

import com.google.gwt.place.shared.Place;
import com.google.gwt.place.shared.PlaceTokenizer;
import com.google.gwt.place.shared.Prefix;

/**
 * A settings panel, with an optional tab and URL action. History token:
 * "settings:&lt;panel&gt;[:&lt;tab&gt;[:&lt;action&gt;]]", e.g. "settings:netflow:end+users". The tab
 * is never null ("" for none); the action may be null.
 */
public class SettingsPlace extends Place {

	private final String panel;
	private final String tab;
	private final String action;

	public SettingsPlace(String panel) {
		this(panel, "", null);
	}

	public SettingsPlace(String panel, String tab, String action) {
		this.panel = panel;
		// A null tab becomes "", so getToken can call isEmpty without a null check.
		this.tab = tab == null ? "" : tab;
		this.action = action;
	}

	public String getPanel() {
		return panel;
	}

	public String getTab() {
		return tab;
	}

	public String getAction() {
		return action;
	}

	@Prefix("settings")
	public static class SettingsPlaceTokenizer implements PlaceTokenizer<SettingsPlace> {

		@Override
		public SettingsPlace getPlace(String token) {
			// The limit of 3 keeps any further colons in the action: "a:b:c:d" gives panel a, tab
			// b and action "c:d"; a bare "a" gives tab "" and a null action.
			String[] parts = token.split(":", 3);
			return new SettingsPlace(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : null);
		}

		@Override
		public String getToken(SettingsPlace place) {
			String token = place.getPanel();
			// The tab is written even when empty if an action follows, so panel net with action x
			// becomes "net::x", which parses back to tab "" and action x.
			if (!place.getTab().isEmpty() || place.getAction() != null)
				token += ":" + place.getTab();
			if (place.getAction() != null)
				token += ":" + place.getAction();
			return token;
		}
	}
}
