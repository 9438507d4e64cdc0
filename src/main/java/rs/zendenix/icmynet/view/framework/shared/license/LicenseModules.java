package rs.zendenix.icmynet.view.framework.shared.license;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * The module tags the licence enables (lower case), or the error that left none enabled.
 */
public class LicenseModules implements Serializable {

	private static final long serialVersionUID = 1L;

	private HashSet<String> modules = new HashSet<String>();

	private String error;

	public LicenseModules() {
	}

	public LicenseModules(String error) {
		this.error = error;
	}

	public void addModule(String tag) {
		modules.add(tag);
	}

	public boolean hasModule(String tag) {
		return modules.contains(tag);
	}

	public Set<String> getModules() {
		return modules;
	}

	public boolean hasError() {
		return error != null;
	}

	public String getError() {
		return error;
	}
}
