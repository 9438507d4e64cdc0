package rs.zendenix.icmynet.view.framework.client.ui.login;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Panel that contains UI for framework login.
 */
public class Login extends PopupPanel {

	/**
	 * UiBinder wiring.
	 */
	interface Binder extends UiBinder<Widget, Login> {
	}

	/**
	 * UiBinder wiring.
	 */
	private static Binder uiBinder = GWT.create(Binder.class);

	/**
	 * Form. Populated by form from module html.
	 */
	@UiField(provided = true)
	FormPanel loginForm;

	/**
	 * Form message. If not empty, user can be notified, for example, about invalid login, blocked account or other important information.
	 */
	@UiField
	Label message;

	/**
	 * Login request handler. Fired when the login form is submitted.
	 */
	protected LoginSubmitHandler handler;

	public Login() {

		// Reset page cursor:
		Element body = DOM.getElementById("body");
		body.getStyle().setCursor(Style.Cursor.AUTO);
	
		// Remove loading animation from first load:
		Element loadingElement = DOM.getElementById("loading_container");
		loadingElement.getStyle().setDisplay(Style.Display.NONE);
		
		// Wrap form from html:
		loginForm = FormPanel.wrap(DOM.getElementById("login_form"));

		setAutoHideEnabled(false);
		setAnimationEnabled(true);
		setStylePrimaryName("none");

		setWidth("355px");
		setHeight("230px");

		setWidget(uiBinder.createAndBindUi(this));

		loginForm.setAction(GWT.getModuleBaseURL() + "loginservice");
		loginForm.addSubmitHandler(new FormPanel.SubmitHandler() {

			@Override
			public void onSubmit(FormPanel.SubmitEvent event) {
				handler.onLoginSubmit();
			}

		});
	}

	public String getUsername() {
		return getValue("login_username");
	}

	public String getPassword() {
		return getValue("login_password");
	}

	public boolean getRememberMe() {
		return getChecked("login_rememberme");
	}

	public void addLoginSubmitHandler(LoginSubmitHandler handler) {
		this.handler = handler;
	}

	public void setEnabled(boolean enabled) {

		DOM.setElementPropertyBoolean(DOM.getElementById("login_submit"), "disabled", !enabled);
	}

	/**
	 * Set login form message. Custom messages are allowed.
	 * 
	 * @param msg New message.
	 */
	public void setMessage(String msg) {

		message.removeStyleName("framework_login_warning");

		message.setText(msg);
	}

	/**
	 * Set login form message as a warning for the user. Custom messages are allowed.
	 * 
	 * @param msg New warning.
	 */
	public void setWarning(String msg) {

		message.addStyleName("framework_login_warning");

		message.setText(msg);
	}

	/**
	 * Handler for login form submit.
	 */
	public static interface LoginSubmitHandler {
		public void onLoginSubmit();
	}

	protected native String getValue(String id)
    /*-{
        return $doc.getElementById(id).value;
    }-*/;

	protected native boolean getChecked(String id)
    /*-{
    	return $doc.getElementById(id).checked;
    }-*/;

	protected native void setValue(String id, String value)
    /*-{
    	$doc.getElementById(id).value = value;
    }-*/;

}
