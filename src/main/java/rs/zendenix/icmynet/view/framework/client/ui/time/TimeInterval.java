/*
 * Builds a time-range toolbar that combines a date/time picker with back, forward and
 * history-dropdown buttons, and keeps it in step with the timeframe history held in
 * Framework.getState(). When the user changes the picker, the new timeframe is stored and
 * broadcast as a TimeSelectionEvent with this widget as its source, and then the arrow buttons are
 * re-enabled from the history's hasFuture and hasHistory flags. The arrows and the history popup
 * move the shared history first and then call refresh. Refresh pushes the chosen timeframe into
 * the picker and the popup without firing an event. TimeSelectionEvents from other sources also go
 * through refresh, so several toolbars stay aligned.
 */
package rs.zendenix.icmynet.view.framework.client.ui.time;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.panel.HistoryPanel;
import rs.zendenix.icmynet.view.commons.panel.events.HistorySelectionHandler;
import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;
import rs.zendenix.icmynet.view.framework.client.state.TimeSelectionEvent;
import rs.zendenix.icmynet.view.framework.client.ui.resource.TimeIntervalClientBundle;

public class TimeInterval extends Composite {

    interface Binder extends UiBinder<Widget, TimeInterval> {
    }

    private static Binder uiBinder = GWT.create(Binder.class);

    @UiField
    DockLayoutPanel mainPanel;

    @UiField
    ImageButton history;

    @UiField
    ImageButton prev;

    @UiField
    ImageButton next;

    /**
     * Marked as provided, so UiBinder uses the instance the constructor assigns instead of
     * creating its own; it must be non-null before createAndBindUi runs.
     */
    @UiField(provided = true)
    DateTimePicker dateTimePicker;

    /**
     * The last timeframe picked here or pushed in through refresh; it stays null until the first
     * such change.
     */
    private Timeframe timeframe;

    private HistoryPanel historyPanel;

    public TimeInterval() {
        // Injects the bundle's CSS before any widget is built.
        TimeIntervalClientBundle.instance.timeIntervalCss().ensureInjected();
        // Has to come before createAndBindUi because the field is provided rather than created by
        // the binder.
        dateTimePicker = new DateTimePicker();
        initWidget(uiBinder.createAndBindUi(this));
        mainPanel.setStylePrimaryName("timeIntervalStyle");

        historyPanel = new HistoryPanel();
        // The popup is filled with the timeframes the shared history returns at construction time.
        historyPanel.setHistoryList(Framework.getState().getTimeframeHistory().getAllTimeframes());
        historyPanel.setWidth("324px");

        ButtonClientBundle instance = GWT.create(ButtonClientBundle.class);

        history.addStyleName("controlButtons");
        history.setTitle(GeneralMessages.instance.timepickerGoBackTo());

        prev.addStyleName("controlButtons");
        prev.setTitle(GeneralMessages.instance.timepickerGoBackToPrevious());

        next.addStyleName("controlButtons");
        next.setTitle(GeneralMessages.instance.timepickerGoForwardToNext());

        history.setImageResource(instance.down());
        prev.setImageResource(instance.back(), instance.backDisabled());
        next.setImageResource(instance.forward(), instance.forwardDisabled());

        // Each arrow starts enabled only if the shared history has entries ahead of or behind the
        // current one.
        next.setEnabled(Framework.getState().getTimeframeHistory().hasFuture());
        prev.setEnabled(Framework.getState().getTimeframeHistory().hasHistory());

        dateTimePicker.addTimeChangeHandler(new TimeChangeHandler() {
            @Override
            public void onChange(Timeframe timeframe) {
                TimeInterval.this.timeframe = timeframe;
                // Fires with this widget as the source, so the TimeSelectionEvent handler below
                // skips it and does not push the same timeframe back into the picker.
                Framework.fireEventFromSource(new TimeSelectionEvent(timeframe), TimeInterval.this);
                // After a fresh pick, the first row of the history popup is highlighted.
                TimeInterval.this.historyPanel.setSelectedIndex(0);
                TimeInterval.this.next.setEnabled(Framework.getState().getTimeframeHistory().hasFuture());
                TimeInterval.this.prev.setEnabled(Framework.getState().getTimeframeHistory().hasHistory());
            }
        });

        prev.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                Timeframe tf = Framework.getState().goToPreviousTimeframe();
                // Only a non-null result updates this widget; a null one leaves the view
                // unchanged.
                if (tf != null) {
                    TimeInterval.this.setTimeframe(tf);
                }
            }
        });

        next.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                Timeframe tf = Framework.getState().goToNextTimeframe();
                if (tf != null) {
                    TimeInterval.this.setTimeframe(tf);
                }
            }
        });

        history.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                Element el = TimeInterval.this.history.getElement();
                // Right-aligns the 324px popup near the button and opens it just below. Example: a
                // button with absolute left 900 and width 24 gives 900 - 328 + 24 = 596, so the
                // popup spans 596 to 920 against the button's right edge at 924.
                TimeInterval.this.historyPanel.setPopupPosition(el.getAbsoluteLeft() - 328 + el.getOffsetWidth(), el.getAbsoluteBottom());
                TimeInterval.this.historyPanel.show();
            }
        });

        historyPanel.addHistorySelectionHandler(new HistorySelectionHandler() {
            @Override
            public void onHistorySelection(Object item) {
                Timeframe tf = (Timeframe) item;
                // Choosing the timeframe that is already current does nothing. Otherwise the
                // history is shifted first, so that refresh reads the new hasFuture and hasHistory
                // state.
                if (!Framework.getState().getTimeframe().equals(tf)) {
                    Framework.getState().getTimeframeHistory().shiftToTimeframe(tf);
                    TimeInterval.this.setTimeframe(tf);
                }
            }
        });

        Framework.addEventHandler(TimeSelectionEvent.TYPE, new TimeSelectionEvent.Handler() {
                    @Override
                    public void onTimeSelection(TimeSelectionEvent event) {
                        // Skips its own events, because onChange has already applied them locally.
                        if (TimeInterval.this == event.getSource())
                            return;
                        TimeInterval.this.refresh(event.getTimeframe());
                    }
                }
        );


    }

    public Timeframe getTimeframe() {
        return timeframe;
    }


    /**
     * Only delegates to refresh, so no TimeSelectionEvent is fired and other listeners are not
     * told.
     */
    public void setTimeframe(Timeframe timeframe) {
        refresh(timeframe);
    }

    /**
     * Updates the stored timeframe, the picker, the popup selection and both arrows without
     * broadcasting. The buttons, the popup and events from other sources all use it.
     */
    private void refresh(Timeframe timeframe) {
        this.timeframe = timeframe;
        dateTimePicker.setTimeframe(timeframe);
        historyPanel.setSelected(timeframe);
        next.setEnabled(Framework.getState().getTimeframeHistory().hasFuture());
        prev.setEnabled(Framework.getState().getTimeframeHistory().hasHistory());
    }
}
