/*
 * Packages the wizard step images, a loading animation and a stylesheet into one GWT resource
 * bundle, which callers share through the generated INSTANCE.
 */
package rs.zendenix.icmynet.view.framework.client.ui.wizard.steps;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundleWithLookup;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

/**
 * Extending ClientBundleWithLookup adds getResource(name), so a caller can fetch an image by its
 * method name, such as "netflowImg", instead of calling the accessor directly.
 */
public interface StepContentBundle extends ClientBundleWithLookup {
    
    StepContentBundle INSTANCE = GWT.create(StepContentBundle.class);
    
    @Source("netflow.png")
    ImageResource netflowImg();
    
    @Source("eventlog.png")
    ImageResource eventlogImg();
    
    @Source("pattern.png")
    ImageResource patternImg();
    
    @Source("subnet.png")
    ImageResource subnetImg();
    
    @Source("endusers.png")
    ImageResource endusersImg();
    
    @Source("netflowalarm.png")
    ImageResource netflowalarmImg();
    
    @Source("mailserver.png")
    ImageResource mailserverImg();
    
    @Source("snmp-policy.png")
    ImageResource snmppolicyImg();
    
    @Source("data-storage.png")
    ImageResource datastorageImg();
    
    @Source("login-credentials.png")
    ImageResource logincredentialsImg();
    
    @Source("application-user.png")
    ImageResource appuserImg();
    
    @Source("loading.gif")
    ImageResource loader();
    
    /**
     * NotStrict lets the stylesheet hold selectors with no matching accessor, and the styles apply
     * only after ensureInjected is called.
     */
    @CssResource.NotStrict
    @Source("style.css")
    CssResource style();
}
