/*
 * Carries a selected object and a string tag across the GWT event bus; AppState's handler stores
 * the item under its tag, but only when the tag is non-null, so an event built with the
 * no-argument constructor and no setItemTag call changes nothing there.
 */
package rs.zendenix.icmynet.view.framework.client.state;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

public class ItemSelectionEvent extends GwtEvent<ItemSelectionEvent.Handler> {

	public static final Type<Handler> TYPE = new Type<Handler>();

    private Object item;

    private String tag;


    public ItemSelectionEvent() {
    }

    public ItemSelectionEvent(Object item) {
    	
        // The tag defaults to the item's runtime class name, so an item of class x.y.Foo is stored
        // under "x.y.Foo"; a null item throws NullPointerException here.
        this.tag = item.getClass().getName();
        this.item = item;

    }

    public ItemSelectionEvent(String tag, Object item) {
    	
        this.tag = tag;
        this.item = item;
     

    }

    public Object getItem() {
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public String getItemTag() {
        return tag;
    }

    public void setItemTag(String tag) {
        this.tag = tag;
    }

    public Type<Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(Handler handler) {
        handler.onSelection(this);
    }

    public interface Handler extends EventHandler {

        void onSelection(ItemSelectionEvent event);

    }

}
