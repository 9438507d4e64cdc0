package rs.zendenix.icmynet.view.framework.client.message;

import com.google.gwt.user.client.Window;

import java.util.LinkedList;
import java.util.List;

import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.message.ui.MessagePopup;

/**
 * Keeps the newest LOG_CAPACITY entries and shows them as popups stacked up from the bottom right
 * of the window. Entries that cannot be shown yet wait in a queue.
 */
public class MessageLog {
  
  public static int POPUP_HEIGHT = 100;
  public static int POPUP_WIDTH = 300;
  public static int POPUP_SPACING = 20;
  
  /**
   * Max count of log entries
   */
  public static int LOG_CAPACITY = 20;
  
  /**
   * Default time a notification is shown (in seconds)
   */
  public static int NOTIFICATION_DURATION = 5;
  
  /**
   * Maximum number of notification showing at one time
   */
  public static int NOTIFICATIONS_SHOWING = 4;

  private LinkedList<LogEntry> log;
  
  private MessagePopup[] messages;
  private int active = 0;
  
  private LinkedList<QueuedMessage> toShow;
  
  public MessageLog() {
    log = new LinkedList<LogEntry>();
    toShow = new LinkedList<QueuedMessage>();
    messages = new MessagePopup[5];
    Framework.addEventHandler(MessageEvent.TYPE, new MessageHandler() {
      
      @Override
      public void onMessage(MessageEvent event) {
        LogEntry entry = new LogEntry(event);
        // Drops the oldest entry before adding, so the log never exceeds LOG_CAPACITY and the
        // newest entry is always first.
        if (log.size() == LOG_CAPACITY) {
          log.removeLast();
        }
        log.addFirst(entry);
        if (canShow()) {
          showNotification(entry, event.getHold(), event.getZIndex());
        } else {
          // Queued entries lose their z-index and are later shown with -1, which leaves the
          // default.
          toShow.add(new QueuedMessage(entry, event.getHold()));
        }
      }
    });
  }
  
  /**
   * @return the list of LogEntries
   */
  public List<LogEntry> getLog() {
    return log;
  }
  
  /**
   * Clears the log
   */
  public void clear() {
    log.clear();
  }
  
  /**
   * Displays a popup notification window.
   * 
   * @param entry the log entry
   * @param hold if true then the notification popup is shown until X is clicked
   * @param zIndex a z-index position of the notification window 
   */
  private void showNotification(LogEntry entry, boolean hold, int zIndex) {
    MessagePopup popup = new MessagePopup(this, entry, active++);
    // active is already incremented here, so slot n sits n+1 steps above the bottom edge. With the
    // defaults the first popup's top is 120 px above it and the second's 240 px.
    popup.setPopupPosition(Window.getClientWidth() - (POPUP_WIDTH + POPUP_SPACING), Window.getClientHeight() - active * (POPUP_HEIGHT + POPUP_SPACING));
    if (zIndex != -1) {
      popup.getElement().getStyle().setZIndex(zIndex);
    }
    popup.show();

    if(!hold){
      // A non-positive entry duration falls back to NOTIFICATION_DURATION seconds.
      int duration = entry.getDuration() > 0? entry.getDuration() : NOTIFICATION_DURATION;
      popup.time(duration);
    }

    messages[popup.getSlot()] = popup;
  }
  
  /**
   * @return true if another notification can be shown
   */
  private boolean canShow() {
    if (active == NOTIFICATIONS_SHOWING) {
      return false;
    }
    
    // Also refuses when the next popup would not fit. For example, with three showing the window
    // must be at least 460 px high.
    if (active * (POPUP_HEIGHT + POPUP_SPACING) + POPUP_HEIGHT > Window.getClientHeight()) {
      return false;
    }
    
    return true;
  }

  /**
   * Used by MessagePopup to notify the log that it was removed.
   *
   * @param slot the slot that was removed
   */
  public void removed(int slot) {
    // move messasges up
    messages[slot] = null;
    
    // Shifts later popups down one slot so slots stay contiguous from zero. active then counts the
    // remaining popups.
    for (int i = slot + 1; i < active; i++) {
      if (messages[i] != null) {
        messages[i].move();
        messages[i - 1] = messages[i];
      }
      
    }
    
    active--;
    
    // show messages from queue
    while (toShow != null && toShow.size() > 0 && canShow()) {
      QueuedMessage msg = toShow.removeFirst();
      showNotification(msg.getMessage(), msg.shouldHold(), -1);
    }
  }

  private class QueuedMessage {
    private LogEntry msg;
    private boolean hold;
    public QueuedMessage(LogEntry msg, boolean hold) {
      this.msg = msg;
      this.hold = hold;
    }
    
    public LogEntry getMessage() {
      return msg;
    }
    
    public boolean shouldHold() {
      return hold;
    }
  }
}
