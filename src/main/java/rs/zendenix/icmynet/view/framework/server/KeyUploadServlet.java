/*
 * Handles a multipart POST: it writes the first file part named "uploader" to the key path and
 * answers 200. A request with no such part, or one that fails to parse, gets 400, and any other
 * failure becomes a ServletException.
 */
package rs.zendenix.icmynet.view.framework.server;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

import rs.zendenix.icmynet.manager.SystemUtils;

/**
 * Receives the licence key file (multipart field "uploader") and stores it as license.key in the
 * licence folder, where FrameworkLicense picks it up on the next forced key read.
 */
public class KeyUploadServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		try {
			List<FileItem> items = new ServletFileUpload(new DiskFileItemFactory()).parseRequest(req);
			for (FileItem item : items) {
				// Form fields and file parts under other names are skipped. The return after the
				// first write means any later "uploader" part is ignored.
				if (!item.isFormField() && "uploader".equals(item.getFieldName())) {
					item.write(new File(SystemUtils.getElreRioLicenseFolderPath(), "license.key"));
					resp.setStatus(HttpServletResponse.SC_OK);
					return;
				}
			}
			resp.sendError(HttpServletResponse.SC_BAD_REQUEST, "no key file");
		} catch (FileUploadException e) {
			// This catch must come before the general one because FileUploadException is a
			// subclass of Exception, so a malformed request gets 400 instead of a
			// ServletException.
			resp.sendError(HttpServletResponse.SC_BAD_REQUEST, e.getMessage());
		} catch (Exception e) {
			throw new ServletException("Could not store the licence key", e);
		}
	}
}
