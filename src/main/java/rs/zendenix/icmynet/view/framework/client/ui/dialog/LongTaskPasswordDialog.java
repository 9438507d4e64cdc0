package rs.zendenix.icmynet.view.framework.client.ui.dialog;

import com.google.gwt.user.client.ui.RootPanel;

import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog;
import rs.zendenix.icmynet.view.commons.panel.glass.GlassPanelManager;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

/**
 * Dialog that asks for password input before command execution on database. Can be used
 * for time consuming database operations.
 */
public class LongTaskPasswordDialog<C extends Command<R>, R extends Response> extends PasswordConfirmDialog<C, R> {

	/**
	 * Custom message to be displayed to user while command is executing on database.
	 */
	private String loadingMessage;

	public LongTaskPasswordDialog(AdvancedInfoDialog dialog, C cmd, String moduleTag) {
		super(dialog, cmd, moduleTag);
	}

	@Override
	protected void beforeCommandExecution() {
		GlassPanelManager panelManager = GlassPanelManager.get(RootPanel.get());

		if (loadingMessage != null && !loadingMessage.isEmpty()) {
			panelManager.setLoadingMessage(loadingMessage);
		}

		panelManager.setOverlay(GlassPanelManager.OverlayColor.WHITE, 0.85);
		panelManager.block();
	}

	@Override
	protected void afterCommandExecution() {
		GlassPanelManager.get(RootPanel.get()).unblock();
	}

	/**
	 * Sets custom message to be displayed to user while database command is executing.
	 * 
	 * @param loadingMessage Message for loading.
	 */
	public void setLoadingMessage(String loadingMessage) {
		this.loadingMessage = loadingMessage;
	}
}
