/*
 * Bundles the client's images and stylesheets into one GWT-generated resource, where each accessor
 * returns a resource built from the named file beside this package.
 */
package rs.zendenix.icmynet.view.framework.client.resource;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

public interface AppBundle extends ClientBundle {

	/**
	 * GWT.create builds the generated implementation, and callers share this single instance.
	 */
	public static final AppBundle instance = GWT.create(AppBundle.class);

	@Source("login.png")
	ImageResource login();

	@Source("bcg_pattern.png")
	@ImageResource.ImageOptions(repeatStyle = ImageResource.RepeatStyle.Both)
	ImageResource pattern();

	@Source("logo_white.png")
	ImageResource logo();

	@Source("module_arrow.png")
	ImageResource moduleArrow();

	@Source("cog.png")
	ImageResource settingsIcon();

	@Source("spanner.png")
	ImageResource spanner();

	@Source("wand.png")
	ImageResource wand();

	@Source("modules.png")
	ImageResource modules();

	@Source("control_panel.png")
	ImageResource controlPanel();

	@Source("blank.gif")
	ImageResource blank();

	@Source("close_msg.png")
	ImageResource close();

	@Source("error.png")
	ImageResource error();

	@Source("info.png")
	ImageResource info();

	@Source("warn.png")
	ImageResource warning();

	@Source("down.png")
	ImageResource down();

	@Source("right.png")
	ImageResource right();

	/* Summary log */
	@Source("open.png")
	ImageResource showLog();

	@Source("hide.png")
	ImageResource hideLog();

	@Source("double_left.png")
	ImageResource doubleLeft();

	@Source("double_right.png")
	ImageResource doubleRight();

	@CssResource.NotStrict
	@Source("application.css")
	CssResource applicationCSS();

	@CssResource.NotStrict
	@Source("user_panel_settings.css")
	CssResource userPanelStyle();

	/**
	 * Typed stylesheets whose accessors return class names; their CSS must be injected through
	 * ensureInjected before those names style anything.
	 */
	@Source("settings.css")
	SettingsStyle settingsStyle();

	@Source("global.css")
	GlobalStyle globalStyle();
}
