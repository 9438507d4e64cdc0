/*
 * Hosts the main UI: a menu, a content area showing one module at a time, a settings panel, a
 * sliding log panel and a wizard pin. Menu actions and switch events only call goTo on the place
 * controller. The PlaceChangeEvent handler then checks permissions and puts a module, the settings
 * or the default panel into content, loading modules lazily and caching them by tag. loadedTag
 * records what is shown. switchEvent carries a pending module switch until the destination is
 * shown. showingLog is false, true, or null while the log slides.
 */
package rs.zendenix.icmynet.view.framework.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.RunAsyncCallback;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.layout.client.Layout;
import com.google.gwt.place.shared.Place;
import com.google.gwt.place.shared.PlaceChangeEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.ProvidesResize;
import com.google.gwt.user.client.ui.RequiresResize;
import com.google.gwt.user.client.ui.Widget;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.event.LogoutEvent;
import rs.zendenix.icmynet.view.framework.client.event.SwitchModuleEvent;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageHandler;
import rs.zendenix.icmynet.view.framework.client.message.MessageLog;
import rs.zendenix.icmynet.view.framework.client.message.ui.LogPanel;
import rs.zendenix.icmynet.view.framework.client.module.DefaultPlace;
import rs.zendenix.icmynet.view.framework.client.module.HasModules;
import rs.zendenix.icmynet.view.framework.client.module.Module;
import rs.zendenix.icmynet.view.framework.client.module.ModulePlace;
import rs.zendenix.icmynet.view.framework.client.module.SettingsPlace;
import rs.zendenix.icmynet.view.framework.client.service.aa.UserCredentials;
import rs.zendenix.icmynet.view.framework.client.state.ReactGwtBridge;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.WizardPanel;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.WizardPinPanel;
import rs.zendenix.icmynet.view.framework.client.ui.wizard.event.ShowWizardPanelEvent;

/**
 * This widget represents the whole application GUI.
 * It hosts the module panels and other application
 * components, like the main menu, settings and the log panel.
 */
public class ApplicationPanel extends Composite implements HasModules, RequiresResize, ProvidesResize
{
    interface Binder extends UiBinder<Widget, ApplicationPanel> { }
    private static Binder uiBinder = GWT.create(Binder.class);

    @UiField DockLayoutPanel layout;
    @UiField LayoutPanel main;
    @UiField LayoutPanel content;
    @UiField LogPanel logPanel;
    @UiField LogPanelJezicak showLogBtn;
    @UiField (provided=true) Menu menu;
    /**
     * Tag of the content now shown: a module tag, "-" for the default panel, or null before
     * anything loads. setPlace compares against it to avoid reloading.
     */
    private String loadedTag;
    private Framework framework;
    private MessageLog log;
    /**
     * Log panel state: false means hidden, true means shown, and null means a slide animation is
     * running. The click handlers ignore input while it is null.
     */
    private Boolean showingLog = false;
    /**
     * Switch request waiting for its destination module to be shown. It is set by the
     * SwitchModuleEvent handler and cleared once delivered or dropped.
     */
    private SwitchModuleEvent switchEvent = null;
    private SettingsPanel settings;
    /**
     * Modules already loaded, keyed by tag, so a later visit skips GWT.runAsync and
     * framework.getModule.
     */
    private HashMap<String, Module> moduleMap;
    private ModuleIdentificator firstModule;
    @UiField WizardPinPanel wizardPin;

