/*
 * Typed accessors for settings editor class names; each ClassName maps a hyphenated CSS class to a
 * method that returns its runtime name, and importers use the settings prefix.
 */
package rs.zendenix.icmynet.view.framework.client.resource;

import com.google.gwt.resources.client.CssResource;

@CssResource.ImportedWithPrefix("settings")
public interface SettingsStyle extends CssResource {

	@ClassName("editor-title")
	String editorTitle();

	@ClassName("group-label")
	String groupLabel();

	@ClassName("text-field")
	String textField();

	@ClassName("text-area-field")
	String textAreaField();

	@ClassName("text-field-label")
	String textFieldLabel();

	@ClassName("text-area-label")
	String textAreaLabel();

	@ClassName("button-panel")
	String buttonPanel();

	@ClassName("west-panel")
	String westPanel();

	@ClassName("east-panel")
	String eastPanel();

	@ClassName("input-field-row")
	String inputFieldRow();

	@ClassName("table-column-head")
	String tableColumnHead();
	
	/**
	 * The method name differs from the CSS class, and the annotation alone selects
	 * text-field-unit-descriptor.
	 */
	@ClassName("text-field-unit-descriptor")
	String tableFieldUnitDescriptor();
}
