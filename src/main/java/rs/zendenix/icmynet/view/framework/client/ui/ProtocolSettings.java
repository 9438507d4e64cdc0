/*
 * Shows protocol number, name and description mappings in a paged table with a slide-down editor
 * for adding, viewing, editing and removing them. Table pages are fetched by sending a
 * GetProtocolInfoCommand through Framework.execute, and every change is sent as a
 * DbProtocolInfoCommand. Row clicks, the per-row buttons and Add all write to the shared form
 * fields and the selected field. Save then branches on whether selected is null: null means
 * create, non-null means update. Each successful reply reloads the last table request, and users
 * without admin privileges get a read-only view.
 */
package rs.zendenix.icmynet.view.framework.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.layout.client.Layout;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.model.mapping.ProtocolInfo;
import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogClickHandler;
import rs.zendenix.icmynet.view.commons.input.InvalidInputException;
import rs.zendenix.icmynet.view.commons.input.SmartTextBox;
import rs.zendenix.icmynet.view.commons.input.validator.NotEmptyValidator;
import rs.zendenix.icmynet.view.commons.input.validator.NumberInRangeValidator;
import rs.zendenix.icmynet.view.commons.panel.RequiresActivate;
import rs.zendenix.icmynet.view.commons.table.Table;
import rs.zendenix.icmynet.view.commons.table.cells.CellRenderer;
import rs.zendenix.icmynet.view.commons.table.css.media.MediaTableBundle;
import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.data.providers.DataProvider;
import rs.zendenix.icmynet.view.commons.table.event.TableEvent;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;
import rs.zendenix.icmynet.view.commons.table.rows.RowRenderer;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralSettingsMessages;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.ui.resource.CommonStyles;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.DbProtocolInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.DbProtocolInfoResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetProtocolInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetProtocolInfoResponse;

/**
 * Implementing RequiresActivate lets the hosting container call activate, which is forwarded to
 * the table.
 */
public class ProtocolSettings extends Composite implements RequiresActivate {

	private static ProtocolSettingsUiBinder uiBinder = GWT
			.create(ProtocolSettingsUiBinder.class);

	@UiField
	ImageButton add;

	@UiField
	ImageButton save;

	@UiField
	ImageButton close;

	@UiField
	SmartTextBox number;

	@UiField
	SmartTextBox name;

	@UiField
	TextArea description;

	@UiField
	FlowPanel content;

	@UiField
	LayoutPanel editor_layout_panel;

	@UiField
	DockLayoutPanel editor_panel;

	@UiField
	LayoutPanel tab_layout_panel;

	@UiField
	Style style;

	@UiField
	HTMLPanel glass_panel;

	@UiField
	Label title;

	/**
	 * Milliseconds for the editor slide, shared by showEditor and hideEditor so opening and
	 * closing take the same time.
	 */
	private final int EDITOR_ANIMATION_DURATION = 300;

	private Table table;

	/**
	 * Null means the form is in add mode; otherwise it holds the row being viewed or edited, and
	 * save, close and the focus after opening all branch on it.
	 */
	private ProtocolInfo selected = null;

	/**
	 * Read once when the panel is built, so a privilege change only takes effect on a newly built
	 * panel; it hides Add, Save and each row's remove button, and switches editor titles to the
	 * details wording.
	 */
	private boolean isReadOnly = !Framework.getUserPrivileges().isAdmin();

