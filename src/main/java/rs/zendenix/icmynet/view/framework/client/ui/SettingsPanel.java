/*
 * Builds the settings navigation column and shows, in the content area, the panel chosen for a
 * settings place. The constructor adds section headers and clickable item labels to the navigation
 * dock. It records each item's place name in the visible set and its label in the controls map,
 * and a click navigates to a SettingsPlace asynchronously. showSettingsPanel accepts only visible
 * tags or "none", creates each panel lazily inside a split point, caches it in the panels map,
 * swaps it into the content area and highlights its label. The selected tag and tab are kept so
 * repeat requests only forward the action, and setActive can reactivate the current panel.
 */
package rs.zendenix.icmynet.view.framework.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.RunAsyncCallback;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Cookies;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;
import rs.zendenix.icmynet.model.login.module.UserType;
import rs.zendenix.icmynet.view.commons.panel.RequiresActivate;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralSettingsMessages;
import rs.zendenix.icmynet.view.framework.client.locale.ModulePresenter;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.module.Module;
import rs.zendenix.icmynet.view.framework.client.module.SettingsPlace;
import rs.zendenix.icmynet.view.framework.client.resource.AppBundle;
import rs.zendenix.icmynet.view.framework.client.ui.settings.SettingsItem;
import rs.zendenix.icmynet.view.framework.client.ui.settings.SettingsTabContainer;
import rs.zendenix.icmynet.view.framework.client.ui.settings.action.UrlAction;

/**
 * General settings panel, which gives possibility to open the settings of
 * modules and of the entire application. Through this panel, it is possible
 * to manage users, configure LDAP, policies, devices, license etc...
 *
 */
public class SettingsPanel extends Composite implements Module {

    private static Binder uiBinder = GWT.create(Binder.class);
    public final static String TAG = "settings";

    interface Binder extends UiBinder<Widget, SettingsPanel> {
    }

    /**
     * Left column where sections stack through addNorth, so the order of addition is the
     * top-to-bottom order and each slot gets a fixed size.
     */
    @UiField
    DockLayoutPanel navigation;
    /**
     * Holds one settings panel at a time, because showSettingsItem empties it before adding.
     */
    @UiField
    LayoutPanel content;
    /**
     * Stays null unless the constructor received a non-empty module list, which is why
     * clearSelectionStyle checks it.
     */
    private FlowPanel moduleList;

    private Framework framework;

    /**
     * Place names this user may open; showSettingsPanel ignores every other tag except "none".
     */
    private HashSet<String> visible;
    /**
     * Navigation label per place name, used for highlighting; a repeated place name replaces the
     * earlier entry here while both labels stay on screen.
     */
    private HashMap<String, Label> controls;
    /**
     * Panels built so far, by tag; each is created on first request and reused afterwards.
     */
    private HashMap<String, IsWidget> panels;

    /**
     * Last shown tag and tab, both null until the first panel is shown; showSettingsPanel compares
     * against them to detect a repeat request.
     */
    private String selectedModuleTag;
    private String selectedSettingsTab;

    public SettingsPanel(final Framework application, List<ModuleIdentificator> modules) {
        super();
        // Labels below use classes from this stylesheet, so it is injected before any are built.
        AppBundle.instance.globalStyle().ensureInjected();

        this.framework = application;

        visible = new HashSet<String>();
        controls = new HashMap<String, Label>();
        panels = new HashMap<String, IsWidget>();

        // Must precede any use of navigation or content, since the binder assigns them here.
        initWidget(uiBinder.createAndBindUi(this));

        // The module section appears only for a non-empty list; a module without a settings item
        // gets no label, but the header is still added.
        if (modules != null && modules.size() > 0) {
            addImageLabel(navigation, GeneralSettingsMessages.instance.mainPanelModules(),
                    AppBundle.instance.modules());

            moduleList = new FlowPanel();
            for (ModuleIdentificator id : modules) {
                if (id.getSettingsItem() != null) {
                    addSettingsItem(moduleList, id.getTag(),
                        ModulePresenter.getLocalizedModuleSettingsName(id.getTag()));
                }
            }
            // Height follows the label count, e.g. three module labels give 75, and a list with no
            // labels gets zero height.
            navigation.addNorth(moduleList, 25d * moduleList.getWidgetCount());
        }

        // For non-admin users these place names never enter visible, so showSettingsPanel ignores
        // requests for them.
        if (Framework.getCredentials().getUserType() == UserType.ADMIN) {
	        addImageLabel(navigation, GeneralSettingsMessages.instance.mainPanelControlPanel(),
	                AppBundle.instance.controlPanel());
	        FlowPanel controlPanel = new FlowPanel();
	        addSettingsItem(controlPanel, SettingsItem.USERS);
	        addSettingsItem(controlPanel, SettingsItem.LDAPCONFIG);
	        addSettingsItem(controlPanel, SettingsItem.POLICIES);
	        addSettingsItem(controlPanel, SettingsItem.DEVICES);
	        // License has no SettingsItem constant, so its place name and text are passed
	        // directly; showSettingsPanel builds its panel by this same name.
	        addSettingsItem(controlPanel, "license", GeneralSettingsMessages.instance.tabPanelLicense());
	        addSettingsItem(controlPanel, SettingsItem.EMAIL);
	        addSettingsItem(controlPanel, SettingsItem.BRANDING);
	        // Fixed height for the seven items, unlike the module list, whose height follows its
	        // count.
	        navigation.addNorth(controlPanel, 140);
        }

        // This section is added for every user type.
        addImageLabel(navigation, GeneralSettingsMessages.instance.mainPanelMiscellaneous(),
                AppBundle.instance.wand());
        FlowPanel generalPanel = new FlowPanel();
        addSettingsItem(generalPanel, SettingsItem.GENERAL);
        addSettingsItem(generalPanel, SettingsItem.TIMEWINDOW);
        addSettingsItem(generalPanel, SettingsItem.LANGUAGE);
        navigation.addNorth(generalPanel, 60);
    }

