/*
 * Builds the application header: a logo, a row of module tiles, a user dropdown, a settings
 * dropdown and a call-to-action widget, all placed into a UiBinder template. The constructor wires
 * every menu command and tile click to the ApplicationPanel passed in, which handles settings,
 * logout and module switching. The map of tiles by module tag, filled in the constructor, is what
 * highliteActive later uses to mark the current module. Deferred commands size the right-hand
 * panel and reposition the settings popup once the browser has laid them out. A wizard-init event
 * can later add a getting-started entry to the settings menu.
 */
package rs.zendenix.icmynet.view.framework.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.MenuBar;
import com.google.gwt.user.client.ui.MenuItem;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.List;

import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;
import rs.zendenix.icmynet.model.login.module.UserType;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;
import rs.zendenix.icmynet.view.framework.client.locale.ModulePresenter;
import rs.zendenix.icmynet.view.framework.client.resource.AppBundle;
import rs.zendenix.icmynet.view.framework.client.state.WizardInitEvent;
import rs.zendenix.icmynet.view.framework.client.ui.myaccount.MyAccountDialog;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.event.ShowWizardPanelEvent;

public class Menu extends Composite {

	interface Binder extends UiBinder<Widget, Menu> {}
	private static Binder uiBinder = GWT.create(Binder.class);

    /**
     * The settings popup is forced to this width and kept this far from the window's right edge;
     * with a 1280 px client width its left edge becomes 1280 - (125 + 5) = 1150 px.
     */
    private static final int SETTINGS_MENU_BAR_WIDTH = 125;
    private static final int SETTINGS_MENU_BAR_RIGHT_PADDING = 5;

	@UiField
    Image logo;
	@UiField
	LayoutPanel layout;
	@UiField
	HorizontalPanel horizontalPanel;
	@UiField
	FlowPanel modules;
	@UiField
	MenuBar commonUsers;
	@UiField
	MenuBar commonSettings;
	private ApplicationPanel container;
	/**
	 * Keyed by module tag and filled once in the constructor. With a duplicate tag the later tile
	 * replaces the earlier one here, though both are still shown.
	 */
	private HashMap<String, FlowPanel> map;
    private static final String HOME = "http://www.product.example";
    private static final String SUPPORT_MAIL = "mailto:support@product.example";

	/**
	 * Added to the layout in addCallToActionButtons; when the check reports it should be hidden it
	 * removes itself, so later code must test whether it is still in the layout.
	 */
	private CallToAction callToAction = new CallToAction(new CallToAction.CheckHandler() {
		public void onCheck(boolean shouldBeVisible) {
			if (!shouldBeVisible) {
				layout.remove(callToAction);
			}
		}
	});

