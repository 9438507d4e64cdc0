/*
 * Popup for choosing a time range, either by choosing a preset time window from a list or by
 * setting start and end with two calendars and hour and minute spinners. The confirmed range lives
 * in valueFrom and valueTo. update copies it into the widgets, and pick reads the widgets back,
 * checks them and copies them into the fields only when they are valid. A manual edit of a
 * calendar day or a spinner switches the list to the custom window, while choosing a preset loads
 * its range and closes the popup. Seconds and milliseconds have no widget and are carried in the
 * four int fields.
 */
package rs.zendenix.icmynet.view.framework.client.ui.time;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.user.datepicker.client.DatePicker;

import java.util.Date;

import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog;
import rs.zendenix.icmynet.view.commons.input.CustomListBox;
import rs.zendenix.icmynet.view.commons.locale.EnumTranslator;
import rs.zendenix.icmynet.view.commons.panel.CustomPopupPanel;
import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.commons.util.state.Timewindow;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;
import rs.zendenix.icmynet.view.framework.client.state.timeframe.TimeframeFactory;

/**
 * Custom time picker.
 * 
 */
public class Picker extends CustomPopupPanel{
		interface Binder extends UiBinder<Widget, Picker>{}
		private static Binder uiBinder = GWT
				.create(Binder.class);
		
		@UiField CustomListBox range;
		@UiField Label labelFrom;
		@UiField Label labelTo;
		
		@UiField DatePicker dateFrom;
		/**
		 * These spinners are marked provided, so the constructor must create them before
		 * createAndBindUi runs.
		 */
		@UiField(provided=true) Spinner hoursFrom;
		@UiField(provided=true) Spinner minutesFrom;
		@UiField DatePicker dateTo;
		@UiField(provided=true) Spinner hoursTo;
		@UiField(provided=true) Spinner minutesTo;
		@UiField ImageButton apply;
		@UiField ImageButton cancel;
		
		private Date valueFrom;
		private Date valueTo;
		
		/**
		 * Seconds and milliseconds of start and end, which pick adds to the spinner hours and
		 * minutes. A manual start edit sets them to 0, and a manual end edit sets 59 and 999 so
		 * the end covers the whole minute.
		 */
		private int secFrom;
		private int miliSecFrom;
		private int secTo;
		private int miliSecTo;
		
		private ButtonClientBundle instance = GWT.create(ButtonClientBundle.class);
		
