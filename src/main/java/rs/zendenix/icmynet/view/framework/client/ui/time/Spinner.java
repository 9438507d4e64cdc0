/*
 * A two-digit number input for values from 0 to max minus one, changed by typing or by up and down
 * arrow images that wrap around. The int value is the source of truth, and the text box is
 * rewritten from it after each change. Arrow clicks and typed changes notify one
 * SpinnerChangeHandler, while setValue called from code does not.
 */
package rs.zendenix.icmynet.view.framework.client.ui.time;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.framework.client.ui.resource.TimeIntervalClientBundle;

/**
 * Specific spinner for Custom timewindow. Component consists of textbox and to define value
 * for the box user can enter data value or can press on up and down arrow.
 * 
 */
public class Spinner extends Composite {
	interface Binder extends UiBinder<Widget, Spinner>{}
	private static Binder uiBinder = GWT.create(Binder.class);
	private TimeIntervalClientBundle instance = GWT.create(TimeIntervalClientBundle.class);
	
	@UiField TextBox text;
	@UiField Image increase;
	@UiField Image decrease;
	@UiField Label label;
	
	/**
	 * Kept between 0 and max minus one, so max 24 allows 0 to 23.
	 */
	private int value;
	private int max;
	private SpinnerChangeHandler handler;
	
	public Spinner (int max) {
		this.max = max;
		initWidget(uiBinder.createAndBindUi(this));
		text.setStylePrimaryName("timeIntervalInput");
		setStylePrimaryName("timeIntervalSpinner");
		increase.setResource(instance.up());
		decrease.setResource(instance.down());
		increase.getElement().getStyle().setVerticalAlign(Style.VerticalAlign.TOP);
		decrease.getElement().getStyle().setVerticalAlign(Style.VerticalAlign.TOP);
		// Runs before any handler is set, so building the spinner notifies no one.
		updateBox();
		increase.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				increase();
			}
		});
		decrease.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				decrease();
			}
		});
		text.addChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(ChangeEvent event) {
				// The handler fires even when the typed text is rejected and the value stays the
				// same.
				setValue(text.getText());
				if (handler != null)
					handler.onChange();
			}
		});
	}
	
	public void addChangeHandler (SpinnerChangeHandler handler) {
		this.handler = handler;
	}
	
	public void setValue (int value) {
		if (value>=0 && value<max) {
			this.value = value;
		}	
		// Passing false stops the text box from firing a value change event, and no
		// SpinnerChangeHandler is called here.
		text.setValue(NumberFormat.getFormat("00").format(value),false);
	}
	
	public int getValue () {
		return value;
	}
	
	public void setImageResources (ImageResource plus, ImageResource minus) {
		increase.setResource(plus);
		decrease.setResource(minus);
	}
	
	/**
	 * Wraps at the top: with max 24, 23 becomes 24, which is reset to 0.
	 */
	private void increase () {
		value++;
		if (value>=max) {
			value = 0;
		}	
		updateBox();
	}

	/**
	 * Wraps at the bottom: 0 becomes -1, which is reset to max minus one, for example 59 for
	 * minutes.
	 */
	private void decrease () {
		value--;
		if (value<0) {
			value = max-1;
		}
		updateBox();
	}
	
	public void setLabel (String text) {
		label.setText(text);
	}
	
	/**
	 * Text that does not parse or is out of range leaves the value as it was and rewrites the box
	 * from it, so typing 75 in a minute spinner shows the previous value again.
	 */
	private void setValue (String v) {
		try {
			int newValue = Integer.parseInt(v);
			if (newValue>=0 && newValue<max) {
				value = newValue;
			}
			text.setValue(NumberFormat.getFormat("00").format(value),false);	
		} catch (Exception e) {
			text.setValue(NumberFormat.getFormat("00").format(value),false);
		}
				
	}
	
	/**
	 * Shows the value zero-padded, so 7 shows as 07, then notifies the handler.
	 */
	private void updateBox () {
		text.setText(NumberFormat.getFormat("00").format(value));
		if (handler!=null)
			handler.onChange();
	}
}
