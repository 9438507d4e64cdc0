/*
 * Serializable holder for licence details sent to the client. It is built in one of two ways: with
 * the licence fields, or with only an error. The three remaining-day counts are filled afterwards
 * through setters. Fields the chosen constructor does not set stay null, and hasError tells the
 * two kinds apart.
 */
package rs.zendenix.icmynet.view.framework.shared.license;

import java.io.Serializable;
import java.util.Date;

/**
 * What the licence says (type, customer, application, dates, invalidation) and the days left when
 * it expires or runs in a grace period; or the error that left no valid licence.
 */
public class LicenseProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String customer;
	private String appName;
	private String appVersion;
	private Date expiration;
	private Date invalidated;
	private InvalidationReason invalidatedReason;
	private Date support;
	private String error;
	/**
	 * The three counts are Integer so that null means "not set". No constructor fills them; only
	 * their setters do.
	 */
	private Integer expirationDaysRemaining;
	private Integer expirationGraceRemaining;
	private Integer invalidationGraceRemaining;

	public LicenseProperties() {
	}

	/**
	 * Every other field stays null, so getters other than getError return null.
	 */
	public LicenseProperties(String error) {
		this.error = error;
	}

	/**
	 * The reason arrives as an int ordinal and is turned back into the enum here.
	 */
	public LicenseProperties(String type, String customer, String appName, String appVersion, Date expiration,
			Date invalidated, int invalidatedReasonOrdinal, Date support) {
		this.type = type;
		this.customer = customer;
		this.appName = appName;
		this.appVersion = appVersion;
		this.expiration = expiration;
		this.invalidated = invalidated;
		// For example, ordinal 0 gives the first InvalidationReason constant. A negative or
		// too-large ordinal throws ArrayIndexOutOfBoundsException from the constructor.
		this.invalidatedReason = InvalidationReason.values()[invalidatedReasonOrdinal];
		this.support = support;
	}

	/**
	 * This depends on error alone: setError(null) makes an error-built object report no error,
	 * though its licence fields are still null.
	 */
	public boolean hasError() {
		return error != null;
	}

	public String getError() {
		return error;
	}

	/**
	 * Lets an error be attached after construction, alongside the licence fields already set.
	 */
	public void setError(String error) {
		this.error = error;
	}

	public String getType() {
		return type;
	}

	public String getCustomer() {
		return customer;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public Date getExpiration() {
		return expiration;
	}

	public Date getInvalidated() {
		return invalidated;
	}

	public InvalidationReason getInvalidatedReason() {
		return invalidatedReason;
	}

	public Date getSupport() {
		return support;
	}

	public Integer getExpirationDaysRemaining() {
		return expirationDaysRemaining;
	}

	public void setExpirationDaysRemaining(Integer expirationDaysRemaining) {
		this.expirationDaysRemaining = expirationDaysRemaining;
	}

	public Integer getExpirationGraceRemaining() {
		return expirationGraceRemaining;
	}

	public void setExpirationGraceRemaining(Integer expirationGraceRemaining) {
		this.expirationGraceRemaining = expirationGraceRemaining;
	}

	public Integer getInvalidationGraceRemaining() {
		return invalidationGraceRemaining;
	}

	public void setInvalidationGraceRemaining(Integer invalidationGraceRemaining) {
		this.invalidationGraceRemaining = invalidationGraceRemaining;
	}
}