    public ApplicationPanel(Framework application, String username, List<ModuleIdentificator> availableModules)
    {
        this.framework = application;
        this.log = new MessageLog();

        // Ordered modules
        Collections.sort(availableModules);

        // Collections.sort reorders the caller's list in place before the menu and firstModule
        // read it, so both use the sorted order.
        this.menu = new Menu(availableModules, this, username);
        this.moduleMap = new HashMap<String, Module>();
        this.settings = new SettingsPanel(application, availableModules);

        this.firstModule = !availableModules.isEmpty() ? availableModules.get(0) : null;

        // menu is a provided UiField, so it must be assigned before createAndBindUi, which uses
        // the existing instance instead of creating one.
        initWidget(uiBinder.createAndBindUi(this));

        new WizardPanel();
        // The pin starts hidden, and clicking it only fires ShowWizardPanelEvent.
        wizardPin.setVisible(false);
        wizardPin.addClickHandler(new ClickHandler(){
            public void onClick(ClickEvent event)
            {
                Framework.fireEvent(new ShowWizardPanelEvent());
            }
        });

        Framework.addEventHandler(LogoutEvent.TYPE, new LogoutEvent.Handler(){
            public void onLogout(LogoutEvent event)
            {
                framework.logout();
            }
        });

        Framework.addEventHandler(PlaceChangeEvent.TYPE,
            new PlaceChangeEvent.Handler()
            {
                public void onPlaceChange(PlaceChangeEvent event)
                {
                    if(event.getNewPlace() instanceof ModulePlace)
                    {
                        ModulePlace place = (ModulePlace)event.getNewPlace();

                        // Permission below READ sends the user to the default panel instead of the
                        // module.
                        SecurityLevel level = Framework.getCredentials().getModulePermission(place.getTag());
                        if(level.getLevel()<SecurityLevel.READ.getLevel())
                        {
                            clearAndSetDefaultPanel();
                        }
                        else
                        {
                            // activate is false when a switch is pending, so the module receives
                            // onModuleSwitch instead of setActive. The callback runs only after an
                            // asynchronous load, and it delivers the switch only if one is still
                            // pending, since clearAndSetContent already consumed it when activate
                            // was false.
                            setPlace(place.getTag(), switchEvent==null, new ModuleAsyncLoaderCallback(){
                                public void onModuleLoad(Module module){
                                    // Deliver a pending switch event once the module is loaded
                                    if(switchEvent!=null)
                                    {
                                        module.onModuleSwitch(switchEvent.getModuleSourceTag(), switchEvent.getSwitchParameters());
                                        switchEvent = null;
                                    }
                                }
                            });
                        }
                    }
                    else if(event.getNewPlace() instanceof SettingsPlace)
                    {
                        SettingsPlace place = (SettingsPlace)event.getNewPlace();
                        setSettings(place.getPanel(), place.getTab(), place.getAction());
                    }
                    else if(event.getNewPlace() instanceof DefaultPlace)
                    {
                        clearAndSetDefaultPanel();
                    }
                }

                // Does nothing when settings or the panel is null. Content is replaced only when
                // settings are not already shown, so moving between settings panels keeps the
                // settings widget in place.
                private void setSettings(String panel, String tab, String action)
                {
                    if(settings!=null && panel!=null)
                    {
                        if(!"settings".equals(loadedTag))
                            clearAndSetContent(settings);
                        settings.showSettingsPanel(panel, tab, action);
                    }
                }
            });

        Framework.addEventHandler(SwitchModuleEvent.TYPE, new SwitchModuleEvent.Handler(){
            public void onModuleSwitch(SwitchModuleEvent event)
            {
                UserCredentials credentials = Framework.getCredentials();
                ModuleIdentificator moduleId = credentials.getModuleIdentificator(event.getModuleDestinationTag());
                // An unknown destination tag is ignored without any message.
                if(moduleId==null)
                    return;


                SecurityLevel level = credentials.getModulePermission(event.getModuleDestinationTag());
                if(level.getLevel()<SecurityLevel.READ.getLevel())
                    Framework.fireEvent(new MessageEvent(GeneralMessages.instance.notificationModuleSwitchInsufficientPrivileges(moduleId.getName())));
                else{
                    // The event is stored before navigating because it is delivered later, by the
                    // place change handler, once the module is shown.
                    switchEvent = event;
                    moduleSelection(event.getModuleDestinationTag());
                }
            }
        });

        Framework.addEventHandler(MessageEvent.TYPE, new MessageHandler(){
            public void onMessage(MessageEvent event)
            {
                // The log view refreshes only while fully open, not while hidden or animating.
                // Opening the panel loads the current log anyway.
                if(showingLog!=null && showingLog==true)
                    logPanel.setLog(log.getLog());
            }
        });

        logPanel.getClose().addDomHandler(new ClickHandler(){
            public void onClick(ClickEvent event)
            {
                logPanel.showTrace(false);
                // null for the length of the close animation blocks the toggle button until
                // onAnimationComplete sets false.
                showingLog = null;
                main.setWidgetBottomHeight(logPanel, 0, Style.Unit.PX, 0, Style.Unit.PCT);
                main.animate(400, new Layout.AnimationCallback(){
                    public void onLayout(Layout.Layer layer, double progress)
                    {
                    }
                    public void onAnimationComplete()
                    {
                        showingLog = false;
                    }
                });
            }
        }, ClickEvent.getType());

        showLogBtn.addDomHandler(new ClickHandler(){
            public void onClick(ClickEvent event)
            {
                // Clicks during an animation are ignored, so the panel cannot be toggled
                // mid-slide.
                if(showingLog==null)
                    return;

                if(showingLog==false)
                {
                    showingLog = null;
                    // Opens the log to 40 percent of main's height, anchored at the bottom and
                    // filled with the current log before the 400 ms animation starts.
                    main.setWidgetBottomHeight(logPanel, 0, Style.Unit.PX, 40, Style.Unit.PCT);
                    logPanel.setLog(log.getLog());
                    main.animate(400, new Layout.AnimationCallback(){
                        public void onLayout(Layout.Layer layer, double progress)
                        {
                        }
                        public void onAnimationComplete()
                        {
                            showingLog = true;
                        }
                    });
                }
                else
                {
                    showingLog = null;
                    logPanel.showTrace(false);
                    main.setWidgetBottomHeight(logPanel, 0, Style.Unit.PX, 0, Style.Unit.PCT);
                    main.animate(400, new Layout.AnimationCallback(){
                        public void onLayout(Layout.Layer layer, double progress)
                        {
                        }
                        public void onAnimationComplete()
                        {
                            showingLog = false;
                        }
                    });
                }
            }
        }, ClickEvent.getType());

    }

