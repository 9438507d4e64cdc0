package rs.zendenix.icmynet.view.commons.panel.events;

public interface HistorySelectionHandler {

	/**
	 * @param item the chosen element of the history list
	 */
	void onHistorySelection(Object item);
}
