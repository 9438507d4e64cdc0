package rs.zendenix.icmynet.view.framework.client.message.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineHTML;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.panel.CustomPopupPanel;
import rs.zendenix.icmynet.view.framework.client.message.LogEntry;
import rs.zendenix.icmynet.view.framework.client.message.MessageLog;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.resource.AppBundle;

/**
 * A fixed-size notification that owns one stacking slot in its MessageLog. It tells the log when
 * it goes, whether by the close icon, a timeout or an error while sliding.
 */
public class MessagePopup extends CustomPopupPanel {

  private static final int MAX_MSG_LENGTH = 100;
  private static Binder uiBinder = GWT.create(Binder.class);

  interface Binder extends UiBinder<Widget, MessagePopup> {
  }

  interface Style extends CssResource {
    String popup();
  }

  @UiField Image level;
  @UiField InlineHTML text;
  @UiField Image ctrl;
  @UiField Style style;

  private int slot;
  private Integer scrollTo;
  private Timer vanishing;
  private Timer scrolling;
  private MessageLog log;
  private LogEntry msg;

  public MessagePopup(final MessageLog owner, LogEntry msg, int position) {
    super();

    this.log = owner;
    this.slot = position;
    this.msg = msg;

    setSize(MessageLog.POPUP_WIDTH + "px", MessageLog.POPUP_HEIGHT + "px");
    setAnimationEnabled(true);
    setAnimationType(AnimationType.ROLL_UP);
    setWidget(uiBinder.createAndBindUi(this));
    setStylePrimaryName(style.popup());

    // set the icon according to the message type
    level.setResource(getResource(msg.getType()));
    ctrl.setResource(AppBundle.instance.close());

    // set the text, replace the rest if it exceeds the limit
    String txt = msg.getMessage();
    // Long texts are cut to 97 characters plus "...", 100 in all.
    if (txt.length() > MAX_MSG_LENGTH) {
      txt = txt.substring(0, MAX_MSG_LENGTH - 3) + "...";
    }
    text.setHTML(escapeHTML(txt));

    ctrl.addClickHandler(new ClickHandler() {

      @Override
      public void onClick(ClickEvent event) {
        // cancel any pending timers
        if (vanishing != null) {
          vanishing.cancel();
          vanishing = null;
        }

        if (scrolling != null) {
          scrolling.cancel();
          scrolling = null;
        }

        hide();
        // The log is told after hiding so it can shift the popups above and show queued ones.
        log.removed(slot);
      }
    });
  }

  public int getSlot() {
    return slot;
  }

  public void setSlot(int slot) {
    this.slot = slot;
  }

  /**
   * Automatically hides itself after a given time
   * 
   * @param seconds the time to wait
   */
  public void time(int seconds) {
    // Same cleanup as the close icon. An error still hides the popup and frees the slot so the
    // stack does not stall.
    vanishing = new Timer() {
      @Override
      public void run() {
        try {
          if (scrolling != null) {
            scrolling.cancel();
            scrolling = null;
          }

          hide();
          log.removed(slot);
        } catch (Exception e) {
          hide();
          log.removed(slot);
        }
      }
    };
    // Seconds become milliseconds, so 5 gives 5000 ms.
    vanishing.schedule(seconds * 1000);
  }

  /**
   * Called by the log when this message has to move.
   */
  public void move() {
    // The popup drops one slot and slides down 6 px every 25 ms until it reaches scrollTo. With
    // the defaults a 120 px move takes 20 ticks, about 500 ms.
    slot--;
    if (scrollTo == null) {
      scrolling = new Timer() {
        @Override
        public void run() {
          try {
            getElement().getStyle().setTop(getAbsoluteTop() + 6, Unit.PX);
            if (getAbsoluteTop() >= scrollTo) {
              cancel();
              scrollTo = null;
              scrolling = null;
            }
          } catch (Exception e) {
            // On error the popup hides and frees its slot, so the log's count still drops.
            hide();
            log.removed(slot);
          }
        }
      };

      scrollTo = getAbsoluteTop() + (MessageLog.POPUP_HEIGHT + MessageLog.POPUP_SPACING);
      scrolling.scheduleRepeating(25);
    } else {
      // already scrolling: extend the target by one more popup slot
      scrollTo += MessageLog.POPUP_HEIGHT + MessageLog.POPUP_SPACING;
    }

  }

  /**
   * Depending on the type of message, an appropriate icon is displayed inside the popup message.
   * 
   * @param type the message type
   * @return an image resource corresponding to the message type
   */
  private ImageResource getResource(MessageType type) {
    // A null type falls back to the info icon, as INFO does.
    if (type != null) {
      if (type == MessageType.CRITICAL) {
        return AppBundle.instance.error();
      } else if (type == MessageType.WARNING) {
        return AppBundle.instance.warning();
      } else {
        // INFO type
        return AppBundle.instance.info();
      }
    } else {
      return AppBundle.instance.info();
    }
  }
  
  /**
   * Escape HTML from the text
   * @param text the text to escape
   * @return a escaped text
   */
  private String escapeHTML(String text) {
    // Entries flagged to keep HTML bypass escaping and use their HTML message, so the truncated
    // text is ignored for them.
    if (msg.shouldKeepMessageAsHTML()) {
      return msg.getMessageAsHTML();
    }
    
    String safe = text;
    safe = safe.replaceAll("&", "&amp");
    safe = safe.replaceAll("<", "&lt");
    safe = safe.replaceAll("\n", "<br>");
    
    return safe;
  }
}
