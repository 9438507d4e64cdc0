package rs.zendenix.icmynet.view.commons.input;

import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.dom.client.HasKeyUpHandlers;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.HasValueChangeHandlers;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.TextBoxBase;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.view.commons.input.resource.DefaultInputBundle;
import rs.zendenix.icmynet.view.commons.input.validator.ValueValidator;

/**
 * A text (or password) box checked by validators, which run in the order added; the first error
 * wins. validate() always runs them. With auto-validation on (the default) the box also validates
 * itself on change, and getText/getValue validate before returning; with it off they return the
 * text unchecked.
 */
public class SmartTextBox extends Composite
		implements HasChangeHandlers, HasKeyUpHandlers, HasValueChangeHandlers<String> {

	private final DefaultInputBundle.Css css = DefaultInputBundle.instance.css();
	private final TextBoxBase box;
	private final Label message = new Label();
	private final List<ValueValidator> validators = new ArrayList<ValueValidator>();
	private boolean autoValidate = true;
	private boolean showValidationError = true;
	private String context;

	public SmartTextBox() {
		this(false);
	}

	public SmartTextBox(boolean password) {
		css.ensureInjected();
		box = password ? new PasswordTextBox() : new TextBox();
		box.addChangeHandler(event -> {
			if (autoValidate) {
				try {
					validate();
				} catch (InvalidInputException e) {
					// the message is shown next to the box
				}
			}
		});
		message.setStyleName(css.validationMessage());
		message.setVisible(false);
		FlowPanel panel = new FlowPanel();
		panel.setStyleName(css.smartTextBox());
		panel.add(box);
		panel.add(message);
		initWidget(panel);
	}

	public String getText() throws InvalidInputException {
		if (autoValidate) {
			validate();
		}
		return box.getText();
	}

	public String getValue() throws InvalidInputException {
		return getText();
	}

	public String getUncheckedTextValue() {
		return box.getText();
	}

	/**
	 * null is shown as empty text.
	 */
	public void setText(String text) {
		box.setText(text == null ? "" : text);
	}

	/**
	 * On failure marks the box, shows the error (unless switched off) and throws it, prefixed with
	 * the context, e.g. "Device name: This field is required.".
	 */
	public void validate() throws InvalidInputException {
		for (ValueValidator validator : validators) {
			String error = validator.validate(box.getText());
			if (error != null) {
				box.addStyleName(css.invalidInput());
				message.setText(error);
				message.setVisible(showValidationError);
				throw new InvalidInputException(context == null || context.isEmpty() ? error : context + ": " + error);
			}
		}
		clearVadidationMessage();
	}

	public void clearVadidationMessage() {
		box.removeStyleName(css.invalidInput());
		message.setText("");
		message.setVisible(false);
	}

	public void addValidator(ValueValidator validator) {
		validators.add(validator);
	}

	public void removeAllValidators() {
		validators.clear();
	}

	public void setAutoValidate(boolean autoValidate) {
		this.autoValidate = autoValidate;
	}

	public void setShowValidationError(boolean showValidationError) {
		this.showValidationError = showValidationError;
	}

	/**
	 * The field's display name, put before validation errors.
	 */
	public void setContext(String context) {
		this.context = context;
	}

	public void setPlaceholder(String placeholder) {
		box.getElement().setAttribute("placeholder", placeholder == null ? "" : placeholder);
	}

	public void setEnabled(boolean enabled) {
		box.setEnabled(enabled);
	}

	public void setReadOnly(boolean readOnly) {
		box.setReadOnly(readOnly);
	}

	public void setFocus(boolean focused) {
		box.setFocus(focused);
	}

	@Override
	public HandlerRegistration addChangeHandler(ChangeHandler handler) {
		return box.addChangeHandler(handler);
	}

	@Override
	public HandlerRegistration addKeyUpHandler(KeyUpHandler handler) {
		return box.addKeyUpHandler(handler);
	}

	@Override
	public HandlerRegistration addValueChangeHandler(ValueChangeHandler<String> handler) {
		return box.addValueChangeHandler(handler);
	}
}
