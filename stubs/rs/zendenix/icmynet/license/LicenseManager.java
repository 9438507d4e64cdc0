// Stand-in for the licence library, which is not part of this project. It ALWAYS refuses:
// every key file is rejected and the getters answer as for a licence that was never accepted.
package rs.zendenix.icmynet.license;

import java.util.Date;
import java.util.HashMap;

public class LicenseManager {
	private static final String REFUSED = "License refused: no license library is available in this build";

	/** Same constants, in the same order, as the framework's shared InvalidationReason. */
	public enum InvalidationReason { NONE, APPLICATION_VERSION, HARDWARE_SIGNATURE, APPLICATION_UPDATE }

	public String getHardwareSignature(Integer option) throws LicenseException {
		throw new LicenseException(REFUSED);
	}

	public void updateLicense(String keyFilePath) throws LicenseException {
		throw new LicenseException(REFUSED);
	}

	public void checkLicense(String keyFilePath, String appName, String appVersion, Object reference,
			int expirationGraceDays, int invalidationGraceDays, Long buildTimestamp) throws LicenseException {
		throw new LicenseException(REFUSED);
	}

	public HashMap<String, String> getAllOptions() {
		return new HashMap<String, String>();
	}

	public String getOptionValue(String name) {
		return null;
	}

	public String getLicenseType() {
		return null;
	}

	public String getCustomerName() {
		return null;
	}

	public String getAppName() {
		return null;
	}

	public String getAppVersion() {
		return null;
	}

	public Date getExpirationDate() {
		return null;
	}

	public Date getInvalidatedDate() {
		return null;
	}

	public Date getSupportByDate() {
		return null;
	}

	public InvalidationReason getInvalidationReason() {
		return InvalidationReason.NONE;
	}

	public boolean isInExpirationGrace() {
		return false;
	}

	public Integer expirationGraceRemaining() {
		return 0;
	}

	public boolean isInInvalidationGrace() {
		return false;
	}

	public Integer invalidationGraceRemaining() {
		return 0;
	}

	public boolean isExpiring() {
		return false;
	}

	public Integer daysRemaining() {
		return 0;
	}
}
