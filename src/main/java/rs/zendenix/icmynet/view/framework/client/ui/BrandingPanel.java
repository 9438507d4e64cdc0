/*
 * Lets the user set the logo and footer that reports are branded with. The constructor binds the
 * form, configures the uploader and loads the stored logo and footer. A successful upload records
 * the bare file name in filename and shows a preview, which replaces whatever image lastImage
 * currently holds in imagePanel. Save sends that name with the footer text and a normalised footer
 * URL. Cancel clears the name and reloads the stored values, so filename and lastImage are the
 * state the handlers share.
 */
package rs.zendenix.icmynet.view.framework.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

import gwtupload.client.IUploadStatus;
import gwtupload.client.IUploader;
import gwtupload.client.PreloadedImage;
import gwtupload.client.SingleUploader;

import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.input.SmartTextBox;
import rs.zendenix.icmynet.view.commons.panel.RequiresActivate;
import rs.zendenix.icmynet.view.commons.tab.AdvancedTabPanel;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.command.branding.GetReportsBrandingPropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.command.branding.GetReportsBrandingPropertiesResponse;
import rs.zendenix.icmynet.view.framework.client.command.branding.SaveReportsBrandingPropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.command.branding.SaveReportsBrandingPropertiesResponse;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralSettingsMessages;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.SettingsItem;
import rs.zendenix.icmynet.view.framework.client.ui.settings.SettingsTabContainer;

/**
 * Branding for reports panel.
 */
public class BrandingPanel extends SettingsTabContainer implements RequiresActivate {

	/**
	 * Created once through deferred binding and shared by every instance of the panel.
	 */
	private static Binder uiBinder = GWT.create(Binder.class);

	interface Binder extends UiBinder<Widget, BrandingPanel> {
	}

	/**
	 * Looked up once, when the class is loaded, rather than on each save.
	 */
	private static String BRANDING_PROPERTIES_SAVED = GeneralSettingsMessages.instance.notificationLogoAndFooterSaved();

	/**
	 * With provided = true the binder uses the instance the constructor assigns, so reportsTab
	 * must be set before createAndBindUi runs.
	 */
	@UiField(provided = true)
	AdvancedTabPanel reportsTab;

	@UiField ImageButton save;
	@UiField ImageButton cancel;

	@UiField ImageButton uploadButton;
	@UiField SingleUploader uploader;

	@UiField HorizontalPanel imagePanel;

	@UiField SmartTextBox footerText;
	@UiField SmartTextBox footerURL;

	private String filename;
	private Widget lastImage = null;

