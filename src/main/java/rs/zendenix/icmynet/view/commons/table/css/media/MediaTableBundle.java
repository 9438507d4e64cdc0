/*
 * Holds the table's CSS class names in a GWT client bundle; Table injects style() and reads its
 * names.
 */
package rs.zendenix.icmynet.view.commons.table.css.media;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;

/**
 * The table theme.
 */
public interface MediaTableBundle extends ClientBundle {

	/**
	 * Default theme that Table's constructor applies; setTheme can replace it.
	 */
	MediaTableBundle instance = GWT.create(MediaTableBundle.class);

	interface Style extends CssResource {
		String table();
		String grid();
		String header();
		String sortable();
		String filterRow();
		String filter();
		String row();
		String odd();
		String selected();
		String footer();
	}

	@Source("MediaTable.css")
	Style style();
}
