/*
 * Abstract validation rule bound to one or more input names, whose subclasses judge a TextBox's
 * content.
 */
package rs.zendenix.icmynet.view.framework.client.validation;

import com.google.gwt.user.client.ui.TextBox;

public abstract class SettingsRule {
	
	private String[] inputs;
	
	public SettingsRule(String... inputs){
		this.inputs = inputs;
	}

	public abstract boolean validate(TextBox tBox);

	
	public String[] getInputs() {
		return inputs;
	}
	
}
