/*
 * Single no-argument callback, usable as a lambda, named for errors.
 */
package rs.zendenix.icmynet.view.commons.dialog.events;

public interface ErrorCallback {

	void onError();
}
