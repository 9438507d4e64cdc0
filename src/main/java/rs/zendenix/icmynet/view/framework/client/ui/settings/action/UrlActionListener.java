/*
 * Receives each UrlAction that a settings tab container passes to its listeners.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.action;

public interface UrlActionListener {
	
	public void onUrlAction(UrlAction urlAction);

}
