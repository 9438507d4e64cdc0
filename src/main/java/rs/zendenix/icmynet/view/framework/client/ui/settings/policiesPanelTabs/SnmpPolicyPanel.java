/*
 * Shows SNMP policies in a paged table and edits them in a form that slides down above it, talking
 * to the server through Framework.execute commands. The table's data provider fetches each page
 * with GetPoliciesCommand. Opening a row copies its policy into the form with fromDataToView, and
 * Save turns the form back into a policy with fromViewToData and sends it with SavePolicyCommand.
 * The field selected is the shared state: it is null while adding and otherwise holds the policy
 * being edited, and Save, Close and changesMade all branch on it. Removal first asks the server
 * whether the policy can be removed, and successful saves and removals fire PoliciesChangeEvent
 * and reload the current page.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.policiesPanelTabs;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.layout.client.Layout.AnimationCallback;
import com.google.gwt.layout.client.Layout.Layer;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.model.core.policy.SnmpPolicy;
import rs.zendenix.icmynet.model.core.policy.SnmpPolicyPrivilege;
import rs.zendenix.icmynet.model.core.policy.SnmpVersion;
import rs.zendenix.icmynet.model.core.policy.Snmpv3AuthenticationProtocol;
import rs.zendenix.icmynet.model.core.policy.Snmpv3PrivacyProtocol;
import rs.zendenix.icmynet.model.core.policy.Snmpv3SecurityLevel;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.login.module.UserType;
import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog.AdvancedDialogType;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog.Level;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogClickHandler;
import rs.zendenix.icmynet.view.commons.input.CustomListBox;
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
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetPoliciesCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetPoliciesResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.IsSnmpPolicyRemovableCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.IsSnmpPolicyRemovableResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.RemovePolicyCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.RemovePolicyResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.SavePolicyCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.SavePolicyResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.events.PoliciesChangeEvent;

public class SnmpPolicyPanel extends Composite implements RequiresActivate {

	interface Binder extends UiBinder<Widget, SnmpPolicyPanel> {
	}

	private static Binder uiBinder = GWT.create(Binder.class);

	/**
	 * CSS classes bound from the UiBinder template: controls styles the action column, and labele
	 * and labele_wide are swapped on the community/username label by showFields.
	 */
	interface Style extends CssResource {

		String pageBrowser();

		String controls();

		String labele();
		
		String labele_wide();
	}

	/**
	 * Length in milliseconds of the slide animation that showEditor and hideEditor pass to
	 * LayoutPanel.animate.
	 */
	private final int EDITOR_ANIMATION_DURATION = 300;
	@UiField
	LayoutPanel layout;
	@UiField
	ImageButton add;
	@UiField
	ImageButton save;
	@UiField
	ImageButton close;
	@UiField
	SmartTextBox name;
	@UiField
	Label commUserLab;
	@UiField
	SmartTextBox commUser;
	@UiField
	SmartTextBox port;
	@UiField
	Label secLevelLab;
	@UiField
	CustomListBox secLevel;
	@UiField
	SmartTextBox timeout;
	@UiField
	Label authProtLab;
	@UiField
	CustomListBox authProt;
	@UiField
	SmartTextBox retries;
	@UiField
	Label authPassLab;
	/**
	 * Marked provided, so the constructor builds this box itself before createAndBindUi and the
	 * binder uses that instance instead of creating one.
	 */
	@UiField(provided=true)
	SmartTextBox authPass;
	@UiField
	SmartTextBox repeaters;
	@UiField
	Label privProtLab;
	@UiField
	CustomListBox privProt;
	@UiField
	CustomListBox version;
	@UiField
	Label privPassLab;
	/**
	 * Provided the same way as authPass and assigned before createAndBindUi.
	 */
	@UiField(provided=true)
	SmartTextBox privPass;
	@UiField
	LayoutPanel editor;
	@UiField
	HTMLPanel glass;
	@UiField
	DockLayoutPanel content;
	@UiField
	FlowPanel tablePanel;
	@UiField
	Style style;
	@UiField
	Label title;
	@UiField
	CustomListBox privileges;

	private Table table;
	/**
	 * Policy currently open in the editor; null means the editor is adding a new one. Add and
	 * clearSelection reset it, and row edit, double-click and remove set it.
	 */
	private SnmpPolicy selected;
	/**
	 * Read once when the panel is built; only the ADMIN user type counts, and it decides whether
	 * add, save and remove are shown.
	 */
	private boolean isAdmin = Framework.getCredentials().getUserType() == UserType.ADMIN;

	public SnmpPolicyPanel() {

		// WRITE for admins and READ otherwise; the row double-click and the row buttons compare
		// against it to decide whether editing is allowed.
		final SecurityLevel permission = this.isAdmin ? SecurityLevel.WRITE : SecurityLevel.READ;
		this.authPass = new SmartTextBox(true);
		this.privPass = new SmartTextBox(true);
		// Must come after authPass and privPass are assigned, because the binder takes the
		// provided fields at this point.
		initWidget(uiBinder.createAndBindUi(this));

		this.secLevel.setWidth(145);
		this.authProt.setWidth(145);
		this.privProt.setWidth(145);
		this.version.setWidth(145);

		final ButtonClientBundle images = GWT.create(ButtonClientBundle.class);
		this.add.setImageResource(images.newButton(), images.newDisabled());
		this.save.setImageResource(images.ok(), images.okDisabled());
		this.close.setImageResource(images.cancel(), images.cancelDisabled());
		// Non-admins get no Add or Save button, so they cannot create or store a policy from this
		// panel.
		this.add.setVisible(this.isAdmin);
		this.save.setVisible(this.isAdmin);

		// The list boxes hold the plain enum names in declaration order. fromDataToView finds
		// items by comparing with name(), and fromViewToData rebuilds values with valueOf, so item
		// text must stay equal to the constant names.
		for (SnmpVersion snmpVersion : SnmpVersion.values()) {
			this.version.addItem(snmpVersion.name());
		}
		for (Snmpv3SecurityLevel level : Snmpv3SecurityLevel.values()) {
			this.secLevel.addItem(level.name());
		}
		for (Snmpv3AuthenticationProtocol prot : Snmpv3AuthenticationProtocol.values()) {
			this.authProt.addItem(prot.name());
		}
		for (Snmpv3PrivacyProtocol prot : Snmpv3PrivacyProtocol.values()) {
			this.privProt.addItem(prot.name());
		}

		// Changing the version or the security level re-runs adjustFieldVisibility, so the SNMPv3
		// fields and the auth/privacy fields follow the current choice.
		this.version.addChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(ChangeEvent event) {
				adjustFieldVisibility();
			}
		});

		this.secLevel.addChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(ChangeEvent event) {
				adjustFieldVisibility();
			}
		});

		// Validators are attached here, and fromViewToData runs them through its explicit validate
		// calls just before each value is parsed.
		this.name.setAutoValidate(false);
		this.name.setContext(GeneralSettingsMessages.instance.notificationPolicyName());
		this.name.addValidator(new NotEmptyValidator());

		this.port.setAutoValidate(false);
		this.port.setContext(GeneralSettingsMessages.instance.notificationSNMPPort());
		// Ports outside 1 to 65535, such as 0 or 70000, fail validation, so the Integer.parseInt
		// in fromViewToData never sees them.
		this.port.addValidator(new NumberInRangeValidator(1, 65535));

		this.timeout.setAutoValidate(false);
		this.timeout.setContext(GeneralSettingsMessages.instance.notificationTimeoutInterval());
		this.timeout.addValidator(new NumberInRangeValidator(1, 10000));

		this.retries.setAutoValidate(false);
		this.retries.setContext(GeneralSettingsMessages.instance.notificationNumberOfRetries());
		this.retries.addValidator(new NumberInRangeValidator(1, 50));

		this.repeaters.setAutoValidate(false);
		this.repeaters.setContext(GeneralSettingsMessages.instance.notificationNumberOfBulkRepeaters());
		// Bulk repeaters must be 10 to 50, while the new-policy default set by fromDataToView is
		// 20.
		this.repeaters.addValidator(new NumberInRangeValidator(10, 50));

		this.commUser.setAutoValidate(false);
		this.commUser.setContext(GeneralSettingsMessages.instance.notificationCommunityStringUsername());
		this.commUser.addValidator(new NotEmptyValidator());

		this.authPass.setAutoValidate(false);
		this.authPass.setContext(GeneralSettingsMessages.instance.notificationAuthenticationPassword());
		this.authPass.addValidator(new NotEmptyValidator());

		this.privPass.setAutoValidate(false);
		this.privPass.setContext(GeneralSettingsMessages.instance.notificationPrivacyPassphrase());
		this.privPass.addValidator(new NotEmptyValidator());

		// Items are added with toString, and fromViewToData passes the selected value back to
		// SnmpPolicyPrivilege.valueOf, which succeeds only when that value matches a constant
		// name.
		for (SnmpPolicyPrivilege priv : SnmpPolicyPrivilege.values()) {
			this.privileges.addItem(priv.toString());
		}

		// Double-click loads the clicked policy into the form and opens the editor, but only when
		// permission is WRITE, which with the mapping above means an admin user.
		RowRenderer<SnmpPolicy> rowRenderer = new RowRenderer<SnmpPolicy>(2) {
			@Override
			protected void onDoubleClick(TableEvent<SnmpPolicy> event) {
				if (permission.getLevel() >= SecurityLevel.WRITE.getLevel()) {
					selected = event.getObject();
					fromDataToView(selected);
					String text;
					if (SnmpPolicyPanel.this.isAdmin) {
						text = GeneralSettingsMessages.instance.mainPanelEditorEditingPolicy(selected.getName());
					} else {
						text = GeneralSettingsMessages.instance.mainPanelEditorPolicyDetails(selected.getName());
					}
					title.setText(text);
					showEditor();
				}
			}

		};

		TableModel<SnmpPolicy> model = new TableModel<SnmpPolicy>(rowRenderer);

		this.table = new Table(model);
		this.table.setWidth("100%");
		this.table.setTheme(MediaTableBundle.instance);
		// Cell renderers are added in column order (name, port, version, v3 security level,
		// actions), and the setHeaderAttributes calls below address the same columns by index 0 to
		// 4.
		rowRenderer.addCellRenderer(new CellRenderer<SnmpPolicy>("name") {
			@Override
			public Object getContent(SnmpPolicy object) {
				return object.getName();
			}
		});

		rowRenderer.addCellRenderer(new CellRenderer<SnmpPolicy>("port") {
			@Override
			public Object getContent(SnmpPolicy object) {
				return object.getPort().toString();
			}
		});

		rowRenderer.addCellRenderer(new CellRenderer<SnmpPolicy>("snmpVersion") {
			@Override
			public Object getContent(SnmpPolicy object) {
				return object.getSnmpVersion().toString();
			}
		});

		rowRenderer.addCellRenderer(new CellRenderer<SnmpPolicy>("v3SecurityLevel") {
			@Override
			public Object getContent(SnmpPolicy object) {
				// Only SNMPv3 policies carry a security level, so other versions show a dash
				// instead of reading a level.
				if (object.getSnmpVersion() != SnmpVersion.SNMPv3) {
					return "-";
				} else {
					return object.getSnmpv3SecurityLevel().toString();
				}
			}
		});

		// Builds fresh edit and remove buttons for every rendered row, and their handlers capture
		// that row's object.
		rowRenderer.addCellRenderer(new CellRenderer<SnmpPolicy>() {

			@Override
			public Object getContent(final SnmpPolicy object) {
				FlowPanel fp = new FlowPanel();
				ImageButton edit = new ImageButton("", ButtonClientBundle.instance.edit(),
						ButtonClientBundle.instance.editDisabled());
				ImageButton remove = new ImageButton("", ButtonClientBundle.instance.delete(),
						ButtonClientBundle.instance.deleteDisabled());
				edit.setTitle(SnmpPolicyPanel.this.isAdmin ? GeneralSettingsMessages.instance.mainPanelEditorEdit()
						: GeneralSettingsMessages.instance.mainPanelEditorViewDetails());
				remove.setTitle(GeneralSettingsMessages.instance.mainPanelEditorRemove());
				remove.setVisible(SnmpPolicyPanel.this.isAdmin);
				fp.add(edit);
				fp.add(remove);
				// Below WRITE both buttons are disabled; for non-admins the remove button is also
				// hidden above.
				if (permission.getLevel() < SecurityLevel.WRITE.getLevel()) {
					edit.setEnabled(false);
					remove.setEnabled(false);
				}
				edit.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(ClickEvent event) {
						selected = object;
						fromDataToView(selected);
						String text;
						if (SnmpPolicyPanel.this.isAdmin) {
							text = GeneralSettingsMessages.instance.mainPanelEditorEditingPolicy(selected.getName());
						} else {
							text = GeneralSettingsMessages.instance.mainPanelEditorPolicyDetails(selected.getName());
						}
						title.setText(text);
						showEditor();

					}
				});

				remove.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(ClickEvent event) {
						// The confirmation and server callbacks below read this row's object, not
						// the field selected, which opening another row or Add changes meanwhile.
						selected = object;
						// The removal has three steps: the user confirms in a YES/NO dialog, the
						// server is asked by id whether the policy is removable, and only then is
						// it removed by name.
						if (selected != null) {
							String message = GeneralSettingsMessages.instance
									.popupConfirmRemoveAction(selected.getName());
							AdvancedInfoDialog aid = new AdvancedInfoDialog(message, Level.WARN,
									AdvancedDialogType.YESNO);
							aid.setTitle(GeneralSettingsMessages.instance.popupRemoveSNMPPolicyMapping());
							aid.hideCloseButton();
							aid.setPixelSize(300, 120);
							aid.addYesClickHandler(new AdvancedDialogClickHandler() {
								@Override
								public void onClick() {
									IsSnmpPolicyRemovableCommand devCmd = new IsSnmpPolicyRemovableCommand(Framework
											.getSession("controlpanel"), object.getId());
									Framework.execute(devCmd, new ServiceResponse<IsSnmpPolicyRemovableResponse>() {
										@Override
										public void onResponse(IsSnmpPolicyRemovableResponse result) {
											// A policy the server reports as not removable is not
											// sent for removal; the user sees a warning naming the
											// policy instead.
											boolean removable = result.getRemovable();
											if (removable == false) {
												Framework.fireEvent(new MessageEvent(MessageType.WARNING,
														GeneralSettingsMessages.instance.notificationPolicyUsedByDevice(object
																.getName())));
											} else {
												RemovePolicyCommand cmd = new RemovePolicyCommand(Framework
														.getSession("controlpanel"), object.getName());
												Framework.execute(cmd, new ServiceResponse<RemovePolicyResponse>() {
													@Override
													public void onResponse(RemovePolicyResponse result) {
														// On success the other listeners are notified, the
														// current page is fetched again so the row
														// disappears, and clearSelection resets selected and
														// the form to new-policy defaults.
														if (result.isSuccess()) {
															policiesUpdated();
															Framework.fireEvent(new MessageEvent(GeneralSettingsMessages.instance.notificationSNMPPolicyRemoved(object.getName())));
															table.getTableModel().reloadLastRequest();
															clearSelection();
														} else {
															Framework.fireEvent(new MessageEvent(MessageType.WARNING, GeneralSettingsMessages.instance.notificationRemovingSNMPPolicyError(object.getName())));
														}
													}
												});
											}
										}
									});
								}
							});
							aid.show();
						}
					}
				});

				return fp;
			}

			@Override
			public String getCssClass(SnmpPolicy object) {
				return SnmpPolicyPanel.this.style.controls();
			}
		});

		rowRenderer.setHeaderAttributes(0, GeneralSettingsMessages.instance.mainPanelTableName(), true, true, false);
		rowRenderer.setHeaderAttributes(1, GeneralSettingsMessages.instance.mainPanelTablePort(), false, false, false);
		rowRenderer.setHeaderAttributes(2, GeneralSettingsMessages.instance.mainPanelTableSNMPVersion(), false, false,
				false);
		rowRenderer.setHeaderAttributes(3, GeneralSettingsMessages.instance.mainPanelTableV3SecurityLevel(), false,
				false, false);
		rowRenderer.setHeaderAttributes(4, GeneralSettingsMessages.instance.mainPanelTableAction(), false, false, false);

		// Each page request is forwarded to the server with GetPoliciesCommand, and the reply is
		// handed back with the requested range, the total result count and the page's policies.
		model.setDataProvider(new DataProvider<SnmpPolicy>(25) {

			@Override
			protected void loadData(final Request request) {
				GetPoliciesCommand cmd = new GetPoliciesCommand(Framework.getSession("controlpanel"));
				cmd.setRequest(request);
				Framework.execute(cmd, new ServiceResponse<GetPoliciesResponse>() {
					@Override
					public void onResponse(GetPoliciesResponse result) {
						putResponse(new Response(request.getRange(), result.getResultCount(), result.getPolicies()));
					}
				});
			}
		});
		this.table.setScrollerFooterWidget(model.createPaginatorWidget(), 30);

		// clearSelection sets selected to null before the editor opens, so Save creates a new
		// policy and Close compares against the new-policy defaults.
		this.add.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				clearSelection();
				title.setText(GeneralSettingsMessages.instance.mainPanelEditorAddNewPolicy());
				showEditor();
			}
		});
		this.save.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				try {
					// A null selected means adding. fromViewToData then builds a new policy;
					// otherwise it writes into a copy of the selected object.
					SnmpPolicy policy = fromViewToData(selected);
					SavePolicyCommand cmd = new SavePolicyCommand(Framework
							.getSession("controlpanel"), policy);

					Framework.execute(cmd, new ServiceResponse<SavePolicyResponse>() {

						@Override
						public void onResponse(SavePolicyResponse result) {
							// Only a successful save closes the editor and reloads the page. A
							// failed save keeps the editor open with the user's input and shows
							// the server message as critical.
							if (result.isSuccess()) {
								policiesUpdated();
								Framework.fireEvent(new MessageEvent(result.getMessage()));
								table.getTableModel().reloadLastRequest();
								hideEditor();
							} else {
								Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, result.getMessage()));
							}
						}
					});
				} catch (InvalidInputException e) {
					Framework.fireEvent(new MessageEvent(MessageType.WARNING, e.getMessage()));
				}
			}
		});

		this.close.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Unsaved edits need confirmation. Answering yes reloads the form from selected,
				// or from the new-policy defaults when it is null, and then hides the editor;
				// answering no leaves the editor open.
				boolean changed = changesMade();
				if (changed) {

					String title;
					String message;
					if (selected == null) {
						title = GeneralSettingsMessages.instance.popupCloseAddTitle();
						message = GeneralSettingsMessages.instance.popupClosingAddPolicy();
					} else {
						title = GeneralSettingsMessages.instance.popupClosingEditOperationTitle();
						message = GeneralSettingsMessages.instance.popupClosingEditOperation(selected.getName());
					}
					AdvancedInfoDialog aid = new AdvancedInfoDialog(message, Level.WARN, AdvancedDialogType.YESNO);
					aid.setTitle(title);
					aid.hideCloseButton();
					aid.addYesClickHandler(new AdvancedDialogClickHandler() {
						@Override
						public void onClick() {
							fromDataToView(selected);
							hideEditor();
						}
					});
					aid.show();
				} else {
					hideEditor();
				}
			}
		});
		// The table is placed into tablePanel only after its model, renderers, headers and data
		// provider are all set up.
		this.table.firstPage();
		this.tablePanel.add(this.table);
	}

	/**
	 * Fired after every successful save or removal, so listeners on the Framework event bus can
	 * react to the changed policy list.
	 */
	public void policiesUpdated() {
		Framework.fireEvent(new PoliciesChangeEvent());
	}

	/**
	 * Returns the editor to the adding state: selected becomes null, the form gets the defaults of
	 * fromDataToView(null), leftover validation messages are cleared, and the table loses its row
	 * selection.
	 */
	private void clearSelection() {
		selected = null;
		fromDataToView(null);
		this.name.clearVadidationMessage();
		this.port.clearVadidationMessage();
		this.timeout.clearVadidationMessage();
		this.retries.clearVadidationMessage();
		this.repeaters.clearVadidationMessage();
		this.commUser.clearVadidationMessage();
		this.authPass.clearVadidationMessage();
		this.privPass.clearVadidationMessage();
		this.table.setSelected(null);
	}

	/**
	 * The glass is first stretched over the whole layout and laid out at once, so it is already in
	 * place before the animation starts. The animation then opens the editor as a 320px strip at
	 * the top and pushes the content and the glass below it. activate runs on every frame so the
	 * table follows the resize, and focus goes to the name field when the animation ends.
	 */
	protected void showEditor() {
		this.layout.setWidgetTopBottom(this.glass, 0, Unit.PX, 0, Unit.PX);
		this.layout.forceLayout();
		this.layout.setWidgetTopHeight(this.editor, 0, Unit.PX, 320, Unit.PX);
		this.layout.setWidgetTopBottom(this.content, 320, Unit.PX, 0, Unit.PX);
		this.layout.setWidgetTopBottom(this.glass, 320, Unit.PX, 0, Unit.PX);
		this.layout.animate(this.EDITOR_ANIMATION_DURATION, new AnimationCallback() {
			@Override
			public void onLayout(Layer layer, double progress) {
				activate();
			}

			@Override
			public void onAnimationComplete() {
				activate();
				name.setFocus(true);
			}
		});
	}

	/**
	 * Validation messages are cleared first, so a later open does not show old errors. The editor
	 * then collapses to zero height while the content grows back to full size.
	 */
	private void hideEditor() {
		this.name.clearVadidationMessage();
		this.port.clearVadidationMessage();
		this.timeout.clearVadidationMessage();
		this.retries.clearVadidationMessage();
		this.repeaters.clearVadidationMessage();
		this.commUser.clearVadidationMessage();
		this.authPass.clearVadidationMessage();
		this.privPass.clearVadidationMessage();

		this.layout.setWidgetTopHeight(this.editor, 0, Unit.PX, 0, Unit.PX);
		this.layout.setWidgetTopBottom(this.content, 0, Unit.PX, 0, Unit.PX);
		this.layout.setWidgetTopBottom(this.glass, 0, Unit.PX, 0, Unit.PX);
		this.layout.animate(this.EDITOR_ANIMATION_DURATION, new AnimationCallback() {
			@Override
			public void onLayout(Layer layer, double progress) {
				activate();
			}

			@Override
			public void onAnimationComplete() {
				activate();
				// Only after the animation does the glass shrink to zero height, and forceLayout
				// applies that at once so the glass no longer covers the table.
				layout.setWidgetBottomHeight(glass, 0, Unit.PX, 0, Unit.PX);
				layout.forceLayout();
			}
		});
	}

	/**
	 * With null, the form gets the new-policy defaults: empty name, port 161, timeout 2000,
	 * retries 1, repeaters 20, the first privilege, version index 1 and the first item of each
	 * SNMPv3 list. Otherwise each list is matched by enum name, and without a match the previous
	 * selection stays.
	 */
	private void fromDataToView(SnmpPolicy policy) {
		this.name.setText(policy != null ? policy.getName() : "");
		this.port.setText(policy != null ? policy.getPort().toString() : "161");
		this.timeout.setText(policy != null ? Long.toString(policy.getTimeout()) : "2000");
		this.retries.setText(policy != null ? policy.getRetries().toString() : "1");
		this.repeaters.setText(policy != null ? policy.getMaxBulkRepetitions().toString() : "20");
		this.privileges.setSelectedIndex(policy != null ? this.privileges.indexOfItem(policy.getPrivileges().toString())
				: 0);
		if (policy != null) {
			for (int i = 0; i < this.version.getItemCount(); i++) {
				if (version.getItemText(i).equals(policy.getSnmpVersion().name())) {
					this.version.setSelectedIndex(i);
					break;
				}
			}
		} else {
			// Index 1 is the second SnmpVersion constant in declaration order; changesMade treats
			// this same index as the unchanged default.
			this.version.setSelectedIndex(1);
		}
		if (policy != null) {
			// One text box serves both versions: SNMPv3 policies show their username, others their
			// community string.
			this.commUser.setText(policy.getSnmpVersion() == SnmpVersion.SNMPv3 ? policy.getSnmpv3Username() : policy
					.getCommunity());
		} else {
			this.commUser.setText("");
		}
		// Policies without a security level, such as non-v3 ones, fall back to the first level.
		if (policy != null && policy.getSnmpv3SecurityLevel() != null) {
			for (int i = 0; i < this.secLevel.getItemCount(); i++) {
				if (this.secLevel.getItemText(i).equals(policy.getSnmpv3SecurityLevel().name())) {
					this.secLevel.setSelectedIndex(i);
					break;
				}
			}
		} else {
			this.secLevel.setSelectedIndex(0);
		}

		if (policy != null && policy.getSnmpv3AuthenticationProtocol() != null) {
			for (int i = 0; i < this.authProt.getItemCount(); i++) {
				if (this.authProt.getItemText(i).equals(policy.getSnmpv3AuthenticationProtocol().name())) {
					this.authProt.setSelectedIndex(i);
					break;
				}
			}
		} else {
			this.authProt.setSelectedIndex(0);
		}

		if (policy != null && policy.getSnmpv3PrivacyProtocol() != null) {
			for (int i = 0; i < this.privProt.getItemCount(); i++) {
				if (this.privProt.getItemText(i).equals(policy.getSnmpv3PrivacyProtocol().name())) {
					this.privProt.setSelectedIndex(i);
					break;
				}
			}
		} else {
			this.privProt.setSelectedIndex(0);
		}
		this.authPass.setText(policy != null ? policy.getSnmpv3AuthPassword() : "");
		this.privPass.setText(policy != null ? policy.getSnmpv3PrivPassword() : "");
		// Setting list selections from code fires no change event, so visibility and enabled
		// states are refreshed here explicitly.
		adjustFieldVisibility();
	}

	/**
	 * Each field is validated just before it is parsed, so parseInt/parseLong only see values that
	 * passed the range check. A failure throws InvalidInputException midway. The fields are written
	 * into a copy, so the passed object keeps the stored values.
	 */
	private SnmpPolicy fromViewToData(SnmpPolicy policy) throws InvalidInputException {
		// Copying means a failed validation later in this method leaves the selected policy and
		// the table row unchanged.
		policy = policy == null ? new SnmpPolicy() : policy.copy();
		this.name.validate();
		policy.setName(this.name.getText());
		this.port.validate();
		policy.setPort(Integer.parseInt(this.port.getText()));
		this.timeout.validate();
		policy.setTimeoutMilliseconds(Long.parseLong(this.timeout.getText()));
		this.retries.validate();
		policy.setRetries(Integer.parseInt(this.retries.getText()));
		this.repeaters.validate();
		policy.setMaxBulkRepetitions(Integer.parseInt(this.repeaters.getText()));
		// The version is read from the item text and the privilege from the item value; both go
		// through valueOf, which needs an exact constant name.
		policy.setSnmpVersion(SnmpVersion.valueOf(this.version.getItemText(this.version.getSelectedIndex())));
		policy.setPrivileges(SnmpPolicyPrivilege.valueOf((String) this.privileges.getValue(this.privileges.getSelectedIndex())));
		// The community or username must be non-empty for every version, because it is validated
		// before the version branch.
		this.commUser.validate();

		// Only the fields of the chosen level are written. For example, with AUTH_NO_PRIV the auth
		// protocol and password are set and validated, while the privacy fields keep whatever the
		// copy held; NO_AUTH_NO_PRIV writes only the username and level.
		if (policy.getSnmpVersion() == SnmpVersion.SNMPv3) {
			policy.setSnmpv3Username(this.commUser.getText());
			policy.setSnmpv3SecurityLevel(Snmpv3SecurityLevel.valueOf(this.secLevel.getItemText(this.secLevel
					.getSelectedIndex())));
			if (policy.getSnmpv3SecurityLevel() == Snmpv3SecurityLevel.AUTH_NO_PRIV
					|| policy.getSnmpv3SecurityLevel() == Snmpv3SecurityLevel.AUTH_PRIV) {
				policy.setSnmpv3AuthenticationProtocol(Snmpv3AuthenticationProtocol.valueOf(this.authProt
						.getItemText(this.authProt.getSelectedIndex())));
				this.authPass.validate();
				policy.setSnmpv3AuthPassword(this.authPass.getText());
			}
			if (policy.getSnmpv3SecurityLevel() == Snmpv3SecurityLevel.AUTH_PRIV) {
				policy.setSnmpv3PrivacyProtocol(Snmpv3PrivacyProtocol.valueOf(this.privProt.getItemText(this.privProt
						.getSelectedIndex())));
				this.privPass.validate();
				policy.setSnmpv3PrivPassword(this.privPass.getText());
			}

		} else {
			// For non-v3 versions only the community is written, and any SNMPv3 values on the copy
			// stay as they were.
			policy.setCommunity(this.commUser.getText());
		}
		return policy;
	}

	/**
	 * Maps the selected level to 0, 1 or 2; any name other than the two checked falls to 2. For
	 * example, SNMPv3 with AUTH_NO_PRIV gives 1, which enables the auth protocol and password and
	 * disables the privacy fields. A non-v3 version disables all of them.
	 */
	private void adjustFieldVisibility() {
		boolean version3 = this.version.getItemText(this.version.getSelectedIndex()).equals(SnmpVersion.SNMPv3.name());
		showFields(version3);
		int level;
		if (this.secLevel.getItemText(this.secLevel.getSelectedIndex()).equals(Snmpv3SecurityLevel.NO_AUTH_NO_PRIV.name())) {
			level = 0;
		} else if (this.secLevel.getItemText(this.secLevel.getSelectedIndex()).equals(Snmpv3SecurityLevel.AUTH_NO_PRIV.name())) {
			level = 1;
		} else {
			level = 2;
		}
		this.secLevel.setEnabled(version3);
		this.authPass.setEnabled(version3 && level > 0);
		this.authProt.setEnabled(version3 && level > 0);
		this.privPass.setEnabled(version3 && level > 1);
		this.privProt.setEnabled(version3 && level > 1);
	}

	private void showFields(boolean version3) {
		// Only the label changes with the version; the commUser box stays and means community or
		// username by context.
		String text = !version3 ? GeneralSettingsMessages.instance.mainPanelEditorCommunity() : GeneralSettingsMessages.instance.mainPanelEditorUsername();
		this.commUserLab.setText(text);

		// community label uses the normal style, username label the wide one
		if (!version3) {
			this.commUserLab.removeStyleName(style.labele_wide());
			this.commUserLab.addStyleName(style.labele());
		} else {
			this.commUserLab.removeStyleName(style.labele());
			this.commUserLab.addStyleName(style.labele_wide());
		}
		
		// Each SNMPv3 control is hidden together with its label, so non-v3 policies show no empty
		// rows.
		this.secLevel.setVisible(version3);
		this.secLevelLab.setVisible(version3);

		this.authProt.setVisible(version3);
		this.authProtLab.setVisible(version3);

		this.authPass.setVisible(version3);
		this.authPassLab.setVisible(version3);

		this.privProt.setVisible(version3);
		this.privProtLab.setVisible(version3);

		this.privPass.setVisible(version3);
		this.privPassLab.setVisible(version3);
	}

	/**
	 * For a new policy, only name, port, timeout, retries, repeaters, version index and
	 * community/username are compared, against the new-policy defaults of fromDataToView. For an
	 * existing policy, each field is compared with the stored value.
	 */
	private boolean changesMade() {
		try {
			boolean changes;
			if (selected == null) {
				// Text fields are compared with equalsIgnoreCase, so a change that only alters
				// letter case, such as "Public" to "public", counts as no change, while passwords
				// below use case-sensitive equals.
				changes = !name.getText().equalsIgnoreCase("");
				changes = changes || !port.getText().equalsIgnoreCase("161");
				changes = changes || !timeout.getText().equalsIgnoreCase("2000");
				changes = changes || !retries.getText().equalsIgnoreCase("1");
				changes = changes || !repeaters.getText().equalsIgnoreCase("20");
				// Any version other than the default index 1 counts as a change, even when all
				// text fields are still at their defaults.
				changes = changes || this.version.getSelectedIndex() != 1;
				changes = changes || !commUser.getText().equalsIgnoreCase("");
			} else {
				changes = !name.getText().equalsIgnoreCase(selected.getName());
				changes = changes || !port.getText().equalsIgnoreCase(selected.getPort().toString());
				changes = changes || !timeout.getText().equalsIgnoreCase(Long.toString(selected.getTimeout()));
				changes = changes || !retries.getText().equalsIgnoreCase(selected.getRetries().toString());
				changes = changes || !repeaters.getText().equalsIgnoreCase(selected.getMaxBulkRepetitions().toString());
				changes = changes
						|| !this.version.getItemText(this.version.getSelectedIndex()).equals(
								selected.getSnmpVersion().name());
				// Under SNMPv3 the username is compared, and the protocols and passwords are
				// compared only when the selected level still equals the stored one.
				if (this.version.getItemText(this.version.getSelectedIndex()).equals(SnmpVersion.SNMPv3.name())) {
					changes = changes || !commUser.getText().equalsIgnoreCase(selected.getSnmpv3Username());
					if (selected.getSnmpv3SecurityLevel() != null && this.secLevel.getItemText(this.secLevel.getSelectedIndex()).equals(
							selected.getSnmpv3SecurityLevel().name())) {
						// Each level compares only its own fields. Under AUTH_NO_PRIV, for
						// example, an edited privacy passphrase is ignored, because that field is
						// disabled and is not saved at this level.
						switch (Snmpv3SecurityLevel.valueOf(this.secLevel.getItemText(this.secLevel.getSelectedIndex()))) {
						case NO_AUTH_NO_PRIV:
							break;
						case AUTH_NO_PRIV:
							changes = changes
									|| !this.authProt.getItemText(this.authProt.getSelectedIndex()).equals(
											selected.getSnmpv3AuthenticationProtocol().name());
							changes = changes || !this.authPass.getText().equals(selected.getSnmpv3AuthPassword());
							break;
						case AUTH_PRIV:
							changes = changes
									|| !this.authProt.getItemText(this.authProt.getSelectedIndex()).equals(
											selected.getSnmpv3AuthenticationProtocol().name());
							changes = changes || !this.authPass.getText().equals(selected.getSnmpv3AuthPassword());
							changes = changes
									|| !this.privProt.getItemText(this.privProt.getSelectedIndex()).equals(
											selected.getSnmpv3PrivacyProtocol().name());
							changes = changes || !this.privPass.getText().equals(selected.getSnmpv3PrivPassword());
							break;
						default:
							break;
						}
					}
					// This catches a changed security level. For example, AUTH_NO_PRIV changed to
					// AUTH_PRIV skips the switch above but is reported here.
					changes = changes
							|| !this.secLevel.getItemText(this.secLevel.getSelectedIndex()).equals(
									selected.getSnmpv3SecurityLevel().name());
				} else {
					// For other versions only the community string is compared, because the SNMPv3
					// fields are hidden and not saved.
					changes = changes || !commUser.getText().equalsIgnoreCase(selected.getCommunity());
				}
			}
			return changes;
		} catch (InvalidInputException e) {
			// Any InvalidInputException here is treated as a change, so Close asks for
			// confirmation instead of discarding silently.
			return true;
		}
	}

	/**
	 * Passes activation on to the table; the editor animations call this on every frame so the
	 * table lays itself out inside its changing space.
	 */
	@Override
	public void activate() {
		this.table.activate();

	}
}
