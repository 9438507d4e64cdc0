/*
 * Shows a selected time range as a text label with a calendar icon, and opens a Picker popup below
 * the label when either one is left-clicked. The current Timeframe is kept here. When the popup
 * closes, its start and end dates and its selected time window are turned into a new Timeframe,
 * the label is refreshed and the popup is seeded again. A single TimeChangeHandler is told only
 * when the new Timeframe is not equal to the old one. A TimeWindowSettingsEvent replaces the date
 * format used to show custom ranges.
 */
package rs.zendenix.icmynet.view.framework.client.ui.time;

import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.LayoutPanel;

import java.util.Date;

import rs.zendenix.icmynet.view.commons.locale.EnumTranslator;
import rs.zendenix.icmynet.view.commons.panel.CustomPopupPanel;
import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.commons.util.state.Timewindow;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.state.timeframe.TimeframeFactory;
import rs.zendenix.icmynet.view.framework.client.ui.resource.TimeIntervalClientBundle;

/**
 * TimeIntervalPicker component.
 * Contains a Label and an Image. Clicking on either of them opens the picker popup.
 */
public class DateTimePicker extends LayoutPanel  {

	/**
	 * Current range. It starts as now to now and is replaced by setTimeframe or when the popup
	 * closes.
	 */
	private Timeframe timeframe;
	
	/**
	 * Only one listener is kept; addTimeChangeHandler replaces any earlier one.
	 */
	private TimeChangeHandler handler = null;
	private Label display;
	private Image image;
	private Picker picker;
	private DateTimeFormat format;
	
	public DateTimePicker (){
		//date format
		String displayFormat = (String) Framework.getState().getActiveItem("DATE_FORMAT");
		if (displayFormat == null) {
			displayFormat = "dd. MMM yyyy";
		}
		// The ", HH:mm" time part is always appended, so DATE_FORMAT must hold only the date part.
		// The format set on a TimeWindowSettingsEvent gets the same suffix.
		format = DateTimeFormat.getFormat(displayFormat+", HH:mm");
		//display components
		display = new Label();
		image = new Image(TimeIntervalClientBundle.instance.calendarClosed());
		timeframe = TimeframeFactory.from(new Date(), new Date());
		//picker popup
		picker = new Picker(timeframe.getStart(), timeframe.getEnd());
		picker.setStylePrimaryName("timeIntervalPicker");
		// Runs on every close, whether from apply, cancel, a preset choice or a glass click, and
		// reads whatever start, end and window the popup holds at that moment.
		picker.addCloseHandler(new CloseHandler<CustomPopupPanel>() {
			@Override
			public void onClose(CloseEvent<CustomPopupPanel> event) {
				setTimeframeFromPicker(picker.getValueFrom(), picker.getValueTo(), getSelectedTimewindow());
				image.setResource(TimeIntervalClientBundle.instance.calendarClosed());
			}
			
		});
		setStylePrimaryName("timeIntervalDateTimePicker");
		image.setStylePrimaryName("timeIntervalImage");
		display.setStylePrimaryName("timeIntervalTextBox");
		display.setText(selectedTime());
		//draw
		add(display);
		add(image);
		// The label fills the panel except the 17 px on the right where the icon sits, so at 301
		// px wide the label is 284 px.
		setPixelSize(301, 20);
		setWidgetLeftRight(display, 0, Style.Unit.PX, 17, Style.Unit.PX);
		setWidgetTopBottom(display, 0, Style.Unit.PX, 0, Style.Unit.PX);
		setWidgetRightWidth(image,0,Style.Unit.PX,17,Style.Unit.PX);
		setWidgetTopBottom(image, 0, Style.Unit.PX, 0, Style.Unit.PX);
		//click on picker and image
		display.addMouseDownHandler(new MouseDownHandler() {
			
			@Override
			public void onMouseDown(MouseDownEvent event) {
				// Only the left button opens the popup, placed at the label's bottom-left corner.
				if(event.getNativeButton()==NativeEvent.BUTTON_LEFT){
					Element el = display.getElement();
					picker.setPopupPosition(el.getAbsoluteLeft(), el.getAbsoluteBottom());
					// The popup is 6 px narrower than this panel, e.g. 295 px at the 301 px size
					// set above. The image click sets the same width.
					picker.setWidth((getOffsetWidth()-6)+"px");
					picker.show();
					// The opened icon stays until the close handler swaps it back.
					image.setResource(TimeIntervalClientBundle.instance.calendarOpened());
				}
			}
		});
		image.addMouseDownHandler(new MouseDownHandler() {
			
			@Override
			public void onMouseDown(MouseDownEvent event) {
				if(event.getNativeButton()==NativeEvent.BUTTON_LEFT){
					Element el = display.getElement();
					picker.setPopupPosition(el.getAbsoluteLeft(), el.getAbsoluteBottom());
					picker.setWidth((getOffsetWidth()-6)+"px");
					picker.show();
					image.setResource(TimeIntervalClientBundle.instance.calendarOpened());
				}
			}
		});
		
		Framework.addEventHandler(TimeWindowSettingsEvent.TYPE,new TimeWindowSettingsHandler() {
			@Override
			public void onTimeWindowSettings(TimeWindowSettingsEvent event) {
				format = DateTimeFormat.getFormat(event.getDateFormat()+", HH:mm");
				// Preset windows show their translated name rather than dates, so only a custom
				// range needs reformatting.
				if (picker.getSelectedTimewindow() == Timewindow.CUSTOM) {
					display.setText(selectedTime());
				}
			}
		});
	}
	
