package rs.zendenix.icmynet.utility;

/**
 * GWT client code.
 */
public class PlaceTokenUtil {

	/**
	 * History token of a tab: its title with every space as "+" (SettingsTabContainer.selectTab
	 * turns "+" back into spaces).
	 */
	public static String getTokenFromTabTitle(String tabTitle) {
		return tabTitle.replace(' ', '+');
	}
}
