package rs.zendenix.icmynet.manager;

import java.io.File;

/**
 * Folders of the application. The data folder comes from the setting framework.home (system
 * property, else environment variable FRAMEWORK_HOME), default ${user.home}/.elrerio; the licence
 * folder from framework.license.dir / FRAMEWORK_LICENSE_DIR, default &lt;data folder&gt;/license.
 * Each folder is created when missing.
 */
public class SystemUtils {

	/** The folder data-folder/parts[0]/parts[1]/... */
	public static String getFolderInElreRioHome(String... parts) {
		File folder = new File(setting("framework.home", "FRAMEWORK_HOME",
				System.getProperty("user.home") + File.separator + ".elrerio"));
		for (String part : parts) {
			folder = new File(folder, part);
		}
		return create(folder);
	}

	public static String getElreRioLicenseFolderPath() {
		String folder = setting("framework.license.dir", "FRAMEWORK_LICENSE_DIR", null);
		return folder != null ? create(new File(folder)) : getFolderInElreRioHome("license");
	}

	static String setting(String property, String environment, String fallback) {
		String value = System.getProperty(property);
		if (value == null || value.isEmpty()) {
			value = System.getenv(environment);
		}
		return value == null || value.isEmpty() ? fallback : value;
	}

	private static String create(File folder) {
		folder.mkdirs();
		return folder.getAbsolutePath();
	}
}