	/**
	 * Sets new time to picker
	 * @param timeframe
	 */
	public void setTimeframe (Timeframe timeframe) {
		this.timeframe = timeframe;
		updateDisplayText(timeframe.getTimewindow());
		updatePicker(timeframe);
	}
	
	/**
	 * As picker updates timeInterval create timeframe
	 * @param dateFrom
	 * @param dateTo
	 * @param tw
	 */
	private void setTimeframeFromPicker (Date dateFrom, Date dateTo, Timewindow tw) {
		// Kept for the comparison below, so the listener is not called when the range did not
		// change.
		Timeframe old = this.timeframe;
		if (isCustom(tw)) {
			timeframe = TimeframeFactory.from(dateFrom, dateTo);
		} else {
			// A preset is rebuilt from the window alone, so the popup's dates are ignored and the
			// range is computed at this moment.
			timeframe = TimeframeFactory.from(tw);
		}
		
		updateDisplayText(tw);
		// Pushes the rebuilt timeframe back so the popup opens again with the same values.
		updatePicker(timeframe);
		if (handler!=null && !timeframe.equals(old)) {
			handler.onChange(timeframe);
		}
	}
	
	/**
	 * Update picker
	 * @param timeframe
	 */
	private void updatePicker (Timeframe timeframe) {
		picker.setStartEndTime(timeframe.getStart(), timeframe.getEnd(), timeframe.getTimewindow());
	}
	
	private boolean isCustom (Timewindow tw) {
		return Timewindow.CUSTOM.equals(tw);
	}
	
	public Timewindow getSelectedTimewindow () {
		return picker.getSelectedTimewindow();
	}
	
	public void addTimeChangeHandler (TimeChangeHandler handler) {
		this.handler = handler;
	}
	
	/**
	 * Custom ranges show their formatted dates; any other window shows its translated name.
	 */
	private void updateDisplayText (Timewindow tw) {		
		if (isCustom(tw)) {
			display.setText(selectedTime());
		} else {
			display.setText(new EnumTranslator().getText(tw));
		}
			
		
	}
	
	/**
	 * Joins the formatted start and end with a spaced dash, so with the default format the text
	 * reads as two "dd. MMM yyyy, HH:mm" values separated by "   -   ".
	 */
	private String selectedTime() {
		return format.format(timeframe.getStart())+
					"   -   "+
					format.format(timeframe.getEnd());
	
	}

}