	public BrandingPanel() {
		// Must come before the binder call below, which expects this provided field to be set.
		reportsTab = new AdvancedTabPanel(BAR_HEIGHT, Style.Unit.PX, false, false);
		reportsTab.setAnimationDuration(0);
		super.initWidget(uiBinder.createAndBindUi(this));

		ButtonClientBundle images = GWT.create(ButtonClientBundle.class);
		save.setImageResource(images.ok());
		cancel.setImageResource(images.cancel());

		// Field initializers run before the constructor body, so onFinishUploaderHandler is
		// already set when it is registered here.
		uploader.addOnFinishUploadHandler(onFinishUploaderHandler);

		// customize every little thing of the single uploader
		uploader.setI18Constants(new CustomUploaderConstants());
		// The upload starts as soon as a file is picked, with no separate send step, and its
		// completion drives onFinish.
		uploader.setAutoSubmit(true);
		// set valid extensions to only images
		uploader.setValidExtensions(new String[] {"jpg", "gif", "png"});
		uploader.avoidRepeatFiles(true);

		// Fills the form with the stored logo and footer before the user edits anything.
		getSavedReportsProperties();

		save.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// The command carries the name recorded by the last successful upload, which is
				// null if nothing was uploaded since the last cancel, and then the stored logo is kept.
				SaveReportsBrandingPropertiesCommand cmd = new SaveReportsBrandingPropertiesCommand(Framework.getSession("controlpanel"));
				try {
					cmd.setFileName(filename);
					cmd.setFooterText(footerText.getText());
					cmd.setFooterURL(addHttpToURL(footerURL.getText()));
				} catch (Exception e) {}
				Framework.execute(cmd, new ServiceResponse<SaveReportsBrandingPropertiesResponse>() {

					@Override
					public void onResponse(SaveReportsBrandingPropertiesResponse result) {
						if (result.isSuccess()) {
							Framework.fireEvent(new MessageEvent(MessageType.INFO, BRANDING_PROPERTIES_SAVED));
							// Only the footer fields are reloaded; the uploaded preview stays, and
							// filename is kept, so a second save resends the same name.
							getSavedReportFooter();
						}
					}
				});
			}
		});

		cancel.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// The discarded upload is forgotten, so a later save keeps the stored logo.
				filename = null;
				getSavedReportsProperties();
			}
		});
		// Hands the bound tab panel to the base container once the widget tree exists.
		super.constructor(reportsTab);
	}

	/**
	 * Reacts only when the upload succeeded; any other status, or an exception, leaves filename
	 * and the preview unchanged.
	 */
	private IUploader.OnFinishUploaderHandler onFinishUploaderHandler = new IUploader.OnFinishUploaderHandler() {

		@Override
		public void onFinish(IUploader newUploader) {
			try {
				if (newUploader.getStatus() == IUploadStatus.Status.SUCCESS) {
					String selectedFile = newUploader.getFileInput().getFilename();
					// A null or empty name keeps the earlier filename, but the preview below is
					// still loaded.
					if (selectedFile != null && !selectedFile.isEmpty()) {
						filename = getFileNameFromFullPath(selectedFile);
					}

					// The image is added to the page only after it has finished loading, through
					// showImage.
					new PreloadedImage(newUploader.fileUrl(), showImage);
				}
			} catch (Exception e) {
			}
		}

	};

	/**
	 * Keeps a single image in imagePanel: the previous preview or the stored logo is removed
	 * before the new one is added at 30px high.
	 */
	private PreloadedImage.OnLoadPreloadedImageHandler showImage = new PreloadedImage.OnLoadPreloadedImageHandler() {
		public void onLoad(PreloadedImage image) {
			if (lastImage != null) {
				lastImage.removeFromParent();
			}
			lastImage = image;
			image.setHeight("30px");
			imagePanel.add(image);
		}
	};

	private void getSavedReportsProperties() {
		getSavedReportLogo();
		getSavedReportFooter();
	}

	/**
	 * The stored logo is read as an image from the module base URL plus "logo", replacing whatever
	 * image is shown.
	 */
	private void getSavedReportLogo() {
		if (lastImage != null) {
			lastImage.removeFromParent();
		}
		lastImage = new Image(GWT.getModuleBaseURL() + "logo");
		lastImage.setHeight("30px");
		imagePanel.add(lastImage);
	}

	/**
	 * Asynchronous; the fields change only on a successful reply, so a failure leaves the current
	 * text in place.
	 */
	private void getSavedReportFooter() {
		GetReportsBrandingPropertiesCommand cmd = new GetReportsBrandingPropertiesCommand(Framework.getSession("controlpanel"));
		Framework.execute(cmd, new ServiceResponse<GetReportsBrandingPropertiesResponse>() {

			@Override
			public void onResponse(GetReportsBrandingPropertiesResponse result) {
				if (result.isSuccess()) {
					footerText.setText(result.getFooterText());
					footerURL.setText(result.getFooterURL());
				}
			}
		});

	}

	/**
	 * Keeps the text after the last backslash, so "C:\fakepath\logo.png" gives "logo.png"; with no
	 * backslash lastIndexOf returns -1, the substring starts at 0 and the whole trimmed name is
	 * returned.
	 */
	private String getFileNameFromFullPath(String fullFileName) {
		String filename = fullFileName.substring(fullFileName.lastIndexOf("\\")+1);
		return filename.trim();
	}

	@SuppressWarnings("nls")
	private String addHttpToURL(String footerURL) {
		if (footerURL != null && !footerURL.isEmpty() && (!footerURL.startsWith("http://") && !footerURL.startsWith("https://"))) {
			return "http://" + footerURL;
		}
		return footerURL;
	}

	@Override
	protected String getSettingsItemName() {
		return SettingsItem.BRANDING.getPlaceName();
	}

	/**
	 * Nothing to refresh here; data is loaded by the constructor and by cancel.
	 */
	@Override
	public void activate() {
	}
}