	public Menu(List<ModuleIdentificator> availableModules,
			final ApplicationPanel app, String user) {
		container = app;

		// Must run before any @UiField is used, because the fields stay unset until the template
		// is bound.
		initWidget(uiBinder.createAndBindUi(this));
		
        final MenuItem settingsItem = new MenuItem(GeneralMessages.instance.menuSettings(), new Command() {
            public void execute() {
                container.settingsSelection();
            }
		});
		settingsItem.setStylePrimaryName("header_submenu_item");
		
        // A vertical bar (true), shown as the dropdown under the settings icon.
        MenuBar optionMenu = new MenuBar(true);
		
		optionMenu.addItem(settingsItem);
		optionMenu.addSeparator();
		
		// Showcase users get no help entry; for everyone else it opens the support mail link in
		// the current window ("_top").
		if (!isDemo()) {
            MenuItem askForHelpItem = new MenuItem(GeneralMessages.instance.menuAskForHelp(), new Command() {
                public void execute() {
                    Window.open(SUPPORT_MAIL, "_top", "");
                }
            });
            askForHelpItem.setStylePrimaryName("header_submenu_item");
            optionMenu.addItem(askForHelpItem);
		}
		
        MenuItem homeItem = new MenuItem(GeneralMessages.instance.menuHomePage(), new Command() {
            public void execute() {
                Window.open(HOME, "_blank", "");
            }
        });
        homeItem.setStylePrimaryName("header_submenu_item");
        optionMenu.addItem(homeItem);
		
        MenuItem aboutItem = new MenuItem(GeneralMessages.instance.menuAbout(), new Command() {
            public void execute() {
        		AboutDialog aboutDialog = new AboutDialog();
        		aboutDialog.setAnimationEnabled(true);
        		aboutDialog.setGlassEnabled(true);
        		aboutDialog.setGlassStyleName("");
        		aboutDialog.center();
        		aboutDialog.show();
            }
		});
		aboutItem.setStylePrimaryName("header_submenu_item");
		optionMenu.addItem(aboutItem);
		
        // Fix the width of the enclosing popup and align it to the right edge of the window
        optionMenu.addAttachHandler(new AttachEvent.Handler() {
            @Override
            public void onAttachOrDetach(AttachEvent event) {
                if (event.isAttached()) {
                    // MenuBar shows a submenu inside a PopupPanel ancestor, so walk up the parents
                    // until one is found. The width is set at once, but the left edge is set in a
                    // deferred command so it is applied after the current show sequence has
                    // finished.
                    Widget w = optionMenu.getParent();
                    while(w != null && ! (w instanceof PopupPanel)){
                        w = w.getParent();
                    }
                    
                    if (w instanceof PopupPanel) {
                        final Widget popup = w;
                        popup.getElement().getStyle().setWidth(SETTINGS_MENU_BAR_WIDTH, Style.Unit.PX);
                        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {

                            @Override
                            public void execute() {
                                popup.getElement().getStyle().setLeft(Window.getClientWidth() - (SETTINGS_MENU_BAR_WIDTH + SETTINGS_MENU_BAR_RIGHT_PADDING), Style.Unit.PX);
                            }
                        });
                    }
                }
            }
        });
        
		AbstractImagePrototype settingsIcon = AbstractImagePrototype
				.create(AppBundle.instance.settingsIcon());

		// The true flag makes the item text HTML, so the icon image renders instead of showing as
		// markup.
		MenuItem options = new MenuItem(settingsIcon.getHTML(), true, optionMenu);
		options.setStylePrimaryName("header_common_option");

		MenuBar userMenu = new MenuBar(true);
		
		MenuItem myAccountItem = new MenuItem(GeneralMessages.instance.menuMyAccount(), new Command() {
			
			public void execute() {
				MyAccountDialog profileDialog = new MyAccountDialog();
				profileDialog.setAnimationEnabled(true);
				profileDialog.setGlassEnabled(true);
				profileDialog.setGlassStyleName("");
				profileDialog.center();
				profileDialog.show();
			}
		});
		myAccountItem.setStylePrimaryName("header_submenu_item");
		userMenu.addItem(myAccountItem);
		
		MenuItem logoutItem = new MenuItem(GeneralMessages.instance.menuLogout(),
				new Command() {
					public void execute() {
						container.logout();
					}
				});
		logoutItem.setStylePrimaryName("header_submenu_item");
		userMenu.addItem(logoutItem);

		final MenuItem userItem = new MenuItem(user, userMenu);
		userItem.setStylePrimaryName("header_common_user");

		commonUsers.addItem(userItem);
		commonSettings.addItem(options);
		// With auto-open off, the dropdowns open only on click, not on hover.
		commonUsers.setAutoOpen(false);
		commonSettings.setAutoOpen(false);

		map = new HashMap<String, FlowPanel>();
		// Each module becomes a label plus a transparent FocusPanel overlay that catches clicks
		// and carries the localized description as a tooltip. Only the "dashboard_v2" tag gets the
		// beta style.
		for (ModuleIdentificator module : availableModules) {
			final String tag = module.getTag();
			FlowPanel moduleItem = new FlowPanel();
			if(tag.equals("dashboard_v2")) {
				Label lab = new Label(ModulePresenter.getLocalizedModuleName(tag));
				moduleItem.add(lab);
				moduleItem.setStylePrimaryName("header_module_item_beta");
			} else {
				Label lab = new Label(ModulePresenter.getLocalizedModuleName(tag));
				moduleItem.add(lab);
				moduleItem.setStylePrimaryName("header_module_item");				
			}
			FocusPanel menuItemOverlay = new FocusPanel();
			menuItemOverlay.setStyleName("menu-item-overlay");
			menuItemOverlay.addClickHandler(new ClickHandler() {

				public void onClick(ClickEvent event) {
					container.moduleSelection(tag);
				}
			});
			menuItemOverlay.setTitle(ModulePresenter.getLocalizedModuleDescription(module.getTag()));
			moduleItem.add(menuItemOverlay);
			map.put(tag, moduleItem);
			modules.add(moduleItem);
		}

