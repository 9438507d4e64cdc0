/*
 * Dialog that lets the user move users between an available list and a selected list in a
 * PickerList and confirm with the select button. setUserLists fills both lists and keeps the
 * original selected list. The cancel handler compares that list with the current selection to
 * decide whether to ask before hiding. Select hides the dialog and then calls the handler given to
 * addOkClickHandler, which reads the result through getSelected.
 */
package rs.zendenix.icmynet.view.framework.client.widgets;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogClickHandler;
import rs.zendenix.icmynet.view.commons.dialog.resource.AdvancedDialogImageBundle;
import rs.zendenix.icmynet.view.commons.input.CustomListBox;
import rs.zendenix.icmynet.view.commons.input.PickerList;

public class UserPickDialog extends DialogBox {

	interface UserPickDialogUiBinder extends UiBinder<Widget, UserPickDialog> {
	}

	private static UserPickDialogUiBinder uiBinder = GWT.create(UserPickDialogUiBinder.class);

	@UiField
	ImageButton select;
	@UiField
	ImageButton cancel;
	@UiField
	PickerList pickerList;

	private ButtonClientBundle images = GWT.create(ButtonClientBundle.class);

	/**
	 * The list passed to setUserLists, kept by reference as the baseline for
	 * isSelectedListChanged; null means nothing was selected at the start.
	 */
	private List<User> selectedUserList = null;

	/**
	 * Only one OK handler is kept; a later addOkClickHandler call replaces it.
	 */
	private AdvancedDialogClickHandler handler = null;

	/**
	 * Creates dialog and prepares handler for clicking ok button
	 */
	public UserPickDialog() {
		setWidget(uiBinder.createAndBindUi(this));

		AdvancedDialogImageBundle styleInstance = GWT.create(AdvancedDialogImageBundle.class);
		styleInstance.advancedInfoDialogCss().ensureInjected();

		setStylePrimaryName("defaultAdvancedInfoDialog");

		setText("Select users");

		setPixelSize(420, 240);

		select.setImageResource(images.ok(), images.okDisabled());
		cancel.setImageResource(images.cancel(), images.cancelDisabled());

		cancel.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// An unchanged selection closes at once; a changed one asks first, and only the
				// yes answer hides this dialog, so answering no keeps the edits.
				if (isSelectedListChanged()) {
					AdvancedInfoDialog aid = new AdvancedInfoDialog(
							"Are you sure you want to close? All changes to the mail to list will be lost.", AdvancedInfoDialog.Level.WARN,
							AdvancedInfoDialog.AdvancedDialogType.YESNO);

					aid.addYesClickHandler(new AdvancedDialogClickHandler() {

						@Override
						public void onClick() {
							UserPickDialog.this.hide();
						}
					});

					aid.setGlassEnabled(true);
					aid.setTitle("Closing mail to edit operation");
					aid.hideCloseButton();
					aid.show();

				} else {
					UserPickDialog.this.hide();
				}

			}
		});

		select.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// The dialog hides before the handler runs, and the picker still holds its items,
				// so the handler can read getSelected.
				UserPickDialog.this.hide();
				if (handler != null) {
					handler.onClick();
				}
			}
		});

	}

	/**
	 * Sets value for list of available elements and selected elements
	 * 
	 * @param available
	 *            list of available users
	 * @param selected
	 *            list of selected users
	 */
	public void setUserLists(List<User> available, List<User> selected) {

		selectedUserList = selected;

		// With a non-empty selection, available users that selected contains (by equals) are
		// skipped, so each user appears in only one list.
		if ((selected != null) && (!selected.isEmpty())) {
			for (User user : available) {
				if (!selected.contains(user)) {
					pickerList.addAvailable(user.getName(), user);
				}
			}

			for (User user : selected) {
				pickerList.addSelected(user.getName(), user);
			}
		} else {
			for (User user : available) {
				pickerList.addAvailable(user.getName(), user);
			}
		}

		pickerList.sortLists();

	}

	/**
	 * Gets currently selected users as list
	 * 
	 * @return currently selected users
	 */
	public List<User> getSelected() {
		List<User> list = new ArrayList<User>();
		int numOfSelectedItems = this.pickerList.getSelectedCount();
		for (int i = 0; i < numOfSelectedItems; i++) {
			// Values come back in picker order and are cast to User, the type stored by
			// setUserLists.
			list.add((User) this.pickerList.getSelectedValue(i));
		}

		return list;
	}

	/**
	 * Sets handler for OK button click
	 * 
	 * @param handler
	 *            AdvancedDialogClickHandler
	 */
	public void addOkClickHandler(AdvancedDialogClickHandler handler) {
		this.handler = handler;
	}

	/*
	 * This method is used in order to discover if selected user list is changed
	 */
	private boolean isSelectedListChanged() {
		if (selectedUserList == null) {
			return pickerList.getSelectedCount() != 0;
		}
		// Different counts mean a change; equal counts fall through to a name check. Example:
		// baseline [a, b] against picker [a, c] gives 2 = 2, but b finds no matching label, so the
		// result is true.
		if (selectedUserList.size() != pickerList.getSelectedCount()) {
			return true;
		}
		List<CustomListBox.Item> selectedItemList = pickerList.getSelected();
		for (User user : selectedUserList) {
			boolean found = false;
			for (CustomListBox.Item item : selectedItemList) {
				// Users are matched by item label text against getName, not by User identity, so
				// two users with the same name look alike here.
				if (item.getLabel().getText().equals(user.getName())) {
					found = true;
					break;
				}
			}
			if (!found) {
				return true;
			}
		}
		return false;
	}

}
