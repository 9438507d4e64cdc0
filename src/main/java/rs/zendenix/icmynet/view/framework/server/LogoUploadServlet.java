package rs.zendenix.icmynet.view.framework.server;

import java.io.File;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;

import gwtupload.server.UploadAction;
import gwtupload.server.exceptions.UploadActionException;

/**
 * Receives the branding logo and stores it under its own file name in the folder GetLogoServlet
 * serves it from. The preview (?show=) is served by gwtupload from the session.
 */
public class LogoUploadServlet extends UploadAction {

	private static final long serialVersionUID = 1L;

	@Override
	public String executeAction(HttpServletRequest request, List<FileItem> sessionFiles) throws UploadActionException {
		for (FileItem item : sessionFiles) {
			if (!item.isFormField()) {
				String name = item.getName().replaceAll(".*[\\\\/]", "");
				try {
					item.write(new File(GetLogoServlet.getParsingFolder(), name));
				} catch (Exception e) {
					throw new UploadActionException(e);
				}
			}
		}
		return null;
	}
}
