/*
 * Turns license properties and schema versions into status messages and detail lists.
 * getLicenseMessages reports a stored license error alone, as critical. Otherwise it adds warnings
 * for expiry, grace periods and invalidation, plus support notices that appear only inside one-day
 * windows at 90 and 60 days before the support date and in the day after it passes.
 * getSchemaMessages compares the database and code schema versions. All texts come from
 * FrameworkMessages, with placeholders filled by MessageFormat.format.
 */
package rs.zendenix.icmynet.view.framework.server.system;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import rs.zendenix.icmynet.utility.DateFormat;
import rs.zendenix.icmynet.utility.server.DateFormatUtil;
import rs.zendenix.icmynet.view.commons.util.MessageFormat;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.shared.license.InvalidationReason;
import rs.zendenix.icmynet.view.framework.shared.license.LicenseProperties;

public class FrameworkSystemCheck {
	/**
	 * One day in milliseconds (24 * 60 * 60 * 1000); all support windows are measured in these
	 * units.
	 */
	private static final long DAY = 86400000;

	public static SystemStatusMessages getLicenseMessages(LicenseProperties licenseProperties) {
		SystemStatusMessages status = new SystemStatusMessages();
		
		// An error suppresses every other license check.
		if (licenseProperties.hasError()) {
			status.putMessage(MessageType.CRITICAL, MessageFormat.format(FrameworkMessages.LICENSE_ERROR, new String[]{licenseProperties.getError()} ));
			
		} else {
		
			if (licenseProperties.getExpirationDaysRemaining() != null) {
				status.putMessage(MessageType.WARNING, MessageFormat.format(FrameworkMessages.LICENSE_EXPIRES, new String[]{licenseProperties.getExpirationDaysRemaining().toString()} ));
			}

			if (licenseProperties.getExpirationGraceRemaining() != null) {
				status.putMessage(MessageType.WARNING, MessageFormat.format(FrameworkMessages.LICENSE_GRACE, new String[]{licenseProperties.getExpirationGraceRemaining().toString()} ));
			}

			// Only the version mismatch is critical; the hardware and update reasons are warnings,
			// and any other reason adds nothing.
			if  (licenseProperties.getInvalidated() != null) {
				InvalidationReason reason = licenseProperties.getInvalidatedReason();
				switch (reason) {
					case APPLICATION_VERSION:
						status.putMessage(MessageType.CRITICAL, FrameworkMessages.LICENSE_APPLICATION);
						break;
					case HARDWARE_SIGNATURE:
						status.putMessage(MessageType.WARNING, FrameworkMessages.LICENSE_HARDWARE_SIGNATURE);
						break;
					case APPLICATION_UPDATE:
						status.putMessage(MessageType.WARNING, FrameworkMessages.LICENSE_INDVALID_UPDATE);
						break;
					default:
						break;
				}
			} 
			// Reuses the expiration grace text, so both grace kinds read the same to the user.
			if (licenseProperties.getInvalidationGraceRemaining() != null) {					
				status.putMessage(MessageType.WARNING, MessageFormat.format(FrameworkMessages.LICENSE_GRACE, new String[]{licenseProperties.getInvalidationGraceRemaining().toString()} ));
			}
			if  (licenseProperties.getSupport() != null) {
				long now = System.currentTimeMillis();
				long supportBy = licenseProperties.getSupport().getTime();
				// Positive while the support date is still ahead and negative after it, measured
				// against the clock at call time.
				long diff = supportBy - now;
				
				// The window is one day wide, so the notice appears only on calls made 90 to 91
				// days before the support date. Example: a date 90.5 days away gives diff = 90.5 *
				// DAY, which lands here.
				if (diff <= 91 * DAY && diff >= 90 * DAY) {
					status.putMessage(MessageType.WARNING, FrameworkMessages.SUPPORT_RENEWAL);
					List<String> details = new ArrayList<String>();
					Calendar c = new GregorianCalendar();
					c.setTime(new Date());
					// The unsubscribe deadline shown is 30 days from today.
					c.add(Calendar.DATE, 30);
					details.add(MessageFormat.format(FrameworkMessages.SUPPORT_RENEWAL_DETAILS1, new String[]{DateFormatUtil.formatDate(DateFormat.MMM_DD_YYYY, c.getTime())}));
					c.add(Calendar.DATE, 30);
					details.add(MessageFormat.format(FrameworkMessages.SUPPORT_RENEWAL_DETAILS2, new String[]{DateFormatUtil.formatDate(DateFormat.MMM_DD_YYYY, licenseProperties.getSupport())}));
					// The details are keyed by the same text passed to putMessage.
					status.putDetail(FrameworkMessages.SUPPORT_RENEWAL, details);
				} else if (diff <= 61 * DAY && diff >= 60 * DAY) {
					// diff / DAY truncates, so 60.7 days remaining displays as 60.
					status.putMessage(MessageType.WARNING, MessageFormat.format(FrameworkMessages.SUPPORT_EXPIRES, new String[] {new Long(diff / DAY).toString()}));
					List<String> details = new ArrayList<String>();
					details.add(MessageFormat.format(FrameworkMessages.SUPPORT_EXPIRES_DETAILS1, new String[] {DateFormatUtil.formatDate(DateFormat.MMM_DD_YYYY, licenseProperties.getSupport())}));
					details.add(MessageFormat.format(FrameworkMessages.SUPPORT_EXPIRES_DETAILS2, new String[] {}));
					// The key is formatted again with the same argument, so it equals the message
					// text.
					status.putDetail(MessageFormat.format(FrameworkMessages.SUPPORT_EXPIRES, new String[] {new Long(diff / DAY).toString()}), details);
				} else if (diff <= 0 && diff >= -1 * DAY) {
					status.putMessage(MessageType.INFO, FrameworkMessages.SUPPORT_EXPIRED);
					List<String> details = new ArrayList<String>();
					details.add(MessageFormat.format(FrameworkMessages.SUPPORT_EXPIRED_DETAILS1, new String[] {}));
					details.add(MessageFormat.format(FrameworkMessages.SUPPORT_EXPIRED_DETAILS2, new String[] {}));
					status.putDetail(FrameworkMessages.SUPPORT_EXPIRED, details);
				}	
			}
		}
		
		// A null from getMessages() gives a null result instead of the empty container.
		// getSchemaMessages has no such check and returns its status even when nothing was added.
		if (status.getMessages() == null) {
			return null;
		} else {
			return status;
		}
	}
	
	/** The database schema version, e.g. "007". */
	public static String getDbVersion() {
		return ApplicationVersion.get().getDbSchemaVersion();
	}

	public static SystemStatusMessages getSchemaMessages(ApplicationVersion applicationVersionInstance) {
		SystemStatusMessages status = new SystemStatusMessages();
		
		String dbSchemaVersion = applicationVersionInstance.getDbSchemaVersion();
		String codeSchemaVersion = applicationVersionInstance.getCodeSchemaVersion();
		
		// Plain string equality, so "007" and "7" count as a mismatch.
		if (!dbSchemaVersion.equals(codeSchemaVersion)) {					
			String warningMessage = MessageFormat.format(FrameworkMessages.SCHEMA_MISMATCH_MESSAGE, new String[]{codeSchemaVersion, dbSchemaVersion});
			String warningDetails = FrameworkMessages.SCHEMA_MISMATCH_DETAILS;
			status.putMessage(MessageType.WARNING, warningMessage);
			// The detail list holds the single fixed text, keyed by the formatted message.
			status.putDetail(warningMessage, Arrays.asList(warningDetails));
		}
		return status;
	}
}