	public ProtocolSettings() {
		initWidget(uiBinder.createAndBindUi(this));

		save.setVisible(!isReadOnly);
		add.setVisible(!isReadOnly);

		editor_panel.setStyleName(style.editorPanel());

		RowRenderer<ProtocolInfo> rowRenderer = new RowRenderer<ProtocolInfo>(
				2) {

			// A single click loads the row into the form without opening the editor; the number is
			// disabled because updateProtocol always sends the selected row's number, so an edited
			// number would be ignored.
			@Override
			protected void onClick(TableEvent<ProtocolInfo> event) {
				selected = event.getObject();

				name.setText(selected.getProtocolName());
				number.setText(new Integer(selected.getProtocolNumber())
						.toString());
				number.setEnabled(false);
				description.setText(selected.getProtocolDescription());
				save.setEnabled(true);
			}

			@Override
			protected void onDoubleClick(TableEvent<ProtocolInfo> event) {
				String number = new Integer(selected.getProtocolNumber())
						.toString();
				String text;
				if (isReadOnly) {
					text = GeneralSettingsMessages.instance
							.mainPanelEditorProtocolDetails(number);
				} else {
					text = GeneralSettingsMessages.instance
							.mainPanelEditorEditingProtocol(number);
				}
				title.setText(text);

				showEditor();
			}
		};

		TableModel<ProtocolInfo> model = new TableModel<ProtocolInfo>(rowRenderer);

		table = new Table(model);
		table.setWidth("100%");
		table.setTheme(MediaTableBundle.instance);

		// Fill input fields
		number.setAutoValidate(false);
		number.setEnabled(true);
		number.addValidator(new NotEmptyValidator());
		// A number passes only if it is non-empty and within the range bounded by 0 and 255.
		number.addValidator(new NumberInRangeValidator(0, 255));
		name.setAutoValidate(false);
		name.addValidator(new NotEmptyValidator());
		// Stops users dragging the text area larger than the editor's fixed 290 pixel height.
		description.getElement().getStyle().setProperty("resize", "none");

		// Fill buttons
		ButtonClientBundle images = GWT.create(ButtonClientBundle.class);

		add.setImageResource(images.newButton(), images.newDisabled());
		save.setImageResource(images.ok(), images.okDisabled());
		close.setImageResource(images.cancel(), images.cancelDisabled());

		// Cells are added in column order, so header indexes 0 to 3 below map to number, name,
		// description and the action column, which has no field name.
		rowRenderer.addCellRenderer(
				new CellRenderer<ProtocolInfo>("protocolNumber") {

					@Override
					public Object getContent(ProtocolInfo object) {
						return object.getProtocolNumber().toString();
					}

					@Override
					public String getCssClass(ProtocolInfo object) {
						return style.number();
					}
				})
				.addCellRenderer(
						new CellRenderer<ProtocolInfo>(
								"protocolName") {

							@Override
							public Object getContent(ProtocolInfo object) {
								return object.getProtocolName();
							}

							@Override
							public String getCssClass(ProtocolInfo object) {
								return style.name();
							}
						})
				.addCellRenderer(
						new CellRenderer<ProtocolInfo>(
								"protocolDescription") {

							@Override
							public Object getContent(ProtocolInfo object) {
								return object.getProtocolDescription();
							}

							@Override
							public String getCssClass(ProtocolInfo object) {
								return style.description();
							}
						})
				.addCellRenderer(
						new CellRenderer<ProtocolInfo>() {

							@Override
							public Object getContent(final ProtocolInfo object) {
								// New buttons are built each time a row is rendered, and the final
								// object parameter ties both handlers to that row.
								FlowPanel fp = new FlowPanel();

								ImageButton edit = new ImageButton("",
										ButtonClientBundle.instance.edit(),
										ButtonClientBundle.instance.editDisabled());

								ImageButton remove = new ImageButton("",
										ButtonClientBundle.instance.delete(),
										ButtonClientBundle.instance.deleteDisabled());

								edit.setTitle(isReadOnly ? GeneralSettingsMessages.instance
										.mainPanelEditorViewDetails()
										: GeneralSettingsMessages.instance
												.mainPanelEditorEdit());

								remove.setTitle(GeneralSettingsMessages.instance
										.mainPanelEditorRemove());
								remove.setVisible(!isReadOnly);

								fp.add(edit);
								fp.add(remove);

								edit.addClickHandler(new ClickHandler() {
									@Override
									public void onClick(ClickEvent event) {
										// Does what a row click followed by a double click does,
										// but takes the row from the button, so it needs no
										// earlier click.
										selected = object;

										String protocolNumber = new Integer(
												selected.getProtocolNumber())
												.toString();
										String text;
										if (isReadOnly) {
											text = GeneralSettingsMessages.instance
													.mainPanelEditorProtocolDetails(protocolNumber);
										} else {
											text = GeneralSettingsMessages.instance
													.mainPanelEditorEditingProtocol(protocolNumber);
										}
										title.setText(text);

										name.setText(selected
												.getProtocolName());
										number.setText(protocolNumber);
										number.setEnabled(false);
										description.setText(selected
												.getProtocolDescription());
										save.setEnabled(true);

										showEditor();
									}
								});

								remove.addClickHandler(new ClickHandler() {
									@Override
									public void onClick(ClickEvent event) {
										// The form is loaded with the row before the dialog opens,
										// so after a Yes or No the form already describes this
										// row.
										selected = object;

										name.setText(selected.getProtocolName());
										number.setText(new Integer(selected
												.getProtocolNumber())
												.toString());
										number.setEnabled(false);
										description.setText(selected
												.getProtocolDescription());
										save.setEnabled(true);

										String message = GeneralSettingsMessages.instance
												.popupRemovingProtocol(
														selected.getProtocolNumber(),
														selected.getProtocolName());
										String details = GeneralSettingsMessages.instance
												.popupRemovingProtocolDescription(
														selected.getProtocolNumber(),
														selected.getProtocolName());
										AdvancedInfoDialog aid = new AdvancedInfoDialog(
												message,
												details,
												AdvancedInfoDialog.Level.WARN,
												AdvancedInfoDialog.AdvancedDialogType.YESNO);
										aid.setTitle(GeneralSettingsMessages.instance
												.popupRemoveProtocolMapping());
										aid.hideCloseButton();
										aid.setPixelSize(310, 140);
										aid.addYesClickHandler(new AdvancedDialogClickHandler() {

											@Override
											public void onClick() {
												// The command is built from the captured row rather
												// than selected, so the row removed is the one whose
												// button was clicked, even if another row is picked
												// while the dialog is open.
												final DbProtocolInfoCommand cmd = new DbProtocolInfoCommand(
														Framework.getSession("misc"),
														object,
														DbProtocolInfoCommand.TypeCmd.REMOVE);
												Framework.execute(
														cmd,
														new ServiceResponse<DbProtocolInfoResponse>() {

															@Override
															public void onResponse(
																	DbProtocolInfoResponse result) {
																// A non-null error message means the removal failed,
																// so the table and form are left untouched.
																if (result
																		.getErrorMsg() != null) {
																	Framework.fireEvent(new MessageEvent(
																			MessageType.CRITICAL,
																			result.getErrorMsg()));
																} else {
																	// The message names the removed row, whatever
																	// is selected when the reply arrives.
																	String text = GeneralSettingsMessages.instance
																			.notificationProtocolSuccessfullyRemoved(
																					object.getProtocolNumber(),
																					object.getProtocolName());
																	Framework.fireEvent(new MessageEvent(
																			text));
																	table.getTableModel()
																			.reloadLastRequest();
																	// The removed row no longer exists, so the form goes
																	// back to add mode, unless another row or Add was
																	// picked meanwhile.
																	if (selected == object) {
																		clearSelection();
																	}
																}
															}
														});
											}
										});
										aid.show();
									}
								});

								return fp;
							}

							@Override
							public String getCssClass(ProtocolInfo object) {
								return style.controls();
							}
						})
				.setHeaderAttributes(
						0,
						GeneralSettingsMessages.instance
								.mainPanelTableProtocolNumber(), true, true,
						false)
				.setHeaderAttributes(1,
						GeneralSettingsMessages.instance.mainPanelTableName(),
						true, true, false)
				.setHeaderAttributes(
						2,
						GeneralSettingsMessages.instance
								.mainPanelTableDescription(), false, true, false)
				.setHeaderAttributes(
						3,
						GeneralSettingsMessages.instance.mainPanelTableAction(),
						false, false, false);

		// Each table request becomes one server call, and putResponse hands the answer back to the
		// table for that request's range.
		model.setDataProvider(new DataProvider<ProtocolInfo>(20) {

			@Override
			protected void loadData(final Request request) {
				GetProtocolInfoCommand cmd = new GetProtocolInfoCommand(
						Framework.getSession("misc"), request);

				Framework.execute(cmd,
						new ServiceResponse<GetProtocolInfoResponse>() {
							@Override
							public void onResponse(
									GetProtocolInfoResponse result) {

								List<ProtocolInfo> list = result
										.getProtocolInfos();

								// A null list is answered as an empty page with total 0, so the
								// table still gets a response and shows no rows.
								if (list == null) {
									putResponse(new Response(
											request.getRange(), 0,
											new ArrayList<ProtocolInfo>()));
								} else {
									putResponse(new Response(request.getRange(),
											result.getTotalLength(), list));
								}
							}
						});

			}

		});

		table.setScrollerFooterWidget(model.createPaginatorWidget(), 30);

		add.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Clearing first puts the form in add mode, so the next Save creates a record
				// instead of updating the last selected one.
				clearSelection();
				title.setText(GeneralSettingsMessages.instance
						.mainPanelEditorAddingNewProtocol());
				showEditor();
			}
		});

		close.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Decides whether closing would lose edits: in add mode any non-empty field
				// counts, in edit mode only name or description differing from the selected row
				// does. Comparison ignores case, so renaming "Tcp" to "TCP" counts as unchanged,
				// and a getText failure counts as changed.
				boolean changed = false;
				if (selected == null) {
					try {
						changed = !number.getText().equalsIgnoreCase("")
								|| !name.getText().equalsIgnoreCase("")
								|| !description.getText().equalsIgnoreCase("");
					} catch (InvalidInputException e) {
						changed = true;
					}
				} else {
					try {
						changed = !name.getText().equalsIgnoreCase(
								selected.getProtocolName())
								|| !description.getText().equalsIgnoreCase(
										selected.getProtocolDescription());
					} catch (InvalidInputException e) {
						changed = true;
					}
				}
				// Read-only users always close without a prompt; on Yes the fields are reverted
				// (to the selected row, or emptied in add mode) and the editor hides; on No the
				// editor stays open with the edits intact.
				if (!isReadOnly && changed) {
					String title;
					String message;
					if (selected == null) {
						title = GeneralSettingsMessages.instance
								.popupCloseAddTitle();
						message = GeneralSettingsMessages.instance
								.popupClosingAddNewProtocol();
					} else {
						title = GeneralSettingsMessages.instance
								.popupClosingEditOperationTitle();
						message = GeneralSettingsMessages.instance
								.popupClosingEditOperation(selected
										.getProtocolName());
					}
					AdvancedInfoDialog aid = new AdvancedInfoDialog(message,
							AdvancedInfoDialog.Level.WARN,
							AdvancedInfoDialog.AdvancedDialogType.YESNO);
					aid.setTitle(title);
					aid.hideCloseButton();
					aid.addYesClickHandler(new AdvancedDialogClickHandler() {

						@Override
						public void onClick() {
							if (selected != null) {
								name.setText(selected.getProtocolName());
								description.setText(selected
										.getProtocolDescription());
								name.clearVadidationMessage();
							} else {
								name.setText("");
								number.setText("");
								description.setText("");
								number.clearVadidationMessage();
								name.clearVadidationMessage();
							}
							hideEditor();
						}
					});
					aid.show();
				} else {
					number.clearVadidationMessage();
					name.clearVadidationMessage();
					hideEditor();
				}
			}
		});

		number.addKeyUpHandler(new KeyUpHandler() {
			@Override
			public void onKeyUp(KeyUpEvent event) {
				try {
					// Save stays disabled while the number box is empty or its text cannot be
					// read; this can enable Save even in edit mode, where the number box is
					// disabled.
					save.setEnabled(!number.getText().equalsIgnoreCase(""));
				} catch (InvalidInputException e) {
					save.setEnabled(false);
				}
			}
		});

		save.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// In add mode the number is validated and parsed before the name; the first
				// failure returns without sending anything, leaving the editor open.
				if (selected == null) {
					Integer protocolNumber;
					String protocolName;
					try {
						number.validate();
						// Safe to parse only because validate has just passed both the non-empty
						// and range validators.
						protocolNumber = new Integer(number.getText());
						name.validate();
						protocolName = name.getText();
					} catch (InvalidInputException e) {
						return;
					}
					newProtocol(protocolNumber, protocolName);
				} else {
					String protocolName;
					try {
						name.validate();
						protocolName = name.getText();
					} catch (InvalidInputException e) {
						return;
					}
					updateProtocol(protocolName);
				}

			}
		});

		// Loads the first page while the panel is being built, so rows appear without waiting for
		// activate.
		table.firstPage();

		content.add(table);

		// Save starts disabled, and only a row click, the edit button or typing a number enables
		// it.
		save.setEnabled(false);

	}

	/**
	 * Sends the selected row's number with the new name and the current description text, so
	 * selected must be non-null when this is called. On an error the message is shown critically
	 * and the editor stays open for correction; on success the table reloads and the editor
	 * closes.
	 */
	protected void updateProtocol(final String protocolName) {
		ProtocolInfo info = new ProtocolInfo();
		info.setProtocolNumber(selected.getProtocolNumber());
		info.setProtocolName(protocolName);
		info.setProtocolDescription(description.getText());
		DbProtocolInfoCommand cmd = new DbProtocolInfoCommand(
				Framework.getSession("misc"), info,
				DbProtocolInfoCommand.TypeCmd.UPDATE);
		Framework.execute(cmd, new ServiceResponse<DbProtocolInfoResponse>() {

			@Override
			public void onResponse(DbProtocolInfoResponse result) {
				if (result.getErrorMsg() != null) {
					Framework.fireEvent(new MessageEvent(MessageType.CRITICAL,
							result.getErrorMsg()));
				} else {
					String text = GeneralSettingsMessages.instance
							.notificationProtocolSuccessfullyChanged(
									selected.getProtocolNumber(), protocolName);
					Framework.fireEvent(new MessageEvent(text));
					table.getTableModel().reloadLastRequest();
					hideEditor();
				}
			}
		});
	}

	/**
	 * Builds a new record from the validated number and name plus the current description text.
	 * Errors are shown critically and keep the editor open; on success the last table request is
	 * reloaded so the new row appears, and the editor closes.
	 */
	protected void newProtocol(final Integer protocolNumber,
			final String protocolName) {
		ProtocolInfo info = new ProtocolInfo();
		info.setProtocolNumber(protocolNumber);
		info.setProtocolName(protocolName);
		info.setProtocolDescription(description.getText());
		DbProtocolInfoCommand cmd = new DbProtocolInfoCommand(
				Framework.getSession("misc"), info,
				DbProtocolInfoCommand.TypeCmd.NEWINFO);
		Framework.execute(cmd, new ServiceResponse<DbProtocolInfoResponse>() {

			@Override
			public void onResponse(DbProtocolInfoResponse result) {
				if (result.getErrorMsg() != null) {
					Framework.fireEvent(new MessageEvent(MessageType.CRITICAL,
							result.getErrorMsg()));
				} else {
					String text = GeneralSettingsMessages.instance
							.notificationProtocolSuccessfullyCreated(
									protocolNumber, protocolName);
					Framework.fireEvent(new MessageEvent(text));
					table.getTableModel().reloadLastRequest();
					hideEditor();
				}
			}
		});
	}

	/**
	 * Resets the form to add mode: fields are emptied, the number is editable again and Save is
	 * disabled until a number is typed.
	 */
	private void clearSelection() {
		save.setEnabled(false);
		name.setText("");
		number.setText("");
		number.setEnabled(true);
		description.setText("");
		selected = null;
	}

	/**
	 * Gives the editor 290 pixels, stretches the glass panel over the whole tab area and pushes
	 * the table's top down to 290 pixels, then animates to that layout. Focus is set only after
	 * the animation ends, in the number box for a new protocol or in the name box when a row is
	 * selected.
	 */
	protected void showEditor() {
		editor_layout_panel.setWidgetTopHeight(editor_panel, 0, Unit.PX, 290,
				Unit.PX);
		tab_layout_panel.setWidgetTopBottom(glass_panel, 0, Unit.PCT, 0,
				Unit.PCT);
		tab_layout_panel.setWidgetTopBottom(content, 290, Unit.PX, 10, Unit.PX);
		
		editor_layout_panel.animate(EDITOR_ANIMATION_DURATION,
				new Layout.AnimationCallback() {

					@Override
					public void onLayout(Layout.Layer layer, double progress) {
					}

					@Override
					public void onAnimationComplete() {
						if (selected == null) {
							number.setFocus(true);
						} else {
							name.setFocus(true);
						}
					}
				});
	}

	private void hideEditor() {
		// Moving the glass panel's top to 100% pushes it below the visible area, so the table can
		// be clicked again.
		tab_layout_panel.setWidgetTopBottom(glass_panel, 100, Unit.PCT, 0,
				Unit.PCT);
		// Returns the table to 50 pixels from the top and collapses the editor to zero height; the
		// animation has no callback because nothing needs focus afterwards.
		tab_layout_panel.setWidgetTopBottom(content, 50, Unit.PX, 10, Unit.PX);
		editor_layout_panel.setWidgetTopHeight(editor_panel, 0, Unit.PX, 0,
				Unit.PX);

		editor_layout_panel.animate(EDITOR_ANIMATION_DURATION, null);
	}

	interface ProtocolSettingsUiBinder extends UiBinder<Widget, ProtocolSettings> {
	}

	/**
	 * CSS class names supplied by the UiBinder template; the cell renderers and editor panel take
	 * their class names from it.
	 */
	interface Style extends CommonStyles {
		String underline();

		String name();

		String number();

		String description();

		String editorPanel();

		String pageBrowser();

		String controls();

	}

	@Override
	public void activate() {
		table.activate();
	}

}
