// Stand-in for the exception of the licence library, which is not part of this project.
package rs.zendenix.icmynet.license;

public class LicenseException extends Exception {
	private static final long serialVersionUID = 1L;

	public LicenseException(String message) {
		super(message);
	}
}
