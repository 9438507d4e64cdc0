package rs.zendenix.icmynet.view.commons.dialog.events;

/**
 * Called when a dialog button is clicked, after the dialog has been hidden.
 */
public interface AdvancedDialogClickHandler {

	void onClick();
}
