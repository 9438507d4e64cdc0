/*
 * Shows the service-to-port mappings in a paged table with a sliding editor panel for adding,
 * editing, viewing and removing them. The table's data provider loads each page by sending a
 * GetServiceInfoCommand, and saving or removing sends a DbServiceInfoCommand, then reloads the
 * last page request on success. The shared `selected` field links the table, the editor and the
 * buttons: null means the editor holds a new service, and any other value is the row being edited.
 * Users without admin privileges get a read-only view in which add, save and remove are hidden.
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
import java.util.Collections;
import java.util.List;

import rs.zendenix.icmynet.model.mapping.ServiceInfo;
import rs.zendenix.icmynet.model.mapping.ServicePort;
import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogClickHandler;
import rs.zendenix.icmynet.view.commons.input.InvalidInputException;
import rs.zendenix.icmynet.view.commons.input.SmartTextBox;
import rs.zendenix.icmynet.view.commons.input.validator.NotEmptyValidator;
import rs.zendenix.icmynet.view.commons.input.validator.PortValidator;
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
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.DbServiceInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.DbServiceInfoResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetServiceInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetServiceInfoResponse;

public class ServiceSettings extends Composite implements RequiresActivate {

	private static ServiceSettingsUiBinder uiBinder = GWT.create(ServiceSettingsUiBinder.class);

	interface ServiceSettingsUiBinder extends UiBinder<Widget, ServiceSettings> {
	}

	@UiField
	ImageButton add;
	@UiField
	ImageButton save;
	@UiField
	ImageButton close;
	@UiField
	SmartTextBox port;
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
	Label title;

	@UiField
	Style style;

	@UiField
	HTMLPanel glass_panel;
	
	/**
	 * One duration is used for both the opening and the closing animation, so the editor slides in
	 * and out at the same speed.
	 */
	private final int EDITOR_ANIMATION_DURATION = 300; // In ms

	private Table table;
	/**
	 * Set by a row click, the edit button or the remove button, and reset to null by
	 * clearSelection. Save sends NEWINFO when it is null and UPDATE otherwise, and showEditor uses
	 * it to pick which field gets focus.
	 */
	private ServiceInfo selected;

	/**
	 * Read once when the panel is built, so a later change in privileges has no effect until a new
	 * instance is created.
	 */
	private boolean isReadOnly = !Framework.getUserPrivileges().isAdmin();

	@SuppressWarnings("unchecked")
	public ServiceSettings() {
		initWidget(uiBinder.createAndBindUi(this));
		this.save.setVisible(!isReadOnly);
		this.add.setVisible(!isReadOnly);
		this.editor_panel.setStyleName(style.editorPanel());

		// The save handler calls validate() itself, so the name and port checks run only when the
		// user saves.
		this.name.setAutoValidate(false);
		this.name.setEnabled(true);
		this.name.addValidator(new NotEmptyValidator());
		this.port.setAutoValidate(false);
		this.port.addValidator(new NotEmptyValidator());
		this.port.addValidator(new PortValidator());
		this.port.setTitle(GeneralSettingsMessages.instance.notificationPortMustBeInteger());
		// Turning off browser resizing keeps the text area inside the fixed-height editor panel.
		this.description.getElement().getStyle().setProperty("resize", "none");
		
		ButtonClientBundle images =
				GWT.create(ButtonClientBundle.class);
		add.setImageResource(images.newButton(), images.newDisabled());
		save.setImageResource(images.ok(), images.okDisabled());
		close.setImageResource(images.cancel(), images.cancelDisabled());

		RowRenderer<ServiceInfo> rowRenderer = new RowRenderer<ServiceInfo>(2) {

			@Override
			protected void onClick(TableEvent<ServiceInfo> event) {
				// A single click only loads the row into the editor fields and does not open the
				// panel. The name is locked because an update keeps the stored id and only port
				// and description are meant to change.
				selected = event.getObject();
				name.setText(selected.getServiceName());
				name.setEnabled(false);
				port.setText(selected.getServicePortsAsString());
				description.setText(selected.getServiceDescription());
				save.setEnabled(true);
			}

			@Override
			protected void onDoubleClick(TableEvent<ServiceInfo> event) {
				// The title is built from `selected`, so this relies on the row already having
				// been stored by a click.
				String text;
				if(isReadOnly)
					text = GeneralSettingsMessages.instance.mainPanelEditorServiceDetails(selected.getServiceName());
				else
					text = GeneralSettingsMessages.instance.mainPanelEditorEditingService(selected.getServiceName());
				title.setText(text);
				showEditor();
			}

		};

		TableModel<ServiceInfo> model = new TableModel<ServiceInfo>(rowRenderer);

		table = new Table(model);

		table.setWidth("100%");
		table.setTheme(MediaTableBundle.instance);

		// The four cell renderers are added in column order, and the setHeaderAttributes indexes 0
		// to 3 below refer to the same order.
		rowRenderer.addCellRenderer(new CellRenderer<ServiceInfo>("serviceName") {

			@Override
			public Object getContent(ServiceInfo object) {
				return object.getServiceName();
			}

			@Override
			public String getCssClass(ServiceInfo object) {
				return style.name();
			}

		}).addCellRenderer(new CellRenderer<ServiceInfo>("servicePorts") {

			@Override
			public Object getContent(ServiceInfo object) {
				return object.getServicePortsAsString();
			}

			@Override
			public String getCssClass(ServiceInfo object) {
				return style.port();
			}

		}).addCellRenderer(new CellRenderer<ServiceInfo>("serviceDescription") {

			@Override
			public Object getContent(ServiceInfo object) {
				return object.getServiceDescription();
			}

			@Override
			public String getCssClass(ServiceInfo object) {
				return style.description();
			}

		}).addCellRenderer(new CellRenderer<ServiceInfo>() {

			@Override
			public Object getContent(final ServiceInfo object) {
				// A new panel and buttons are built each time the cell is rendered, and each
				// handler captures that row's `object`.
				FlowPanel fp = new FlowPanel();
				ImageButton edit = new ImageButton("", ButtonClientBundle.instance.edit(), ButtonClientBundle.instance.editDisabled());
				ImageButton remove = new ImageButton("", ButtonClientBundle.instance.delete(), ButtonClientBundle.instance.deleteDisabled());
				edit.setTitle(isReadOnly ? GeneralSettingsMessages.instance.mainPanelEditorViewDetails() : GeneralSettingsMessages.instance.mainPanelEditorEdit());
				remove.setTitle(GeneralSettingsMessages.instance.mainPanelEditorRemove());
				remove.setVisible(!isReadOnly);
				fp.add(edit);
				fp.add(remove);

				edit.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(ClickEvent event) {
						// Does the same as a single click, then sets a view or edit title
						// according to read-only mode and opens the editor.
						selected = object;
						String text;
						if(isReadOnly)
							text = GeneralSettingsMessages.instance.mainPanelEditorServiceDetails(selected.getServiceName());
						else
							text = GeneralSettingsMessages.instance.mainPanelEditorEditingService(selected.getServiceName());
						title.setText(text);
						name.setText(selected.getServiceName());
						name.setEnabled(false);
						port.setText(selected.getServicePortsAsString());
						description.setText(selected.getServiceDescription());
						save.setEnabled(true);
						showEditor();
					}
				});

				remove.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(ClickEvent event) {
						// Selecting the row here as well lets the success callback below tell
						// whether the editor still holds the removed service.
						selected = object;
						name.setText(selected.getServiceName());
						name.setEnabled(false);
						port.setText(selected.getServicePortsAsString());
						description.setText(selected.getServiceDescription());
						save.setEnabled(true);

						String message = GeneralSettingsMessages.instance.popupConfirmRemoveAction(selected.getServiceName());
						
						String details = "";
						// The port count picks a singular or plural message. For example, "80"
						// gives one port, while "80 - 82" expands to three ports and uses the
						// plural text.
						if(selected.getServicePorts().size() == 1)
							details = GeneralSettingsMessages.instance.popupRemovingServicePortDescription(selected.getServicePortsAsString(), 
									selected.getServiceName());
						else
							details = GeneralSettingsMessages.instance.popupRemovingServicePortsDescription(selected.getServicePortsAsString(), 
									selected.getServiceName());

						AdvancedInfoDialog aid = 
								new AdvancedInfoDialog(message, details,
										AdvancedInfoDialog.Level.WARN, AdvancedInfoDialog.AdvancedDialogType.YESNO);
						aid.setTitle(GeneralSettingsMessages.instance.popupRemoveServiceMapping());
						aid.hideCloseButton();
						aid.setPixelSize(310, 150);
						aid.addYesClickHandler(new AdvancedDialogClickHandler() {

							@Override
							public void onClick() {

								// Sends the row whose remove button opened this dialog.
								DbServiceInfoCommand cmd = new DbServiceInfoCommand(Framework.getSession("misc"), object, DbServiceInfoCommand.TypeCmd.REMOVE);
								Framework.execute(cmd, new ServiceResponse<DbServiceInfoResponse>() {
									@Override
									public void onResponse(DbServiceInfoResponse result) {

										// A non-null error message means the server refused the
										// change; it is shown as a critical message and the table
										// is left as it is.
										if(result.getErrorMsg() != null) {
											Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, result.getErrorMsg()));
										} else {
											String text = GeneralSettingsMessages.instance.notificationServiceSuccessfullyRemoved(object.getServiceName());
											Framework.fireEvent(new MessageEvent(text));
											// On success the page is reloaded and the selection
											// cleared, so the removed service is no longer held in
											// the editor; another row or Add picked meanwhile stays.
											table.getTableModel().reloadLastRequest();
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
			public String getCssClass(ServiceInfo object) {
				return style.controls();
			}
		}).setHeaderAttributes(0, GeneralSettingsMessages.instance.mainPanelTableName(), true, true, false)
		.setHeaderAttributes(1, GeneralSettingsMessages.instance.mainPanelTablePort(), true, true, false)
		.setHeaderAttributes(2, GeneralSettingsMessages.instance.mainPanelTableDescription(), false, true, false)
		.setHeaderAttributes(3, GeneralSettingsMessages.instance.mainPanelTableAction(), false, false, false);

		model.setDataProvider(new DataProvider<ServiceInfo> (20) {

			@Override
			protected void loadData(final Request request) {

				GetServiceInfoCommand cmd = new GetServiceInfoCommand(Framework.getSession("misc"), request);
				Framework.execute(cmd, new ServiceResponse<GetServiceInfoResponse>() {
					@Override
					public void onResponse(GetServiceInfoResponse result) {
						List<ServiceInfo> list = result.getServiceInfos();

						// A null list is answered with an empty page and a total of 0, so the
						// table still gets a response for the requested range.
						if(list == null) {
							putResponse(new Response(request.getRange(), 0, new ArrayList<ServiceInfo>()));
							return;
						}

						putResponse(new Response(request.getRange(), result.getTotalLength(), list));
					}
				});
			}

		});

		table.setScrollerFooterWidget(model.createPaginatorWidget(), 30);
		add.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// Clearing first sets `selected` to null, so a later save creates a new service
				// instead of updating the last row clicked.
				clearSelection();
				title.setText(GeneralSettingsMessages.instance.mainPanelEditorAddingNewService());
				showEditor();
			}
		});

		close.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				boolean changed;
				// For a new service, any non-empty field counts as a change. The catch treats any
				// exception, including one from getText, as a change, so the user is asked before
				// input is thrown away.
				if(selected == null) {
					try {
						changed = (!port.getText().equalsIgnoreCase("") || !name.getText().equalsIgnoreCase("") || !description.getText().equalsIgnoreCase(""));
					}catch(Exception e) {
						changed = true;
					}
				} else {
					try {
						// The typed ports are parsed and sorted before they are compared, so text
						// that does not parse, such as "abc", throws and counts as a change. The
						// name is compared ignoring case, while the description must match
						// exactly.
						changed = !createPortList(port.getText()).equals(selected.getServicePorts()) || !name.getText().equalsIgnoreCase(selected.getServiceName()) || !description.getText().equals(selected.getServiceDescription());
					}catch(Exception e) {
						changed = true;
					}
				}
				// Read-only users are never asked to confirm; the editor just closes.
				if(!isReadOnly && changed) {
					String title, message;
					if(selected == null) {
						title = GeneralSettingsMessages.instance.popupCloseAddTitle();
						message = GeneralSettingsMessages.instance.popupClosingAddNewService();
					}
					else {
						title = GeneralSettingsMessages.instance.popupClosingEditOperationTitle();
						message = GeneralSettingsMessages.instance.popupClosingEditOperation(selected.getServiceName());
					}				

					AdvancedInfoDialog aid = 
							new AdvancedInfoDialog(message,
									AdvancedInfoDialog.Level.WARN, AdvancedInfoDialog.AdvancedDialogType.YESNO);
					aid.setTitle(title);
					aid.hideCloseButton();
					aid.addYesClickHandler(new AdvancedDialogClickHandler() {

						@Override
						public void onClick() {

							// On confirmation, an edit restores the stored port and description
							// (the name field is locked), while an add blanks every field.
							if( selected != null) {
								port.setText(selected.getServicePortsAsString());
								description.setText(selected.getServiceDescription());

								port.clearVadidationMessage();
							} else {
								name.setText("");
								port.setText("");
								description.setText("");

								name.clearVadidationMessage();
								port.clearVadidationMessage();
							}

							hideEditor();
						}
					});
					aid.show();
				} else {
					name.clearVadidationMessage();
					port.clearVadidationMessage();
					hideEditor();
				}
			}
		});

		save.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {

				String serviceName, servicePorts;
				try {
					// validate() throws InvalidInputException, which ends the save with nothing
					// sent. The name is checked before the port, so an invalid name stops the port
					// check.
					name.validate();
					serviceName = name.getText();
					port.validate();
					servicePorts = port.getText();
				}catch(InvalidInputException e){
					return;
				}

				final DbServiceInfoCommand.TypeCmd typeCmd = selected == null? DbServiceInfoCommand.TypeCmd.NEWINFO : DbServiceInfoCommand.TypeCmd.UPDATE;

				// A fresh object is sent instead of changing `selected`, so the row shown in the
				// table stays the same until the reload. The id is copied only for updates.
				ServiceInfo serviceInfo = new ServiceInfo();
				if(selected != null)
					serviceInfo.setId(selected.getId());
				serviceInfo.setServiceName(serviceName);
				serviceInfo.setServiceDescription(description.getText());
				serviceInfo.setServicePorts(createPortList(servicePorts));

				DbServiceInfoCommand cmd = new DbServiceInfoCommand(Framework.getSession("misc"), serviceInfo, typeCmd);
				Framework.execute(cmd, new ServiceResponse<DbServiceInfoResponse>() {
					@Override
					public void onResponse(DbServiceInfoResponse result) {

						if(result.getErrorMsg() != null) {
							Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, result.getErrorMsg()));
						} else {
							String text;
							if(typeCmd == DbServiceInfoCommand.TypeCmd.NEWINFO)
								text = GeneralSettingsMessages.instance.notificationServiceCreated(serviceName);
							else
								text = GeneralSettingsMessages.instance.notificationServiceChanged(serviceName);
							Framework.fireEvent(new MessageEvent(text));
							// After success, the current page is reloaded and the editor closes,
							// but its fields are not cleared.
							table.getTableModel().reloadLastRequest();
							hideEditor();
						}

					}
				});
			}
		});

		name.addKeyUpHandler(new KeyUpHandler() {

			@Override
			public void onKeyUp(KeyUpEvent event) {
				try {
					// Save is enabled only while both the name and the port are non-empty. If
					// getText throws InvalidInputException, save is disabled.
					save.setEnabled(!name.getText().equalsIgnoreCase("") && !port.getText().equalsIgnoreCase(""));
				} catch (InvalidInputException e) {
					save.setEnabled(false);
				}
			}
		});
		port.addKeyUpHandler(new KeyUpHandler() {

			@Override
			public void onKeyUp(KeyUpEvent event) {
				try {
					save.setEnabled(!name.getText().equalsIgnoreCase("") && !port.getText().equalsIgnoreCase(""));
				} catch (InvalidInputException e) {
					save.setEnabled(false);
				}
			}
		});

		// The first page is requested while the table is built, before it is added to the panel.
		table.firstPage();

		content.add(table);

		// Save stays disabled until a row is chosen or both required fields are filled in.
		save.setEnabled(false);
	}

	/**
	 * Builds a sorted list of ports from comma-separated text. A piece split by " - " (a hyphen
	 * with a space on each side) is expanded to every port between its bounds, inclusive, and
	 * other pieces are read as one port after their spaces are removed. For example, "443, 20 -
	 * 22" gives 20, 21, 22, 443. "20-22" is not split and makes new Integer throw
	 * NumberFormatException, as does an empty string. Duplicates are kept, and a range whose start
	 * is greater than its end adds nothing.
	 */
	private ArrayList<ServicePort> createPortList(String text) {
		ArrayList<ServicePort> list = new ArrayList<ServicePort>();
		String [] portovi = text.split(",");
		for(String portic:portovi) {
			String[] range = portic.split(" - ");
			if(range.length > 1) {
				range[0] = range[0].replace(" ", "");
				range[1] = range[1].replace(" ", "");
				// Both bounds are parsed again on every pass, but they do not change inside the
				// loop.
				for(int i = new Integer(range[0]); i <= new Integer(range[1]); i++) {
					ServicePort sp = new ServicePort();
					sp.setPort(i);
					list.add(sp);
				}
			} else {
				portic = portic.replace(" ", "");
				ServicePort sp = new ServicePort();
				sp.setPort(new Integer(portic));
				list.add(sp);
			}
		}

		// Sorting requires ServicePort to be Comparable, and it puts the list in the order used by
		// the change check in the close handler.
		Collections.sort(list);

		return list;
	}

	/**
	 * Prepares the editor for a new service: the fields are emptied, the name is unlocked and save
	 * is disabled until both required fields have text.
	 */
	private void clearSelection() {
		save.setEnabled(false);
		name.setText("");
		name.setEnabled(true);
		port.setText("");
		description.setText("");
		selected = null;
	}

	protected void showEditor() {

		// The editor is given a height of 290px, the glass panel is stretched over the whole tab,
		// and the table content is pushed down by the same 290px.
		editor_layout_panel.setWidgetTopHeight(editor_panel, 0, Unit.PX, 290, Unit.PX);

		// FIXME: Extract constants

		tab_layout_panel.setWidgetTopBottom(glass_panel, 0, Unit.PCT, 0, Unit.PCT);
		tab_layout_panel.setWidgetTopBottom(content, 290, Unit.PX, 10, Unit.PX);


		editor_layout_panel.animate(EDITOR_ANIMATION_DURATION, new Layout.AnimationCallback() {

			@Override
			public void onLayout(Layout.Layer layer, double progress) {
			}

			@Override
			public void onAnimationComplete() {
				// Focus waits for the animation to finish. A new service focuses the name, and an
				// existing one focuses the port because the name field is locked.
				if(selected == null)
					name.setFocus(true);
				else
					port.setFocus(true);
				
			}
		});
	}

	private void hideEditor() {
		// Setting the glass panel's top to 100% moves it out of view. The content goes back to
		// 50px from the top, and the editor height drops to 0.
		tab_layout_panel.setWidgetTopBottom(glass_panel, 100, Unit.PCT, 0, Unit.PCT);
		tab_layout_panel.setWidgetTopBottom(content, 50, Unit.PX, 10, Unit.PX);
		editor_layout_panel.setWidgetTopHeight(editor_panel, 0, Unit.PX, 0, Unit.PX);
		// No callback is passed, so nothing runs when the closing animation ends, and the fields
		// keep their values.
		editor_layout_panel.animate(EDITOR_ANIMATION_DURATION, null);

	}

	/**
	 * CSS class names bound from the UiBinder template. The cell renderers use `name`, `port`,
	 * `description` and `controls`, and the constructor applies `editorPanel` to the editor.
	 */
	interface Style extends CommonStyles {

		String tableStyle();

		String underline();

		String name();

		String port();

		String description();

		String editorPanel();

		String pageBrowser();

		String controls();
	}


	@Override
	public void activate() {
		// Forwards activation to the table, which is the only child that needs it here.
		table.activate();
	}
}
