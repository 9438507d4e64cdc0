/*
 * Four fixed license invalidation reasons, one of them NONE.
 */
package rs.zendenix.icmynet.view.framework.shared.license;

public enum InvalidationReason 
{
	NONE, APPLICATION_VERSION, HARDWARE_SIGNATURE, APPLICATION_UPDATE
}
