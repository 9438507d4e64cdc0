/*
 * Collects the stylesheet and images of a time-interval widget into one GWT client bundle, so the
 * GWT compiler can package them together. Callers reach every resource through the shared static
 * instance instead of creating their own.
 */
package rs.zendenix.icmynet.view.framework.client.ui.resource;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

public interface TimeIntervalClientBundle extends ClientBundle {
	
	/**
	 * GWT deferred binding builds this implementation once, when the interface is initialized;
	 * every caller shares it.
	 */
	public static final TimeIntervalClientBundle instance = 
			GWT.create(TimeIntervalClientBundle.class);

	/**
	 * NotStrict lets the stylesheet keep class names that have no accessor, since this method
	 * returns a plain CssResource with none. The CSS must still be injected, for example with
	 * ensureInjected, before its rules apply.
	 */
	@CssResource.NotStrict
	@Source("rs/zendenix/icmynet/view/framework/client/ui/resource/timeInterval.css")
	public CssResource timeIntervalCss();
	
	@Source("rs/zendenix/icmynet/view/framework/client/ui/resource/open.png")
	public ImageResource open();
	
	/**
	 * Horizontal repeat tells the bundler to tile this image along x only, which changes how it is
	 * packed with the other images.
	 */
	@Source("rs/zendenix/icmynet/view/framework/client/ui/resource/bar_background.png")
	@ImageResource.ImageOptions(repeatStyle = ImageResource.RepeatStyle.Horizontal)
	public ImageResource barBackground();
	
	@Source("rs/zendenix/icmynet/view/framework/client/ui/resource/close.png")
	public ImageResource close();
	
	@Source("rs/zendenix/icmynet/view/framework/client/ui/resource/up.png")
	public ImageResource up();
	
	@Source("rs/zendenix/icmynet/view/framework/client/ui/resource/down.png")
	public ImageResource down();
	
	@Source("rs/zendenix/icmynet/view/framework/client/ui/resource/calendar_opened.png")
	public ImageResource calendarOpened();
	
	@Source("rs/zendenix/icmynet/view/framework/client/ui/resource/calendar_closed.png")
	public ImageResource calendarClosed();
	
	@Source("rs/zendenix/icmynet/view/framework/client/ui/resource/text_box_background.png")
	@ImageResource.ImageOptions(repeatStyle = ImageResource.RepeatStyle.Horizontal)
	public ImageResource textBackground();
	
	/**
	 * Repeats in both directions, so it can fill a background area of any size.
	 */
	@Source("rs/zendenix/icmynet/view/framework/client/ui/resource/grain_background.png")
	@ImageResource.ImageOptions(repeatStyle = ImageResource.RepeatStyle.Both)
	public ImageResource grain_background();
	
}
