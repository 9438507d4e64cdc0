/*
 * Typed accessors for shared CSS class names, each mapped by ClassName; another stylesheet that
 * imports this one refers to them with the global prefix.
 */
package rs.zendenix.icmynet.view.framework.client.resource;

import com.google.gwt.resources.client.CssResource;

@CssResource.ImportedWithPrefix("global")
public interface GlobalStyle extends CssResource {

	@ClassName("tab-head")
	String tabHead();

	@ClassName("settings-group-item")
	String settingsGroupItem();

	@ClassName("settings-item")
	String settingsItem();
	
	@ClassName("settings-item-sr")
	String settingsItemSerbian();

	@ClassName("tiny-field-description")
	String tinyFieldDescription();

	@ClassName("table-padding")
	String tablePadding();

}
