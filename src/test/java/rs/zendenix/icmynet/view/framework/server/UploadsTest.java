/*
 * Tests the licence key upload and the logo upload, with the framework.home system property
 * pointed at a fresh temporary directory for each test and cleared afterwards. Requests and
 * responses are dynamic proxies that answer each call from a map keyed by method name. Servlet
 * streams wrap byte arrays, so a hand-built multipart body goes in and the served logo comes out
 * as bytes. The logo test reads the default image, uploads new bytes, saves the branding, and then
 * saves the footer alone to check that the logo survives.
 */
package rs.zendenix.icmynet.view.framework.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import rs.zendenix.icmynet.view.framework.client.command.branding.SaveReportsBrandingPropertiesCommand;

/** The licence key and logo uploads, with the data folder in a temporary directory. */
class UploadsTest extends ServiceTestBase {

	/**
	 * JUnit injects a new directory before each test and deletes it afterwards, so no uploaded
	 * file carries over into the next test.
	 */
	@TempDir
	Path home;

	@BeforeEach
	void dataFolder() {
		// This must run before any servlet or command resolves a path, so that the files land
		// under home, where the key test reads license/license.key.
		System.setProperty("framework.home", home.toString());
	}

	@AfterEach
	void defaultDataFolder() {
		// Cleared so that later tests in the same JVM do not resolve paths into a directory that
		// has already been deleted.
		System.clearProperty("framework.home");
	}

	@SuppressWarnings("unchecked")
	private static <T> T double_(Class<T> type, Map<String, Object> answers) {
		return (T) Proxy.newProxyInstance(UploadsTest.class.getClassLoader(), new Class<?>[] { type },
				(p, m, a) -> answers.getOrDefault(m.getName(), m.getReturnType() == int.class ? 0 : null));
	}

	/**
	 * isFinished turns true once every byte has been read, and isReady is always true, so a reader
	 * never waits and never needs the listener.
	 */
	private static ServletInputStream input(byte[] data) {
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		return new ServletInputStream() {
			public int read() { return in.read(); }
			public boolean isFinished() { return in.available() == 0; }
			public boolean isReady() { return true; }
			public void setReadListener(ReadListener listener) { }
		};
	}

	/**
	 * Each byte written by the servlet is copied straight into out, so nothing needs flushing
	 * before the caller reads the bytes.
	 */
	private static ServletOutputStream output(OutputStream out) {
		return new ServletOutputStream() {
			public void write(int b) throws java.io.IOException { out.write(b); }
			public boolean isReady() { return true; }
			public void setWriteListener(WriteListener listener) { }
		};
	}

	private byte[] logo() throws Exception {
		ByteArrayOutputStream served = new ByteArrayOutputStream();
		// The request is null, and the response answers only getOutputStream, so everything the
		// servlet serves ends up in served.
		new GetLogoServlet().doGet(null, double_(HttpServletResponse.class, Map.of("getOutputStream", output(served))));
		return served.toByteArray();
	}

	@Test
	void licenceKeyIsStoredAsLicenseKey() throws Exception {
		// One part with boundary B, named uploader, with the file name my.key; the CRLF before the
		// closing --B-- belongs to the delimiter, so the part's content is exactly KEY DATA.
		byte[] body = ("--B\r\nContent-Disposition: form-data; name=\"uploader\"; filename=\"my.key\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\nKEY DATA\r\n--B--\r\n").getBytes(StandardCharsets.US_ASCII);
		HttpServletRequest request = double_(HttpServletRequest.class, Map.of("getMethod", "POST",
				"getContentType", "multipart/form-data; boundary=B", "getContentLength", body.length,
				"getHeader", String.valueOf(body.length), "getInputStream", input(body)));
		new KeyUploadServlet().doPost(request, double_(HttpServletResponse.class, Map.of()));
		// The key is stored under the fixed name license.key, not under the uploaded name my.key.
		assertEquals("KEY DATA", Files.readString(home.resolve("license").resolve("license.key")));
	}

	@Test
	void uploadedLogoIsServedOnceSavedAndKeptBySavingTheFooter() throws Exception {
		// Before any upload, the servlet serves the image bundled next to its class.
		assertArrayEquals(GetLogoServlet.class.getResourceAsStream("images/netvizuraflow.png").readAllBytes(), logo());

		byte[] image = { 1, 2, 3 };
		// The threshold of 1024 bytes keeps the three bytes in memory, so the null repository
		// directory is never used; the file name has a browser-style fake path.
		DiskFileItem item = new DiskFileItem("logo", "image/png", false, "C:\\fakepath\\logo.png", 1024, null);
		// Closing the stream completes the item's content before the servlet reads it.
		try (OutputStream out = item.getOutputStream()) {
			out.write(image);
		}
		new LogoUploadServlet().executeAction(null, List.<FileItem>of(item));
		// admin() is called only after the upload and before the session is built, because the
		// save command is the first call that needs a session.
		admin();
		SaveReportsBrandingPropertiesCommand save = new SaveReportsBrandingPropertiesCommand(session("controlpanel"));
		save.setFileName("logo.png");
		exec(save);
		// Only after the save that names logo.png is the uploaded image served instead of the
		// default.
		assertArrayEquals(image, logo());

		SaveReportsBrandingPropertiesCommand footerOnly = new SaveReportsBrandingPropertiesCommand(session("controlpanel"));
		// No file name is set here, and the next assertion requires that this leaves the saved
		// logo in place.
		footerOnly.setFooterText("Example Ltd.");
		exec(footerOnly);
		assertArrayEquals(image, logo());
	}
}
