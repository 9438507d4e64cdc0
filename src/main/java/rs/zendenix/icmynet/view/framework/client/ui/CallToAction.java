/*
 * Shows sales buttons that depend on the account. The constructor styles three buttons and asks
 * the server for the license properties. When the reply arrives, showcase users get the
 * request-demo and download buttons, trial-license users get the get-quote button, and others get
 * none. The caller's handler is then told whether any button was shown. Each button opens its page
 * in a new window.
 */
package rs.zendenix.icmynet.view.framework.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.command.GetLicensePropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.command.GetLicensePropertiesResponse;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;

public class CallToAction extends Composite {

	private static final String GET_QUOTE_URL = "https://www.product.example/get-quote";
	
	private static final String REQUEST_DEMO_URL = "https://www.product.example/products/netflow-analyzer/request-demo";
	private static final String DOWNLOAD_URL = "https://www.product.example/download-30-days-free-trial";
	
	private static CallToActionUiBinder uiBinder = GWT.create(CallToActionUiBinder.class);

	interface CallToActionUiBinder extends UiBinder<Widget, CallToAction> {}
	
	/**
	 * Called once the license reply arrives, with true when at least one button was added.
	 */
	interface CheckHandler {
		void onCheck(boolean success);
	}

	interface Style extends CssResource {
		String download();

		String getQuote();

		String requestDemo();
	}

	@UiField HTMLPanel wrapper;
	@UiField Style style;

	private Button download = new Button(GeneralMessages.instance.mainPanelButtonDownload());
	private Button requestDemo = new Button(GeneralMessages.instance.mainPanelButtonRequestDemo());
	private Button getQuote = new Button(GeneralMessages.instance.mainPanelButtonGetQuote());

	private static final String TRIAL_LICENSE_KEY = "TRIAL";
	
	public static final int OFFSET_WIDTH = 250;
	/**
	 * Stays false until the license reply arrives, so anything read before then sees a non-trial
	 * account.
	 */
	private boolean isTrialLicense = false;

	public CallToAction(final CheckHandler handler) {
		initWidget(uiBinder.createAndBindUi(this));

		download.setStylePrimaryName(style.download());
		requestDemo.setStylePrimaryName(style.requestDemo());
		getQuote.setStylePrimaryName(style.getQuote());
		
		GetLicensePropertiesCommand cmd = new GetLicensePropertiesCommand(Framework.getSession("misc")); //$NON-NLS-1$
		Framework.execute(cmd, new ServiceResponse<GetLicensePropertiesResponse>() {

			public void onResponse(GetLicensePropertiesResponse result) {
				// Exact, case-sensitive match against "TRIAL"; calling equals on the constant also
				// handles a null type.
				isTrialLicense = TRIAL_LICENSE_KEY.equals(result.getLicenseProperties().getType());
				
				// Showcase wins: a showcase user on a trial license sees demo and download, not
				// get quote.
				if (isDemo()) {
					wrapper.add(requestDemo);
					wrapper.add(download);
				} else if (isTrialLicense) {
					wrapper.add(getQuote);
				}
				handler.onCheck(isDemo() || isTrialLicense);
			}
		});
		
		
		
		// Click handlers are bound at once; the buttons may join the wrapper later, when the reply
		// comes in.
		bindHandlers();
	}

	private void bindHandlers() {
		download.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// "_blank" opens a new window, and the empty feature string passes no window
				// options.
				Window.open(DOWNLOAD_URL, "_blank", ""); //$NON-NLS-1$ //$NON-NLS-2$
			}
		});
		requestDemo.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				Window.open(REQUEST_DEMO_URL, "_blank", ""); //$NON-NLS-1$ //$NON-NLS-2$
			}
		});
		getQuote.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				Window.open(GET_QUOTE_URL, "_blank", ""); //$NON-NLS-1$ //$NON-NLS-2$
			}
		});
	}

	private boolean isDemo() {
		return Framework.getUserPrivileges().isShowCase();
	}
	
	/**
	 * Until the license reply arrives, only the showcase privilege can make this true.
	 */
	public boolean shouldBeVisible() {
		return Framework.getUserPrivileges().isShowCase() || isTrialLicense;
	}
	
}
