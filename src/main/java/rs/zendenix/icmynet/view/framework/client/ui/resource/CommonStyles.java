/*
 * Declares the CSS class-name accessors for headers, rows, primary and highlighted items that GWT
 * binds to a stylesheet.
 */
package rs.zendenix.icmynet.view.framework.client.ui.resource;

import com.google.gwt.resources.client.CssResource;

public interface CommonStyles extends CssResource {
	
    public String header();
    public String row();
    public String primary();
    public String highlite();
	
}
