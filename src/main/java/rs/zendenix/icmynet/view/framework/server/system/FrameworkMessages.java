/*
 * Holds fixed user-facing texts for license, support and schema status, several with {0} or {1}
 * placeholders that FrameworkSystemCheck fills through MessageFormat.format.
 */
package rs.zendenix.icmynet.view.framework.server.system;

public class FrameworkMessages {
	/**
	 * {0} receives the code's schema version and {1} the database's, in that order, from
	 * getSchemaMessages.
	 */
	public static final String SCHEMA_MISMATCH_MESSAGE = "Schema versions in ElreRio ({0}) and in the database ({1}) are different!";
	public static final String SCHEMA_MISMATCH_DETAILS = "This may inidicate a problem with update process. Check if all database patches are applied!";
	/**
	 * {0} is the error text stored on the license properties; this is then the only license
	 * message shown.
	 */
	public static final String LICENSE_ERROR = "License error: {0}";
	public static final String LICENSE_EXPIRES = "License expires in {0} days";
	/**
	 * Used for both expiration and invalidation grace periods; {0} is the remaining day count.
	 */
	public static final String LICENSE_GRACE = "License operating in grace period with {0} days remaining";
	public static final String LICENSE_APPLICATION = "License version and application version do not match, license is invalid";
	public static final String LICENSE_HARDWARE_SIGNATURE = "Hardware signature missmatch, license is invalid";
	public static final String LICENSE_INDVALID_GRACE = "License operating in grace period with {0} days remaining";
	public static final String LICENSE_INDVALID_UPDATE = "Your Maintenance and Support service has expired. Please renew your license";
	public static final String SUPPORT_EXPIRES = "Maintenance and Support expires in {0} days";
	/**
	 * {0} is the support end date in MMM_DD_YYYY format.
	 */
	public static final String SUPPORT_EXPIRES_DETAILS1 = "If you haven't unsubscribed by now, your Maintenance and Support Services will be automatically renewed on {0}, and you are obliged to finalize the payment by then.";
	public static final String SUPPORT_EXPIRES_DETAILS2 = "If you have unsubscribed, your Maintenance and Support Services will not be renewed.";
	public static final String SUPPORT_EXPIRED = "Maintenance and Support has expired";
	public static final String SUPPORT_EXPIRED_DETAILS1 = "If you haven't unsubscribed and if you haven't finalized the payment yet, make sure to do it as soon as possible. Your renewed Maintenance and Support Term starts today, in any case.";
	public static final String SUPPORT_EXPIRED_DETAILS2 = "If you have unsubscribed, any request you may have will be charged according to our standard price list, per commenced hour.";
	/**
	 * No placeholder: the 90 matches the 90 to 91 day window in which FrameworkSystemCheck shows
	 * it. The text also serves as the key for its details.
	 */
	public static final String SUPPORT_RENEWAL = "Maintenance and Support renewal in 90 days";
	/**
	 * {0} is the date 30 days after the check runs.
	 */
	public static final String SUPPORT_RENEWAL_DETAILS1 = "If you want, you can unsubscribe until {0}, by sending an email to sales@vendor.example.";
	/**
	 * {0} is the support end date.
	 */
	public static final String SUPPORT_RENEWAL_DETAILS2 = "In case you do not unsubscribe, Maintenance and Support Services will be automatically renewed and you will need to purchase these Services for the consecutive Term by {0}.";
}
