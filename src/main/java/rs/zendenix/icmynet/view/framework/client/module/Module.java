/*
 * Tagged widget contract with activation toggles and a switch notification that carries a module
 * tag and string parameters.
 */
package rs.zendenix.icmynet.view.framework.client.module;

import com.google.gwt.user.client.ui.IsWidget;

import java.util.Map;

public interface Module extends IsWidget {	
	
	/** Secure access tag */
	String getTag();
	
	void setInactive();
	void setActive();
	void onModuleSwitch(String moduleTag, Map<String, String> parameters);
}
