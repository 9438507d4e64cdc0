/*
 * Packs the loading GIF into a GWT client bundle that callers reach through one static instance
 * created by GWT.create.
 */
package rs.zendenix.icmynet.view.framework.client.ui.resource;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface SettingsBundle extends ClientBundle {

    public static final SettingsBundle instance = GWT.create(SettingsBundle.class);
    
    @Source("loading.gif")
    public ImageResource loader();

}
