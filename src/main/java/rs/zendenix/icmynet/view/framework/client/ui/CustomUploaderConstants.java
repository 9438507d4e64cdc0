/*
 * Supplies the texts the upload widget displays, which BrandingPanel installs on its uploader.
 * Most entries return null. Fixed text is given only for the browse button, an invalid extension,
 * an unreachable server and an invalid path.
 */
package rs.zendenix.icmynet.view.framework.client.ui;

import gwtupload.client.IUploader;

/**
 * Text on the single upload
 */
@SuppressWarnings("nls")
public class CustomUploaderConstants implements IUploader.UploaderConstants {

	public String uploadLabelCancel() {
		return null;
	}

	public String uploadStatusCanceled() {
		return null;
	}

	public String uploadStatusCanceling() {
		return null;
	}

	public String uploadStatusDeleted() {
		return null;
	}

	public String uploadStatusError() {
		return null;
	}

	public String uploadStatusInProgress() {
		return null;
	}

	public String uploadStatusQueued() {
		return null;
	}

	public String uploadStatusSubmitting() {
		return null;
	}

	public String uploadStatusSuccess() {
		return null;
	}

	public String uploaderActiveUpload() {
		return null;
	}

	public String uploaderAlreadyDone() {
		return null;
	}

	public String uploaderBlobstoreError() {
		return null;
	}

	public String uploaderBadParsing() {
		return null;
	}

	public String uploaderBrowse() {
		return "T E S T";
	}

	public String uploaderDrop() {
		return null;
	}

	public String uploaderInvalidExtension() {
		// Ends with a line break, so any text shown after it starts on a new line.
		return "Invalid file.\nOnly these types are allowed:\n";
	}

	public String uploaderSend() {
		return null;
	}

	public String uploaderServerError() {
		return null;
	}
	
	public String submitError() {
		return null;
	}

	public String uploaderServerUnavailable() {
		// Ends with ": ", so the message reads as a prefix for whatever text follows it.
		return "Unable to contact with the server: ";
	}

	public String uploaderTimeout() {
		return null;
	}

	public String uploaderBadServerResponse() {
		return null;
	}

	public String uploaderBlobstoreBilling() {
		return null;
	}

	public String uploaderInvalidPathError() {
		return "Error you have typed an invalid file name, please select a valid one.";
	}

}