		// Deferred so the user and settings items have been rendered and getOffsetWidth returns
		// real sizes. The width is 10 px plus both widths, clamped to 110–400: 150 + 40 + 10 = 200
		// stays 200, while 60 + 30 + 10 = 100 becomes 110. The call-to-action is placed 5 px to
		// the left of that panel, but only if it has not already removed itself.
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			public void execute() {
				int commonWidth = 10;
				commonWidth += userItem.getOffsetWidth();
				commonWidth += options.getOffsetWidth();
				final int min = 110;
				final int max = 400;
				if (commonWidth < min) {
					commonWidth = min;
				} else if (commonWidth > max){
					commonWidth = max;
				}
				layout.setWidgetRightWidth(horizontalPanel, 0, Style.Unit.PX,
						commonWidth, Style.Unit.PX);
				if (layout.getWidgetIndex(callToAction) != -1) {
					layout.setWidgetRightWidth(callToAction,
							commonWidth + 5, Style.Unit.PX, CallToAction.OFFSET_WIDTH, Style.Unit.PX);
				}
				layout.forceLayout();
			}
		});
		
		// Only admins get the getting-started entry, and only when the wizard has at least one
		// step; each such event inserts another item.
		Framework.addEventHandler(WizardInitEvent.TYPE, new WizardInitEvent.Handler() {
			
			@Override
			public void onInit(WizardInitEvent event) {
				if (Framework.getCredentials().getUserType() == UserType.ADMIN && event.getSteps().size() > 0) {
					addGettingStartedMenuItem(optionMenu);
				} 
			}
		});
		
		addCallToActionButtons();
		
		// The logo is made clickable only when the plain "dashboard" tag is available;
		// "dashboard_v2" does not count.
		if(isDashboardAvailable(availableModules)) {
			logo.addStyleName("cursor-pointer");
			logo.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					container.moduleSelection("dashboard");
				}
			});
		}
	}
	
	private boolean isDashboardAvailable(List<ModuleIdentificator> availableModules) {
		for(ModuleIdentificator moduleIdentificator : availableModules) {
			if("dashboard".equals(moduleIdentificator.getTag())){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns whether the current user is a showcase (demo) user.
	 */
	private boolean isDemo() {
		return Framework.getUserPrivileges().isShowCase();
	}
	
	/**
	 * Anchors the call-to-action from the top to 5 px above the bottom; its horizontal position is
	 * set later by the deferred sizing command.
	 */
	private void addCallToActionButtons() {
		layout.add(callToAction);
		layout.setWidgetTopBottom(callToAction, 0, Style.Unit.PX, 5, Style.Unit.PX);

	}
	
	private void addGettingStartedMenuItem(MenuBar optionMenu) {
		MenuItem gettingStartedWizardItem = new MenuItem(GeneralMessages.instance.menuGettingStarted(),
				new Command() {
					public void execute() {
						Framework.fireEvent(new ShowWizardPanelEvent());
					}
				});
	
		gettingStartedWizardItem.setStylePrimaryName("header_submenu_item");
		// Index 1 counts menu items only, so the entry lands right after the settings item.
		optionMenu.insertItem(gettingStartedWizardItem, 1);
	}
	

	/**
	 * Adds the active style to the tile whose tag matches and removes it from all others; a tag
	 * with no tile leaves no tile highlighted.
	 */
	public void highliteActive(String tag) {
		for (String itemTag : map.keySet()) {
			if (itemTag.equals(tag)) {
				map.get(itemTag).addStyleName("header_module_active");
			} else {
				map.get(itemTag).removeStyleName("header_module_active");
			}
		}
	}

}
