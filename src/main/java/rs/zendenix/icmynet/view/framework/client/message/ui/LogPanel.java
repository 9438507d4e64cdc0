/*
 * Shows log entries as a table with level, time and message columns, plus a side pane that slides
 * in with details of a clicked row. setLog rebuilds the table and keeps the given list, so click
 * handling maps table row n to list entry n-1, with row 0 as the header. showTrace animates the
 * pane's layout, and the collapse image hides the pane again.
 */
package rs.zendenix.icmynet.view.framework.client.message.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.layout.client.Layout;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;
import java.util.List;

import rs.zendenix.icmynet.view.framework.client.message.LogEntry;
import rs.zendenix.icmynet.view.framework.client.resource.AppBundle;
import rs.zendenix.icmynet.view.framework.client.ui.LogPanelJezicak;

public class LogPanel extends Composite {

  private static Binder uiBinder = GWT.create(Binder.class);

  interface Binder extends UiBinder<Widget, LogPanel> {
  }

  @UiField LayoutPanel panel;
  @UiField FlexTable log;
  @UiField LogPanelJezicak closeLogPanel;
  @UiField Image colapse;
  @UiField SimplePanel colapsePanel;
  @UiField ScrollPanel extension;
  @UiField HTML trace;
  @UiField Style style;

  /**
   * True or false is the settled pane state; null means an animation is running, and showTrace
   * ignores calls until it ends.
   */
  private Boolean showingExtension = false;

  private List<LogEntry> data;

  public LogPanel() {
    initWidget(uiBinder.createAndBindUi(this));
    
    colapse.setResource(AppBundle.instance.doubleRight());
    colapse.setStylePrimaryName("collapseLogPanelStyle");

    log.setCellSpacing(0);

    // The message column takes all remaining width, so level and time stay narrow.
    log.getColumnFormatter().setWidth(2, "100%");

    log.addClickHandler(new ClickHandler() {

      @Override
      public void onClick(ClickEvent event) {

        HTMLTable.Cell cell = log.getCellForEvent(event);

        if (cell != null) {

          int index = cell.getRowIndex();

          // Row 0 is the header or the "No messages" placeholder, so only higher rows map to data;
          // a click on row 3 reads data.get(2).
          if (index > 0) {
            LogEntry message = data.get(index - 1);
            highlite(index);

            // A throwable wins over plain details, which win over HTML details; an entry with none
            // of these moves the highlight but leaves the pane unchanged.
            if (message.getThrowable() != null) {
              String stack = "Error: " + message.getThrowable().getMessage() + "\n";
              Throwable throwable = message.getThrowable();
              // Walks the cause chain: each level adds its toString and stack frames, and "Caused
              // by: " precedes every level after the first.
              while (throwable != null) {
                StackTraceElement[] stackTraceElements = throwable.getStackTrace();

                stack += throwable.toString() + "\n";
                for (int i = 0; i < stackTraceElements.length; i++) {
                  stack += " at " + stackTraceElements[i] + "\n";
                }
                throwable = throwable.getCause();
                if (throwable != null) {
                  stack += "Caused by: ";
                }
              }
              // Plain text is escaped before setHTML so that angle brackets show literally and
              // line breaks survive; details already given as HTML are inserted as they are.
              trace.setHTML(escapeHTML(stack));
              showTrace(true);
            }
            else if (message.getDetails() != null) {
              StringBuffer sb = new StringBuffer();
              for (String detail : message.getDetails()) {
                sb.append(detail+"\n");
              }
              trace.setHTML(escapeHTML(sb.toString()));
              showTrace(true);
            } else if (message.getDetailsAsHtml() != null){
              trace.setHTML(message.getDetailsAsHtml());
              showTrace(true);
            }          
          }
        }
      }
    });

    colapse.addClickHandler(new ClickHandler() {

      @Override
      public void onClick(ClickEvent event) {
        showTrace(false);
      }
    });  
  }

  public LogPanelJezicak getClose() {
    return closeLogPanel;
  }