    /**
     * Adds an icon-and-text header as its own north slot of height 40, above whatever is added
     * next.
     */
    private void addImageLabel(DockLayoutPanel panel, String labelText, ImageResource labelImage) {
        FlowPanel label = new FlowPanel();
        label.setStylePrimaryName("framework_settings_section");

        Image image = new Image(labelImage);
        image.setStylePrimaryName("framework_settings_image");
        label.add(image);

        Label text = new Label(labelText);
        text.setStylePrimaryName("framework_settings_label");
        text.addStyleName(AppBundle.instance.globalStyle().settingsGroupItem());

        label.add(text);
        panel.addNorth(label, 40);
    }

    private void addSettingsItem(FlowPanel controlPanel, final SettingsItem item) {
        addSettingsItem(controlPanel, item.getPlaceName(), item.getDisplayName());
    }

    /**
     * Registers the place name as visible and maps its label; the click only navigates, and the
     * panel itself is shown later through showSettingsPanel.
     */
    private void addSettingsItem(FlowPanel parentPanel, final String placeName,
                                 String displayName) {
        visible.add(placeName);
        final Label label = new Label(displayName);
        label.setStylePrimaryName("framework_settings_item");
        // String.valueOf turns a missing cookie into the text "null", so the checks below never
        // see a null reference.
        final String language = String.valueOf(Cookies.getCookie("GWT_LOCALE"));
        // Any locale containing "sr" gets the Serbian item style; every other locale, or no cookie,
        // gets the default style.
        if (language.equals("sr_Latn") || (language.indexOf("sr") > -1)) {
            label.addStyleName(AppBundle.instance.globalStyle().settingsItemSerbian());
        } else {
            label.addStyleName(AppBundle.instance.globalStyle().settingsItem());
        }
        label.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                // Navigation runs inside a code split point; if loading fails, the error is fired
                // as a message event and no navigation happens.
                GWT.runAsync(new RunAsyncCallback() {
                    public void onSuccess() {
                        framework.getPlaceController().goTo(new SettingsPlace(placeName));
                    }

                    public void onFailure(Throwable reason) {
                        Framework.fireEvent(new MessageEvent(reason));
                    }
                });
            }
        });
        controls.put(placeName, label);
        parentPanel.add(label);
    }

    @Override
    public void setInactive() {
    }

    @Override
    public void setActive() {
        // Does nothing before the first panel is shown, or when the cached panel does not
        // implement RequiresActivate.
        if (selectedModuleTag == null) {return;}
        IsWidget panel = panels.get(selectedModuleTag);
        if (panel instanceof RequiresActivate) {
            ((RequiresActivate)panel).activate();
        }
    }

    /**
     * Each switch to this module reactivates the shown panel; the source module and parameters are
     * ignored.
     */
    @Override
    public void onModuleSwitch(String moduleFrom, Map<String, String> parameters) {
        setActive();
    }

    /**
     * Handles three cases: a repeat of the shown tag and tab only forwards the action, a tag with
     * no cached panel creates one, and any other tag shows its cached panel.
     */
    public void showSettingsPanel(final String moduleTag, final String tab, final String action) {
        // "none" passes here even though it is never added to visible.
        if (visible.contains(moduleTag) || "none".equals(moduleTag)) {
            final boolean moduleWithGivenTagAlreadySelected =
                                               selectedModuleTag != null &&
                                               selectedModuleTag.equals(moduleTag);
            // A stored null tab matches any requested tab, e.g. after showing ("x", null), a
            // request for ("x", "y") takes this branch and does not switch to tab "y".
            final boolean givenTabAlreadySelected = moduleWithGivenTagAlreadySelected &&
                    (selectedSettingsTab == null || selectedSettingsTab.equals(tab));

            final IsWidget panel = panels.get(moduleTag);

            // The panel is already on screen, so nothing is re-added; only a tab container
            // receives the action.
            if (givenTabAlreadySelected) {
                if (panel instanceof SettingsTabContainer) {
                    notifyListeners((SettingsTabContainer) panel, action);
                }
            }

            else if (panel == null) {
                // Creation happens inside a split point, so the panel appears after this method
                // has returned.
                GWT.runAsync(new RunAsyncCallback() {

                    public void onSuccess() {
                        IsWidget newPanel;
                        // Known items build their own panel and "license" is built here; any other
                        // tag asks the framework for a module's settings widget, falling back to
                        // an empty panel.
                        if (SettingsItem.contains(moduleTag))
                            newPanel = SettingsItem.valueForPlaceName(moduleTag).createPanelInstance();
                        else if (moduleTag.equals("license"))
                            newPanel = new LicenseSettingsPanel(framework);
                        else {
                            newPanel = framework.getSettings(moduleTag) == null ?
                                new SimplePanel() : framework.getSettings(moduleTag);
                        }

                        // Cached before showing, so later requests for this tag take the cached
                        // branch.
                        panels.put(moduleTag, newPanel);
                        showSettingsItem(newPanel, moduleTag, tab, action);
                    }

                    public void onFailure(Throwable reason) {
                        Framework.fireEvent(new MessageEvent(reason));
                    }
                });
            }

            else {
                showSettingsItem(panel, moduleTag, tab, action);
            }
        }
    }

    /**
     * Swaps the panel into content, records the selection and highlights its label; activation and
     * tab selection are deferred so they run once the browser event loop regains control.
     */
    private void showSettingsItem(final IsWidget panel, String moduleTag,
                                  final String tab, final String actionToken) {
        // Removing index 0 until the panel is empty clears every child.
        while (content.getWidgetCount() > 0) {
            content.remove(0);
        }

        selectedModuleTag = moduleTag;
        selectedSettingsTab = tab;

        content.add(panel.asWidget());
        highlite(moduleTag);

        if (panel instanceof RequiresActivate) {
            Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {

                public void execute() {
                    ((RequiresActivate)panel).activate();
                }
            });
        }

        if (panel instanceof SettingsTabContainer) {
            // Queued after the activation command, so the requested tab is selected and the action
            // delivered once the panel is active.
            Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {

                public void execute() {
                    SettingsTabContainer settingTabContainer = (SettingsTabContainer) panel;
                    settingTabContainer.selectTab(tab);
                    notifyListeners(settingTabContainer, actionToken);
                }

            });
        }
    }

    /**
     * Clears the selected style everywhere, then marks the label for tag; a tag without a label,
     * such as "none", leaves nothing highlighted.
     */
    private void highlite(String tag) {
        clearSelectionStyle();
        Label lab = controls.get(tag);
        if (lab != null) {
            lab.addStyleName("framework_settings_item_selected");
        }
    }

    private void clearSelectionStyle() {
        if (moduleList != null) {
            for (int i = 0; i < moduleList.getWidgetCount(); i++) {
                moduleList.getWidget(i).removeStyleName("framework_settings_item_selected");
            }
        }

        for (Label label : controls.values()) {
            label.removeStyleName("framework_settings_item_selected");
        }
    }

    /**
     * True only for place names the constructor registered for this user.
     */
    public boolean isVisibleSettings(String settingPlaceTag) {
        return visible.contains(settingPlaceTag);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * A null or empty token does nothing; otherwise the parsed action is delivered in a deferred
     * command, so it arrives after any tab selection queued before it.
     */
    private void notifyListeners(final SettingsTabContainer settingTabContainer,
                                 final String actionToken) {
        if (actionToken != null && !actionToken.isEmpty()) {
            Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {

                @Override
                public void execute() {
                    settingTabContainer.notifyActionListeners(UrlAction.forToken(actionToken));
                }
            });
        }
    }
}
