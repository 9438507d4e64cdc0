/*
 * Carries one email address over a GWT event bus; when fired, dispatch calls onUpdateEmail on each
 * handler registered under TYPE.
 */
package rs.zendenix.icmynet.view.framework.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Event raised to update the email sender.
 */
public class UpdateEmailSenderEvent extends GwtEvent<UpdateEmailSenderEvent.Handler> {
    
    /**
     * Handling interface class
     */
    public interface Handler extends EventHandler {
        
        public void onUpdateEmail(UpdateEmailSenderEvent event);

    }
    
    /**
     * Set only by the constructor, with no setter, so the address cannot change after the event is
     * built; null is not rejected.
     */
    private String email;
        
    public static final Type<UpdateEmailSenderEvent.Handler> TYPE = new Type<UpdateEmailSenderEvent.Handler>();
    
    public UpdateEmailSenderEvent(String email) {
        super();
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public Type<UpdateEmailSenderEvent.Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(UpdateEmailSenderEvent.Handler handler) {
        handler.onUpdateEmail(this);
    }
    
}
