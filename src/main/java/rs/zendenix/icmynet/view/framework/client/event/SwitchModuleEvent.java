/*
 * Carries a module switch over a GWT event bus as a source tag, a destination tag and an optional
 * map of string parameters. When the event is fired on a bus, dispatch calls onModuleSwitch on
 * each handler registered under TYPE. The parameter map may be null until putSwitchParameter
 * creates one.
 */
package rs.zendenix.icmynet.view.framework.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Event raised to signal module change.
 */
public class SwitchModuleEvent extends GwtEvent<SwitchModuleEvent.Handler> {
    
    /**
     * Handling interface class
     */
    public interface Handler extends EventHandler {
        
        public void onModuleSwitch(SwitchModuleEvent event);

    }
    
    private String moduleSourceTag;
    private String moduleDestinationTag;
    private Map<String, String> switchParameters;
    
    
    /**
     * A single static instance used as the key when handlers register and when the bus looks them
     * up, so it must stay one shared constant.
     */
    public static final Type<SwitchModuleEvent.Handler> TYPE = new Type<SwitchModuleEvent.Handler>();
    
    
    public SwitchModuleEvent(String moduleFrom, String moduleTo) {
        // Passes a null map, so getSwitchParameters returns null until a parameter is put or a map
        // is set.
        this(moduleFrom, moduleTo, null);
    }
    
    public SwitchModuleEvent(String moduleFrom, String moduleTo, Map<String, String> parameters) {
        super();
        this.moduleSourceTag = moduleFrom;
        this.moduleDestinationTag = moduleTo;
        this.switchParameters = parameters;
    }

    public String getModuleSourceTag() {
        return moduleSourceTag;
    }

    public void setModuleSourceTag(String moduleSourceTag) {
        this.moduleSourceTag = moduleSourceTag;
    }

    public String getModuleDestinationTag() {
        return moduleDestinationTag;
    }

    public void setModuleDestinationTag(String moduleDestinationTag) {
        this.moduleDestinationTag = moduleDestinationTag;
    }

    public Map<String, String> getSwitchParameters() {
        return switchParameters;
    }
    
    /**
     * Creates a HashMap on first use, so on a two-argument event one call yields a one-entry map.
     * A repeated name overwrites its earlier value, and a map passed in by a caller is written
     * into directly.
     */
    public void putSwitchParameter(String name, String value) {
        if (switchParameters == null) {
            switchParameters = new HashMap<String, String>();
        }
        switchParameters.put(name, value);
    }

    public void setSwitchParameters(Map<String, String> switchParameters) {
        this.switchParameters = switchParameters;
    }

    @Override
    public Type<SwitchModuleEvent.Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(SwitchModuleEvent.Handler handler) {
        handler.onModuleSwitch(this);
    }
    
}
