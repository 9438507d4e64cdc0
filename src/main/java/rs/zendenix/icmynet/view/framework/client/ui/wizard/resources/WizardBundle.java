/*
 * Groups the wizard's images and stylesheet into a GWT resource bundle, and INSTANCE is the single
 * generated implementation that all callers share.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

public interface WizardBundle extends ClientBundle {
	
	WizardBundle INSTANCE = GWT.create(WizardBundle.class);
	
	@Source("logo.png")
	ImageResource logo();
	
	@Source("close-icon.png")
	ImageResource closeIcon();

	@Source("rocket.png")
	ImageResource rocket();
	
	/**
	 * NotStrict allows selectors that have no accessor method.
	 */
	@CssResource.NotStrict
	@Source("shake.css")
	CssResource shakeCss();
}