		public Picker (Date dFrom, Date dTo) {
			super(false, true);
			valueFrom = dFrom;
			valueTo = dTo;
			setAutoHideEnabled(false);
			setHideOnGlassClick(true);
			setAnimationType(CustomPopupPanel.AnimationType.ROLL_DOWN);
			setAnimationEnabled(true);
			setGlassEnabled(true);
			setGlassStyleName("timeIntervalGlass");
			hoursFrom = new Spinner(24);
			minutesFrom = new Spinner(60);
			hoursTo = new Spinner(24);
			minutesTo = new Spinner(60);
			hoursFrom.setLabel(GeneralMessages.instance.timepickerH());
			hoursTo.setLabel(GeneralMessages.instance.timepickerH());
			minutesFrom.setLabel(GeneralMessages.instance.timepickerMin());
			minutesTo.setLabel(GeneralMessages.instance.timepickerMin());
			add(uiBinder.createAndBindUi(this));
			range.setWidth(160);
			EnumTranslator et = new EnumTranslator();
			// Entries are added in enum order, so a list index equals the Timewindow ordinal;
			// setStartEndTime and getSelectedTimewindow rely on this.
			for(Timewindow tw: Timewindow.values()) {
				range.addItem(et.getText(tw));
			}
			
			selectDefaultTimewindow();	
			range.addChangeHandler(new ChangeHandler() {
				@Override
				public void onChange(ChangeEvent event) {
					// Choosing custom keeps the popup open for editing. Any other choice loads
					// that preset and closes the popup, which lets the owner's close handler read
					// it.
					if(!isCustomTimewindowSelected()){
						setPredefinedTime(getSelectedTimewindow());
						hide();
					}
				}
			});
			dateFrom.addValueChangeHandler(new ValueChangeHandler<Date>() {
				@Override
				public void onValueChange(ValueChangeEvent<Date> event) {
					// Picking a day other than the stored start switches to custom and moves the
					// start to midnight of that day. Other clicks in the calendar keep the time.
					if(dateFrom.getValue().getTime()!=valueFrom.getTime()){
						selectDefaultTimewindow();
						hoursFrom.setValue(0);
						minutesFrom.setValue(0);
						secFrom = 0;
						miliSecFrom = 0;
					}
				}
			});
			dateTo.addValueChangeHandler(new ValueChangeHandler<Date>() {
				@Override
				public void onValueChange(ValueChangeEvent<Date> event) {
					Date calednarDate = dateTo.getValue();
					// An end day other than the stored one switches to custom. If that day is
					// today, the end is set to the current time; otherwise it is set to
					// 23:59:59.999 of that day.
					if(calednarDate.getTime()!=valueTo.getTime()){
						Date now = new Date();
						if(calednarDate.getYear()==now.getYear() && calednarDate.getMonth()==now.getMonth() &&
								calednarDate.getDate()==now.getDate()){
							hoursTo.setValue(now.getHours());
							minutesTo.setValue(now.getMinutes());
							secTo = now.getSeconds();
							// Milliseconds within the current second, for example a time value
							// ending in 1234 gives 234.
							miliSecTo = (int) (now.getTime()%1000);
						}
						else {
							hoursTo.setValue(23);
							minutesTo.setValue(59);
							secTo = 59;
							miliSecTo = 999;
						}
						selectDefaultTimewindow();
					}
					
				}
			});
			
			// These fire only for arrow clicks and typed input, not for Spinner.setValue, so
			// update and the calendar handlers can set the spinners without switching to custom.
			hoursFrom.addChangeHandler(new SpinnerChangeHandler() {
				@Override
				public void onChange() {
					selectDefaultTimewindow();
					secFrom = 0;
					miliSecFrom = 0;
				}
			});
			minutesFrom.addChangeHandler(new SpinnerChangeHandler() {
				@Override
				public void onChange() {
					selectDefaultTimewindow();
					secFrom = 0;
					miliSecFrom = 0;
				}
			});
			hoursTo.addChangeHandler(new SpinnerChangeHandler() {
				@Override
				public void onChange() {
					selectDefaultTimewindow();
					secTo = 59;
					miliSecTo = 999;
				}
			});
			minutesTo.addChangeHandler(new SpinnerChangeHandler() {
				@Override
				public void onChange() {
					selectDefaultTimewindow();
					secTo = 59;
					miliSecTo = 999;
				}
			});
			range.addStyleName("timeIntervalRangeBox");
			labelFrom.setStylePrimaryName("timeIntervalLabel");
			labelTo.setStylePrimaryName("timeIntervalLabel");
			dateFrom.setStylePrimaryName("timeIntervalCalendar");
			dateTo.setStylePrimaryName("timeIntervalCalendar");
			apply.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					// The popup stays open while the range is invalid.
					if(pick())hide();
				}
			});
			cancel.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					hide();
				}
			});
			apply.setImageResource(instance.ok());
			cancel.setImageResource(instance.cancel());
		}
		
		
		/**
		 * Builds start and end from each calendar day plus the spinner hours and minutes and the
		 * stored seconds, then cuts the result to a whole second and adds the stored milliseconds.
		 * For example, 08:30 with 0 and 0 gives 08:30:00.000, and 17:45 with 59 and 999 gives
		 * 17:45:59.999. Shows an error and returns false if start is after end or if either lies
		 * after the current time; only otherwise are the stored values replaced.
		 */
		private boolean pick(){
			Date temp = dateFrom.getValue();
			temp.setHours(hoursFrom.getValue());
			temp.setMinutes(minutesFrom.getValue());
			temp.setSeconds(secFrom);
			long tempLong = (temp.getTime()/1000)*1000+miliSecFrom;
			Date start = new Date(tempLong);
			
			temp = dateTo.getValue();
			temp.setHours(hoursTo.getValue());
			temp.setMinutes(minutesTo.getValue());
			temp.setSeconds(secTo);
			tempLong = (temp.getTime()/1000)*1000+miliSecTo;
			Date end = new Date(tempLong);
			
			if(start.after(end)){
				AdvancedInfoDialog dialog = new AdvancedInfoDialog(GeneralMessages.instance.popupStartTimeError(), 
						AdvancedInfoDialog.Level.ERR, AdvancedInfoDialog.AdvancedDialogType.OK);
				dialog.setTitle(GeneralMessages.instance.timepickerInvalidTimeWindow());
				dialog.show();
				return false;
			}
			else {
				Date now = new Date(System.currentTimeMillis());
				if(start.after(now) || end.after(now)) {
					AdvancedInfoDialog dialog = new AdvancedInfoDialog(GeneralMessages.instance.popupEndTimeError(), 
							AdvancedInfoDialog.Level.ERR, AdvancedInfoDialog.AdvancedDialogType.OK);
					dialog.setTitle(GeneralMessages.instance.timepickerInvalidTimeWindow());
					dialog.show();
					return false;
				} else {
					valueFrom = start;
					valueTo = end;
				}
			}

			return true;
		}

		public Date getValueFrom () {
			return valueFrom;
		}
		
		public Date getValueTo () {
			return valueTo;
		}

		public void setStartEndTime (Date dateFrom, Date dateTo, Timewindow tw) {
			// Selects the list entry whose index is the window's ordinal.
			range.setSelectedIndex(tw.ordinal());
			valueFrom = dateFrom;
			valueTo = dateTo;
			update();
		}
		
		@Override
		public void show() {
			super.show();
			if(!isCustomTimewindowSelected())
				setPredefinedTime(getSelectedTimewindow());
			update();
		}
		
		/**
		 * Copies the stored range into the widgets and the seconds fields without firing calendar
		 * change events, then shows each calendar on the month of its value.
		 */
		private void update(){
			dateFrom.setValue(valueFrom, false);
			hoursFrom.setValue(valueFrom.getHours());
			minutesFrom.setValue(valueFrom.getMinutes());
			secFrom = valueFrom.getSeconds();
			miliSecFrom = (int) (valueFrom.getTime()%1000);
			dateTo.setValue(valueTo, false);
			hoursTo.setValue(valueTo.getHours());
			minutesTo.setValue(valueTo.getMinutes());
			secTo = valueTo.getSeconds();
			miliSecTo = (int) (valueTo.getTime()%1000);
			
			dateFrom.setCurrentMonth(valueFrom);
			dateTo.setCurrentMonth(valueTo);
		}
		
		/**
		 * Loads the current range for a preset from the factory and shows it.
		 */
		private void setPredefinedTime(Timewindow timewindow){
			Timeframe timeframe = TimeframeFactory.from(timewindow);
			valueFrom = timeframe.getStart();
			valueTo = timeframe.getEnd();
			update();
		}
		
		public Timewindow getSelectedTimewindow() {
			return Timewindow.values()[range.getSelectedIndex()];
		}
		
		private int getCustomTimewindowIndex(){
			return Timewindow.CUSTOM.ordinal();
		}
		
		/**
		 * Selects the custom entry; every manual edit calls this.
		 */
		private void selectDefaultTimewindow() {
			range.setSelectedIndex(getCustomTimewindowIndex());
		}
		
		public boolean isCustomTimewindowSelected(){
			return getSelectedTimewindow()==Timewindow.CUSTOM;
		}
}
