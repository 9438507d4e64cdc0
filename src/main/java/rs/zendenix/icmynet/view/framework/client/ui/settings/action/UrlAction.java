package rs.zendenix.icmynet.view.framework.client.ui.settings.action;

/**
 * The action part of a settings history token ("settings:&lt;panel&gt;:&lt;tab&gt;:&lt;action&gt;"),
 * handed to the panel's UrlActionListeners.
 */
public class UrlAction {

	private final String token;

	private UrlAction(String token) {
		this.token = token;
	}

	public static UrlAction forToken(String actionToken) {
		return new UrlAction(actionToken);
	}

	public String getToken() {
		return token;
	}
}
