package rs.zendenix.icmynet.view.framework.client.message;

import com.google.gwt.event.shared.EventHandler;

/**
 * Implemented by listeners registered for MessageEvent.TYPE, such as the message log.
 */
public interface MessageHandler extends EventHandler{
  /**
   * A message event handler.
   * @param event information about the message
   */
  public void onMessage(MessageEvent event);
}
