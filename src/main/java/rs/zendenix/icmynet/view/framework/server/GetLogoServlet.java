/*
 * Serves a logo image on HTTP GET. It reads the REPORT_LOGO text property of the misc group from
 * system properties and streams that file from the parsing folder. When the property is null or
 * empty, it streams a bundled default image instead.
 */
package rs.zendenix.icmynet.view.framework.server;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.persistence.EntityManager;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.SystemUtils;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManager;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;

public class GetLogoServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	public void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws IOException {

		
		SystemPropertiesManager propertiesManager = new SystemPropertiesManagerImpl();
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		propertiesManager.setEm(em);
		String fileName = propertiesManager.getTextProperty("misc", "REPORT_LOGO");
		// The entity manager is needed only for the property lookup and is closed before any file
		// I/O starts.
		em.close();
		if (fileName!=null && !fileName.isEmpty()) {
			resp.setContentType("image/jpeg");
			File file = new File(getParsingFolder() + File.separator + fileName);
			// File.length returns 0 for a missing file; the FileInputStream below then throws
			// FileNotFoundException, which leaves doGet as an IOException.
			resp.setContentLength((int) file.length());
			FileInputStream in = new FileInputStream(file);
			ServletOutputStream outputStream = resp.getOutputStream();
			byte[] buf = new byte[1024];
			int count = 0;
			try {
				// read returns -1 at end of stream; copying in 1024-byte chunks keeps memory use
				// fixed whatever the file size.
				while ((count = in.read(buf)) >= 0) {
					outputStream.write(buf, 0, count);
				}
			} finally {
				in.close();
			}
			outputStream.close();
		} else {
			BufferedInputStream in = new BufferedInputStream(
					GetLogoServlet.class.getResource(
							"images/netvizuraflow.png").openStream());
			ServletOutputStream outputStream = resp.getOutputStream();
			byte[] buf = new byte[1024];
			int count = 0;
			try {
				while ((count = in.read(buf)) >= 0) {
					outputStream.write(buf, 0, count);
				}
			} finally {
				in.close();
			}
			outputStream.close();
		}
	}
	
	public static String getParsingFolder() {
		return SystemUtils.getFolderInElreRioHome("import", "flow");
	}
}
