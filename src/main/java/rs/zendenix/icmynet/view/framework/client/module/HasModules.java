/*
 * Callback contract for a component that reacts when a module tag is selected.
 */
package rs.zendenix.icmynet.view.framework.client.module;

public interface HasModules {
	void moduleSelection(String moduleTag);
}