  /**
   * The list is kept by reference, not copied; if it changes without another setLog call, click
   * indices and table rows disagree.
   */
  public void setLog(List<LogEntry> messages) {
    this.data = messages;
    log.removeAllRows();

    // A null or empty list gives a single placeholder row; data may stay null, but clicks on row 0
    // never read it.
    if (data == null || data.size() == 0) {
      log.setText(0, 0, "No messages in log");
      log.getFlexCellFormatter().setStylePrimaryName(0, 0, style.log_header());
      log.getFlexCellFormatter().addStyleName(0, 0, style.single_line());
      return;
    }

    log.setText(0, 0, "Level");
    log.getFlexCellFormatter().setStylePrimaryName(0, 0, style.log_header());
    log.setText(0, 1, "Time");
    log.getFlexCellFormatter().setStylePrimaryName(0, 1, style.log_header());
    log.setText(0, 2, "Message");
    log.getFlexCellFormatter().setStylePrimaryName(0, 2, style.log_header());

    int row = 1;
    // Day, short month name and 24-hour time, without the year.
    DateTimeFormat dateFormat = DateTimeFormat.getFormat("dd MMM - HH:mm:ss");

    // Row starts at 1 and is incremented only on the last cell, so entry i lands in row i+1.
    for (LogEntry message : messages) {
      log.getRowFormatter().addStyleName(row, style.row());
      log.setText(row, 0, message.getType().name());
      log.getFlexCellFormatter().setStylePrimaryName(row, 0, style.log_entry());
      log.getFlexCellFormatter().addStyleName(row, 0, style.single_line());

      log.setText(row, 1, dateFormat.format(new Date(message.getTimestamp())));
      log.getFlexCellFormatter().setStylePrimaryName(row, 1, style.log_entry());
      log.getFlexCellFormatter().addStyleName(row, 1, style.single_line());

      log.setText(row, 2, message.getMessage());
      log.getFlexCellFormatter().setStylePrimaryName(row++, 2, style.log_entry());
    }
  }

  public void showTrace(final boolean show) {
    // Acts only when the pane is settled and the requested state differs; setting null first
    // blocks re-entry until onAnimationComplete stores the new state.
    if (showingExtension != null && showingExtension != show) {
      showingExtension = null;

      // Showing spans the pane from 30% to the right edge and places the 21px collapse strip at
      // 30%; hiding moves both to 100%, off the right side, with the strip at zero width.
      panel.setWidgetLeftRight(extension, show ? 30 : 100, Unit.PCT, 0, Unit.PCT);
      panel.setWidgetLeftWidth(colapsePanel, show ? 30 : 100, Unit.PCT, show ? 21 : 0, Unit.PX);

      // Animates for 400 ms; only the completion callback matters here.
      panel.animate(400, new Layout.AnimationCallback() {

        @Override
        public void onLayout(Layout.Layer layer, double progress) {}

        @Override
        public void onAnimationComplete() {
          showingExtension = show;
        }
      });
    }
  }

  /**
   * Clears the highlight from every other row, including the header, so at most one row is marked.
   */
  private void highlite(int idx) {
    for (int i = 0;i < log.getRowCount(); i++) {
      if (i == idx) {
        log.getRowFormatter().addStyleName(i, style.highlite());
      } else {
        log.getRowFormatter().removeStyleName(i, style.highlite());
      }
    }
  }

  /**
   * Turns newlines into <br> and spaces into &nbsp; so the trace keeps its layout. Ampersands are
   * replaced first so the entities added later are left alone.
   */
  private String escapeHTML(String text) {
    String safe= text;

    safe = safe.replaceAll("&", "&amp");
    safe = safe.replaceAll("<", "&lt");
    safe = safe.replaceAll("\n", "<br>");
    safe = safe.replaceAll(" ", "&nbsp;");

    return safe;
  }

  interface Style extends CssResource {

    String log_header();
    String log_entry();
    String single_line();
    String row();
    String highlite();
  }
}