    public void onResize()
    {
        // Propagate the resize to the layout of this widget.
        layout.onResize();
    }

    public void logout()
    {
        framework.logout();
    }

    public void moduleSelection(String tag)
    {
        // Navigation goes through the place controller, so loading and permission checks happen in
        // the PlaceChangeEvent handler rather than here.
        framework.getPlaceController().goTo(new ModulePlace(tag));
    }

    public void firstModuleSelection()
    {
        // Does nothing when the user has no modules.
        if(firstModule!=null)
        {
            framework.getPlaceController().goTo(new ModulePlace(firstModule.getTag()));
        }
    }

    public void settingsSelection()
    {
        // Settings open for the current module only if settings has a visible panel for its tag.
        // Otherwise, and from any place that is not a module, the tag "none" is used.
        String settingPlaceTag = "none";
        Place place = framework.getPlaceController().getWhere();
        if(place instanceof ModulePlace)
        {
            settingPlaceTag = ((ModulePlace)place).getTag();
            if(!settings.isVisibleSettings(settingPlaceTag))
                settingPlaceTag = "none";
        }

        framework.getPlaceController().goTo(new SettingsPlace(settingPlaceTag));
    }

    public MessageLog getMessageLog()
    {
        return this.log;
    }

    private void setPlace(final String tag, final boolean activate, final ModuleAsyncLoaderCallback callback)
    {
        // Selecting the module already shown does nothing and drops any pending switch, so it is
        // not left for a later module.
        if(loadedTag!=null && loadedTag.equals(tag))
        {
            // Already shown: a pending switch event is dropped, not left for the next module
            switchEvent = null;
            return;
        }
        Module toLoad = moduleMap.get(tag);
        if(toLoad==null)
        {
            // First visit to this tag: the code is fetched through GWT.runAsync and the module is
            // created by framework.getModule.
            GWT.runAsync(new RunAsyncCallback()
            {
                public void onSuccess()
                {
                    Module module = framework.getModule(tag);
                    // A null module is neither shown nor cached, so the next visit tries to load
                    // it again.
                    if(module!=null)
                    {
                        // Shown only if the user has not gone to another place while it loaded
                        Place where = framework.getPlaceController().getWhere();
                        if(where instanceof ModulePlace && tag.equals(((ModulePlace)where).getTag()))
                        {
                            clearAndSetContent(module, activate);
                            callback.onModuleLoad(module);
                        }
                        // The module is cached even when not shown, so a later visit takes the
                        // synchronous branch.
                        moduleMap.put(tag, module);
                    }
                }

                public void onFailure(Throwable reason)
                {
                    // A load failure is reported as a message, and the current content stays as it
                    // was.
                    Framework.fireEvent(new MessageEvent(reason));
                }
            });

        }
        else
            clearAndSetContent(toLoad, activate);
    }

    /**
     * Clears *ALL* data that this widget is hosting.
     */
    public void clearApplication()
    {
        // Deactivates and removes the shown content, forgets every cached module so the next visit
        // loads it again, and empties the message log.
        clearWidgets();
        moduleMap.clear();
        log.clear();
    }

    private void clearAndSetDefaultPanel()
    {
        clearWidgets();
        // "-" is both the marker the menu highlights and the value setPlace compares against for
        // the default panel.
        loadedTag = "-";
        content.add(new DefaultPanel());
        menu.highliteActive(loadedTag);
    }

    private void clearAndSetContent(Module module)
    {
        clearAndSetContent(module, true);
    }

    private void clearAndSetContent(Module module, boolean activate)
    {
        String tag = module.getTag();

        // The bridge receives the module's own tag before anything is cleared.
        ReactGwtBridge.sendCurrentModule(tag);
        clearWidgets();
        loadedTag = tag;
        // For netflow, loadedTag records shadow, while the menu below still highlights the
        // module's own tag.
        if("netflow".equals(loadedTag)) {
        	loadedTag = "shadow";
        }
        
       
        content.add(module.asWidget());

        // With activate false, switchEvent must be non-null. The module then gets the pending
        // switch's source tag and parameters instead of setActive, and the event is consumed.
        if(activate)
            module.setActive();
        else{
            module.onModuleSwitch(switchEvent.getModuleSourceTag(), switchEvent.getSwitchParameters());
            switchEvent = null;
        }
        menu.highliteActive(tag);
    }

    private void clearWidgets()
    {
        // Removes the widget at index 0 until the panel is empty, calling setInactive on each
        // module before it leaves.
        while(content.getWidgetCount()>0)
        {
            Widget widget = content.getWidget(0);
            if(widget instanceof Module)
                ((Module)widget).setInactive();
            content.remove(widget);
        }
    }

    /**
     * setPlace calls this only after an asynchronous load whose module ended up shown.
     */
    public static interface ModuleAsyncLoaderCallback
    {
        public void onModuleLoad(Module module);
    }
}
