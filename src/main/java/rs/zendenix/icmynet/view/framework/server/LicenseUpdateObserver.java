/*
 * Callback interface with a single no-argument method, onLicenseUpdate.
 */
package rs.zendenix.icmynet.view.framework.server;

public interface LicenseUpdateObserver {

	void onLicenseUpdate();

}
