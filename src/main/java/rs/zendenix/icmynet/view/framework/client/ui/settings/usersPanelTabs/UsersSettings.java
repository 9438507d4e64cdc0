/*
 * A GWT screen for managing users: a paged table of users with a slide-in editor form above it.
 * The table loads its rows through GetAllUsersCommand, and each row offers edit (or view) and
 * remove actions; double-clicking a row also opens the editor. Opening the editor sets
 * selectedUser, which is null when adding a user, and rebuilds the per-module permission list
 * boxes from a GetAvailableModulesCommand response before filling in the form. save() validates
 * the fields, builds a User from the form and the list boxes kept in listBoxHash, and sends
 * SaveUserCommand. Successful saves and removals fire UserChangeEvent, whose handler reloads the
 * table.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.usersPanelTabs;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.layout.client.Layout.AnimationCallback;
import com.google.gwt.layout.client.Layout.Layer;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.login.module.UserType;
import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog.AdvancedDialogType;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogClickHandler;
import rs.zendenix.icmynet.view.commons.input.CustomListBox;
import rs.zendenix.icmynet.view.commons.input.InvalidInputException;
import rs.zendenix.icmynet.view.commons.input.SmartTextBox;
import rs.zendenix.icmynet.view.commons.input.resource.DefaultInputBundle;
import rs.zendenix.icmynet.view.commons.input.validator.EmailValidator;
import rs.zendenix.icmynet.view.commons.input.validator.ValueValidator;
import rs.zendenix.icmynet.view.commons.panel.RequiresActivate;
import rs.zendenix.icmynet.view.commons.panel.glass.GlassPanelManager;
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
import rs.zendenix.icmynet.view.framework.client.resource.AppBundle;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.service.aa.MD5CustomDigest;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetAllUsersCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetAllUsersResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetAvailableModulesCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetAvailableModulesResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.RemoveUserCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.RemoveUserResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.SaveUserCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.SaveUserResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.events.UserChangeEvent;

/**
 * Composite that holds both the users table and the editor, and implements RequiresActivate by
 * forwarding activate() to the table.
 */
public class UsersSettings extends Composite implements RequiresActivate {

	private static Binder uiBinder = GWT.create(Binder.class);

	@UiField
	Style style;
	@UiField
	LayoutPanel editor_layout_panel;
	@UiField
	DockLayoutPanel editor_panel;
	@UiField
	LayoutPanel tab_layout_panel;
	@UiField
	HTMLPanel glass_panel;
	@UiField
	FlowPanel userTableContainer;
	@UiField
	ImageButton newUser;
	@UiField
	SmartTextBox firstname;
	@UiField
	SmartTextBox lastname;
	@UiField
	SmartTextBox username;
	@UiField
	CheckBox indLdapUser;
	@UiField
	InlineLabel password_label;
	/**
	 * Declared as provided, so the constructor has to create this box before createAndBindUi runs,
	 * or the binder has no widget to place.
	 */
	@UiField(provided = true)
	SmartTextBox password;
	@UiField(provided = true)
	SmartTextBox passwordAgain;
	@UiField
	SmartTextBox email;
	@UiField
	SmartTextBox address;
	@UiField
	SmartTextBox phone;
	@UiField
	SmartTextBox mobile;
	@UiField
	InlineLabel title_label;
	@UiField
	ImageButton closeEditor;
	@UiField
	ImageButton saveUser;
	@UiField
	CustomListBox userType;
	@UiField
	HorizontalPanel modulePermissionPanel;

	private Table table;
	private TableModel<User> model;
	/**
	 * Null means the editor is adding a new user. Edit and double-click store the result of copy()
	 * here, while the remove action stores the row object itself.
	 */
	private User selectedUser = null;

	/**
	 * Permission list boxes keyed by module tag. They are rebuilt on each
	 * initModulePermissionsAndFillUserForm, and both fillUserForm and save read them back by tag.
	 */
	private HashMap<String, CustomListBox> listBoxHash = new HashMap<String, CustomListBox>();
	/**
	 * Warning icons keyed by module tag, created hidden alongside each permission list box.
	 */
	private HashMap<String, Image> invalidImageHash = new HashMap<String, Image>();
	/**
	 * Set by the change handlers on the form fields and cleared each time the editor opens.
	 * closeEditor asks for confirmation when this flag or changedPermission is set.
	 */
	private boolean changed = false;
	/**
	 * Set when a permission list box changes. It is cleared after each rebuild, so the default
	 * selections chosen for a user type do not count as edits.
	 */
	private boolean changedPermission = false;
	/**
	 * Password value of the user being edited. save compares the typed password against it, so an
	 * unchanged stored value is sent as is rather than digested again.
	 */
	private String selectedUserPassword;
	/**
	 * Modules from the most recent GetAvailableModulesCommand response. It stays null until the
	 * first response arrives, and save iterates it to collect permissions.
	 */
	private List<ModuleIdentificator> availableModules;
	private UsersSettingsPresenter presenter = new UsersSettingsPresenter();
	/**
	 * Length of the editor slide animation in milliseconds, used by both showEditor and
	 * hideEditor.
	 */
	private final int EDITOR_ANIMATION_DURATION = 300;
	/**
	 * Evaluated once when the panel is built. It controls whether the new, save and remove buttons
	 * are visible and which editor title is shown.
	 */
	private boolean isAdmin = Framework.getCredentials().getUserType() == UserType.ADMIN;

	public UsersSettings() {
		// The user panel stylesheet is injected before any widgets are bound that use its classes.
		AppBundle.instance.userPanelStyle().ensureInjected();

		password = new SmartTextBox(true);
		passwordAgain = new SmartTextBox(true);

		// Binding happens only after the two provided password boxes exist, and before any
		// @UiField widget is touched below.
		initWidget(uiBinder.createAndBindUi(this));

		// The list must be filled with the three user types before setSelectedValue can select
		// USER.
		initUserTypesPermissions();
		userType.setSelectedValue(UserType.USER);

		ButtonClientBundle images = GWT.create(ButtonClientBundle.class);
		newUser.setImageResource(images.newButton(), images.newDisabled());
		closeEditor.setImageResource(images.cancel(), images.cancelDisabled());
		saveUser.setImageResource(images.ok(), images.okDisabled());

		title_label.setStylePrimaryName("editor-header-title-label");

		// Non-admins can open a user in the editor to view details, but have no way to create or
		// save one.
		newUser.setVisible(isAdmin);
		saveUser.setVisible(isAdmin);

		// Each validator added below is run explicitly by save() through validate(); the boxes are
		// set up with auto-validation and error display turned off.
		firstname.setAutoValidate(false);
		firstname.setShowValidationError(false);
		firstname.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				changed = true;
			}
		});

		firstname.addValidator(new ValueValidator() {
			@Override
			public String validate(String value) {
				// A first name that is null or shorter than 3 characters returns the warning. For
				// example "Al" fails and "Ana" passes; returning null means the value is valid.
				if (value == null || value == "" || value.length() < 3) {
					return GeneralSettingsMessages.instance.mainPanelEditorFirstnameWarning();
				}
				return null;
			}
		});
		lastname.setAutoValidate(false);
		lastname.setShowValidationError(false);
		lastname.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				changed = true;
			}
		});

		lastname.addValidator(new ValueValidator() {
			@Override
			public String validate(String value) {
				// Same rule as the first name: null or fewer than 3 characters fails.
				if (value == null || value == "" || value.length() < 3) {
					return GeneralSettingsMessages.instance.mainPanelEditorInvalidLastname();
				}
				return null;
			}
		});

		username.setAutoValidate(false);
		username.setShowValidationError(false);
		username.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				changed = true;
			}
		});

		username.addValidator(new ValueValidator() {
			@Override
			public String validate(String value) {
				// A username must be 3 to 100 characters made only of letters, digits, underscore,
				// @ or dot. For example "j.doe_1" passes, while "jo" (too short) and "john doe"
				// (contains a space) fail.
				RegExp usernameRegex = RegExp.compile("^[a-zA-Z0-9_@.]{3,100}$");
				if (!usernameRegex.test(value)) {
					return GeneralSettingsMessages.instance.mainPanelEditorInvalidUsernameFormat();
				}
				return null;
			}
		});

		final ValueValidator passwordValidator = new ValueValidator() {
			@Override
			public String validate(String value) {
				// The password needs at least one digit and one lowercase letter within a run of 6
				// to 20 characters. "abc123" passes; "ABC123" (no lowercase) and "abcdef" (no
				// digit) fail. The pattern has no anchors, so test succeeds when any part of the
				// input matches.
				RegExp passwordRegex = RegExp.compile("((?=.*\\d)(?=.*[a-z]).{6,20})");
				if (!passwordRegex.test(value)) {
					return GeneralSettingsMessages.instance.mainPanelEditorInvalidPasswordFormat();
				}
				return null;
			}
		};

		// Ignores its argument and compares the MD5 digests of both password boxes. If either
		// digest throws, the digest stays null and the boxes count as mismatched. For example
		// "abc123" against "abc124" gives different digests and returns the message.
		final ValueValidator mismatchValidator = new ValueValidator() {
			@Override
			public String validate(String value) {
				String digest = null;
				try {
					digest = MD5CustomDigest.digestPassword(password.getValue());
				} catch (InvalidInputException e) {
				}

				String digest_again = null;
				try {
					digest_again = MD5CustomDigest.digestPassword(passwordAgain.getValue());
				} catch (InvalidInputException e) {
				}

				if (digest == null || digest_again == null || !digest.equals(digest_again)) {
					return GeneralSettingsMessages.instance.mainPanelEditorPasswordsDoNotMatch();
				}

				return null;

			}
		};

		password.setAutoValidate(false);
		password.setShowValidationError(false);
		password.addValidator(passwordValidator);

		password.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				changed = true;
			}
		});

		passwordAgain.setAutoValidate(false);
		passwordAgain.setShowValidationError(false);
		passwordAgain.addValidator(mismatchValidator);

		passwordAgain.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				changed = true;
			}
		});

		// An LDAP user has no local password here, so ticking the box hides both password rows. A
		// null value counts as unticked and shows them.
		indLdapUser.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				changed = true;
				password.getParent().setVisible(!Boolean.TRUE.equals(event.getValue()));
				passwordAgain.getParent().setVisible(!Boolean.TRUE.equals(event.getValue()));
			}
		});

		email.setAutoValidate(false);
		email.setShowValidationError(false);
		email.addValidator(new EmailValidator());

		email.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				changed = true;
			}
		});

		address.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				changed = true;
			}
		});

		phone.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				changed = true;
			}
		});

		mobile.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				changed = true;
			}
		});

		// Add mode: clearing selectedUser makes save create a user and makes closeEditor show the
		// add wording. When the type is already USER, the permission panel is rebuilt directly
		// with no user; otherwise only the selection is changed to USER.
		newUser.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				selectedUser = null;
				username.setEnabled(true);
				title_label.setText(GeneralSettingsMessages.instance.mainPanelEditorAddingNewUser());
				if (!userType.getSelectedValue().equals(UserType.USER)) {
					userType.setSelectedValue(UserType.USER);
				} else {
					initModulePermissionsAndFillUserForm(null);
				}
				showEditor();
				table.setSelected(null);
				// Reset last, so the form counts as unmodified once it has opened.
				changed = false;
			}
		});

		closeEditor.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {

				// A confirmation is shown only when a field or a permission changed. Choosing Yes
				// hides and clears the editor, and any other choice leaves it open untouched.
				if (changed || changedPermission) {

					String message = "";
					String title = "";

					if (selectedUser == null) {
						title += GeneralSettingsMessages.instance.popupCloseAddTitle();
						message += GeneralSettingsMessages.instance.popupCloseAddUserMessage();
					} else {
						title += GeneralSettingsMessages.instance.popupClosingEditOperationTitle();
						// Shown in the dialog message as "Last, First".
						String selectedUserName = selectedUser.getLastName() + ", " + selectedUser.getFirstName();
						message += GeneralSettingsMessages.instance.popupClosingEditOperation(selectedUserName);
					}

					AdvancedInfoDialog confirmationDialog = new AdvancedInfoDialog(message, AdvancedInfoDialog.Level.WARN,
							AdvancedDialogType.YESNO);
					confirmationDialog.setTitle(title);
					confirmationDialog.hideCloseButton();

					confirmationDialog.addYesClickHandler(new AdvancedDialogClickHandler() {

						@Override
						public void onClick() {
							hideEditor();
							clear();
							// Only changed is reset here; changedPermission is reset by the next
							// permission rebuild.
							changed = false;
						}
					});
					confirmationDialog.show();
					confirmationDialog.center();
				} else {
					hideEditor();
					clear();
				}
			}
		});

		saveUser.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				save();
			}
		});

		// Changing the type rebuilds the permission boxes with that type's allowed levels and
		// defaults, then refills the form from selectedUser when one is being edited.
		userType.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				initModulePermissionsAndFillUserForm(selectedUser);
				changed = true;
			}
		});

		// Initialize table models
		RowRenderer<User> rowRenderer = new RowRenderer<User>(2) {
			@Override
			protected void onDoubleClick(TableEvent<User> event) {
				username.setEnabled(false);
				selectedUser = event.getObject().copy();
				// Stored so that save can recognize a password that was not changed.
				selectedUserPassword = selectedUser.getPassword();

				firstname.clearVadidationMessage();
				lastname.clearVadidationMessage();
				username.clearVadidationMessage();
				password.clearVadidationMessage();
				passwordAgain.clearVadidationMessage();
				email.clearVadidationMessage();

				String user = selectedUser.getLastName() + " " + selectedUser.getFirstName();
				String text = "";
				if (isAdmin) {
					text = GeneralSettingsMessages.instance.mainPanelEditorEditingUser(user);
				} else {
					text = GeneralSettingsMessages.instance.mainPanelEditorUserDetails(user);
				}

				title_label.setText(text);

				// When the stored type already matches the list, the panel is rebuilt and filled
				// directly; otherwise only the selection is changed.
				if (!userType.getSelectedValue().equals(selectedUser.getUserType())) {
					userType.setSelectedValue(selectedUser.getUserType());
				} else {
					initModulePermissionsAndFillUserForm(selectedUser);
				}

				showEditor();
				changed = false;
			}
		};

		model = new TableModel<User>(rowRenderer);
		table = new Table(model);
		table.setWidth("100%");
		table.setTheme(MediaTableBundle.instance);
		// Column index for setHeaderAttributes. It advances once per header, so the headers below
		// must stay in the same order as the seven cell renderers.
		int i = 0;

		rowRenderer.addCellRenderer(new CellRenderer<User>("name") {
			@Override
			public Object getContent(User object) {
				// Builds the display name. "Doe" and "John" give "Doe, John"; an empty last name
				// gives "John"; an empty first name gives "Doe"; two empty strings, or a null in
				// either, give "".
				if (object.getFirstName() != null && object.getLastName() != null) {

					String name = "";
					if (object.getLastName().equals("") || object.getFirstName().equals("")) {
						if (object.getLastName().equals("") && !object.getFirstName().equals("")) {
							name += object.getFirstName();
						} else if (!object.getLastName().equals("") && object.getFirstName().equals("")) {
							name += object.getLastName();
						}
					} else {
						name += object.getLastName() + ", " + object.getFirstName();
					}

					return name;
				} else {
					return "";
				}
			}
		});

		rowRenderer.addCellRenderer(new CellRenderer<User>("username") {
			@Override
			public Object getContent(User object) {
				if (object.getUsername() != null) {
					return object.getUsername();
				} else {
					return "";
				}
			}
		});

		rowRenderer.addCellRenderer(new CellRenderer<User>("ldapUser") {
			@Override
			public Object getContent(User object) {
				// Shows the localized Yes or No text for LDAP users.
				return object.isLdapUser() ? GeneralSettingsMessages.instance.mainPanelEditorYes() : GeneralSettingsMessages.instance
						.mainPanelEditorNo();
			}
		});

		rowRenderer.addCellRenderer(new CellRenderer<User>("userType") {
			@Override
			public Object getContent(User object) {
				if (object.getUserType() != null) {
					return getUserTypeDisplayText(object.getUserType());
				} else {
					return "";
				}
			}
		});

		rowRenderer.addCellRenderer(new CellRenderer<User>("email") {
			@Override
			public Object getContent(User object) {
				if (object.getEmail() != null) {
					return object.getEmail();
				} else {
					return "";
				}
			}
		});

		rowRenderer.addCellRenderer(new CellRenderer<User>("mobile") {
			@Override
			public Object getContent(User object) {
				if (object.getMobile() != null) {
					return object.getMobile();
				} else {
					return "";
				}
			}
		});

		// Action column. It has no key and builds new edit and remove buttons each time the row
		// renders; the remove button is hidden from non-admins.
		rowRenderer.addCellRenderer(new CellRenderer<User>() {
			@Override
			public Object getContent(final User object) {
				FlowPanel buttonsHolder = new FlowPanel();

				ButtonClientBundle images = GWT.create(ButtonClientBundle.class);
				final ImageButton edit = new ImageButton("", images.edit(), images.editDisabled());
				final ImageButton remove = new ImageButton("", images.delete(), images.deleteDisabled());
				edit.setTitle(isAdmin ? GeneralSettingsMessages.instance.mainPanelEditorEdit() : GeneralSettingsMessages.instance
						.mainPanelEditorViewDetails());
				remove.setTitle(GeneralSettingsMessages.instance.mainPanelEditorRemove());

				remove.setVisible(isAdmin);

				edit.getElement().getStyle().setMarginTop(0, Unit.PX);
				remove.getElement().getStyle().setMarginTop(0, Unit.PX);
				buttonsHolder.add(edit);
				buttonsHolder.add(remove);

				// Mirrors the double-click handler but reads the displayed name from the row
				// object rather than from the copy.
				edit.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(ClickEvent event) {
						username.setEnabled(false);
						selectedUser = object.copy();
						selectedUserPassword = selectedUser.getPassword();

						firstname.clearVadidationMessage();
						lastname.clearVadidationMessage();
						username.clearVadidationMessage();
						password.clearVadidationMessage();
						passwordAgain.clearVadidationMessage();
						email.clearVadidationMessage();

						String user = object.getLastName() + " " + object.getFirstName();
						String text;
						if (isAdmin) {
							text = GeneralSettingsMessages.instance.mainPanelEditorEditingUser(user);
						} else {
							text = GeneralSettingsMessages.instance.mainPanelEditorUserDetails(user);
						}

						title_label.setText(text);

						if (!userType.getSelectedValue().equals(selectedUser.getUserType())) {
							userType.setSelectedValue(selectedUser.getUserType());
						} else {
							initModulePermissionsAndFillUserForm(selectedUser);
						}

						showEditor();
						changed = false;
					}
				});

				remove.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(ClickEvent event) {
						// Set before the dialog opens so the Yes handler can read it. This
						// replaces any user currently loaded in the editor.
						selectedUser = object;

						String selectedUserName = "\"" + object.getLastName() + " " + object.getFirstName() + "\"";
						String message = GeneralSettingsMessages.instance.popupConfirmRemoveAction(selectedUserName);

						AdvancedInfoDialog confirmationDialog = new AdvancedInfoDialog(message, AdvancedInfoDialog.Level.WARN,
								AdvancedDialogType.YESNO);
						confirmationDialog.setTitle(GeneralSettingsMessages.instance.popupRemoveUserTitle());
						confirmationDialog.hideCloseButton();

						confirmationDialog.addYesClickHandler(new AdvancedDialogClickHandler() {
							@Override
							public void onClick() {
								RemoveUserCommand removeCommand = new RemoveUserCommand(Framework.getSession("controlpanel"),
										selectedUser);

								// On success the editor is cleared and hidden, whichever user it
								// held. The event is fired without setCurrentPage(true), unlike
								// the one fired after a save.
								Framework.execute(removeCommand, new ServiceResponse<RemoveUserResponse>() {

									@Override
									public void onResponse(RemoveUserResponse result) {
										if (result.isSuccess()) {
											clear();
											hideEditor();
											Framework.fireEvent(new MessageEvent(MessageType.INFO, result.getMessage()));
											Framework.fireEvent(new UserChangeEvent());
										} else {
											Framework.fireEvent(new MessageEvent(MessageType.CRITICAL,
													GeneralSettingsMessages.instance.notificationRemovinUserError()));
										}
									}
								});

							}
						});
						confirmationDialog.show();
						confirmationDialog.center();
					}
				});
				return buttonsHolder;
			}

			@Override
			public String getCssClass(User object) {
				return style.controls();
			}
		});

		// The header text and flags are applied by column index, in the same order the cell
		// renderers were added.
		rowRenderer.setHeaderAttributes(i++, GeneralSettingsMessages.instance.mainPanelTableName(), true, true, false);
		rowRenderer.setHeaderAttributes(i++, GeneralSettingsMessages.instance.mainPanelTableUsername(), true, true, false);
		rowRenderer.setHeaderAttributes(i++, GeneralSettingsMessages.instance.mainPanelTableLdapUser(), true, false, false);
		rowRenderer.setHeaderAttributes(i++, GeneralSettingsMessages.instance.mainPanelTableUserType(), false, false, false);
		rowRenderer.setHeaderAttributes(i++, GeneralSettingsMessages.instance.mainPanelTableEmail(), false, false, false);
		rowRenderer.setHeaderAttributes(i++, GeneralSettingsMessages.instance.mainPanelTableMobile(), false, false, false);
		rowRenderer.setHeaderAttributes(i++, GeneralSettingsMessages.instance.mainPanelTableAction(), false, false, false);

		// Each page request is sent to the server, and the reply is wrapped in a Response that
		// carries the requested range and the server's total count for the paginator.
		model.setDataProvider(new DataProvider<User>(25) {
			@Override
			protected void loadData(final Request request) {
				GetAllUsersCommand cmd = new GetAllUsersCommand(Framework.getSession("controlpanel"), request);

				Framework.execute(cmd, new ServiceResponse<GetAllUsersResponse>() {

					@Override
					public void onResponse(GetAllUsersResponse result) {
						putResponse(new Response(request.getRange(), result.getTotalLength(), result.getUsers()));
					}
				});
			}
		});

		table.setScrollerFooterWidget(model.createPaginatorWidget(), 30);
		// Requests the first page so the table has rows when it is first shown.
		table.firstPage();
		userTableContainer.add(table);

		// A save marks its event as current page, which reloads the same request and keeps the
		// user on the page they were viewing. Any other UserChangeEvent sends the table back to
		// the first page.
		Framework.addEventHandler(UserChangeEvent.TYPE, new UserChangeEvent.Handler() {

			@Override
			public void onUserChanged(UserChangeEvent event) {
				if (event.isCurrentPage()) {
					table.getTableModel().reloadLastRequest();
				} else {
					table.firstPage();
				}
			}
		});
	}

	/**
	 * Expands the editor to fill its layout panel, stretches the glass panel over the tab, and
	 * moves the table down to start 420px from the top. Once the animation ends, the table is
	 * re-activated and the first name box gets focus.
	 */
	public void showEditor() {
		editor_layout_panel.setWidgetTopBottom(editor_panel, 0.0, Unit.PCT, 0.0, Unit.PCT);
		tab_layout_panel.setWidgetTopBottom(glass_panel, 0.0, Unit.PCT, 0.0, Unit.PCT);
		tab_layout_panel.setWidgetTopBottom(userTableContainer, 420.0, Unit.PX, 10.0, Unit.PX);
		editor_layout_panel.animate(EDITOR_ANIMATION_DURATION, new AnimationCallback() {

			@Override
			public void onLayout(Layer layer, double progress) {
			}

			@Override
			public void onAnimationComplete() {
				activate();
				firstname.setFocus(true);
			}
		});
	}

	/**
	 * Bottom 100% collapses the editor to zero height, and the table returns to 50px from the top.
	 * The glass panel is collapsed only after the animation, so the table stays covered while the
	 * editor slides away.
	 */
	public void hideEditor() {
		editor_layout_panel.setWidgetTopBottom(editor_panel, 0.0, Unit.PCT, 100.0, Unit.PCT);
		tab_layout_panel.setWidgetTopBottom(userTableContainer, 50.0, Unit.PX, 10.0, Unit.PX);
		editor_layout_panel.animate(EDITOR_ANIMATION_DURATION, new AnimationCallback() {

			@Override
			public void onLayout(Layer layer, double progress) {
			}

			@Override
			public void onAnimationComplete() {
				activate();
				tab_layout_panel.setWidgetTopBottom(glass_panel, 0.0, Unit.PCT, 100.0, Unit.PCT);
			}
		});
	}

	/**
	 * Fills the type list in the order GUEST, USER, ADMIN, using the enum values as item values
	 * along with tooltips.
	 */
	private void initUserTypesPermissions() {
		userType.addItem(getUserTypeDisplayText(UserType.GUEST), UserType.GUEST, GeneralSettingsMessages.instance
				.mainPanelEditorUserTypeGuestTooltip());
		userType.addItem(getUserTypeDisplayText(UserType.USER), UserType.USER, GeneralSettingsMessages.instance
				.mainPanelEditorUserTypeUserTooltip());
		userType.addItem(getUserTypeDisplayText(UserType.ADMIN), UserType.ADMIN, GeneralSettingsMessages.instance
				.mainPanelEditorUserTypeAdminTooltip());
	}

	/**
	 * Rebuilds the module permission rows asynchronously. The editor stays blocked by a glass
	 * panel until the module list arrives, and the form is filled only after the new list boxes
	 * exist, because fillUserForm selects levels in them.
	 */
	private void initModulePermissionsAndFillUserForm(final User user) {
		modulePermissionPanel.clear();
		GlassPanelManager.get(editor_layout_panel).block();

		Framework.execute(new GetAvailableModulesCommand(Framework.getSession("misc")),
				new ServiceResponse<GetAvailableModulesResponse>() {

					@Override
					public void onResponse(GetAvailableModulesResponse result) {
						List<ModuleIdentificator> modules = result.getAvailableModules();
						availableModules = modules;
						VerticalPanel vp = new VerticalPanel();
						// The type is read when the response arrives, not when the request was
						// made.
						UserType type = (UserType) userType.getValue(userType.getSelectedIndex());
						for (ModuleIdentificator moduleIdnt : modules) {
							HorizontalPanel hp = new HorizontalPanel();
							hp.setStyleName(style.horizontalPerModulePermission());
							InlineLabel label = new InlineLabel(moduleIdnt.getName() + ":");
							label.setStyleName(style.labelUsersModulePermission());
							hp.add(label);
							CustomListBox listBox = new CustomListBox();

							String noneLabel = getSecurityLevelDisplayText(SecurityLevel.NONE);
							listBox.addItem(noneLabel, SecurityLevel.NONE);

							String readLabel = getSecurityLevelDisplayText(SecurityLevel.READ);
							listBox.addItem(readLabel, SecurityLevel.READ);

							// Guests are never offered WRITE. Their boxes hold NONE and READ only,
							// while other types get all three levels.
							if (type != UserType.GUEST) {
								String writeLabel = getSecurityLevelDisplayText(SecurityLevel.WRITE);
								listBox.addItem(writeLabel, SecurityLevel.WRITE);
							}
							// Default level per type: GUEST gets NONE, USER gets READ, ADMIN gets
							// WRITE. fillUserForm may then override these with the edited user's
							// stored levels.
							switch (type) {
							case GUEST:
								listBox.setSelectedIndex(listBox.indexOfValue(SecurityLevel.NONE));
								break;

							case USER:
								listBox.setSelectedIndex(listBox.indexOfValue(SecurityLevel.READ));
								break;

							case ADMIN:
								listBox.setSelectedIndex(listBox.indexOfValue(SecurityLevel.WRITE));
								break;

							default:
								break;
							}
							listBox.addChangeHandler(new ChangeHandler() {

								@Override
								public void onChange(ChangeEvent event) {
									changedPermission = true;
								}
							});
							listBox.addStyleName(style.marginaListBox());
							// put replaces any earlier box for the same tag, so later lookups
							// reach the box that is on screen now.
							listBoxHash.put(moduleIdnt.getTag(), listBox);
							hp.add(listBox);
							Image img = new Image(DefaultInputBundle.instance.invalid());
							img.setStyleName(style.invalidIcon());
							img.setTitle(GeneralSettingsMessages.instance.notificationGuestPermissionLevel());
							img.setVisible(false);
							hp.add(img);

							invalidImageHash.put(moduleIdnt.getTag(), img);

							vp.add(hp);
						}

						modulePermissionPanel.add(vp);

						// When editing, the password label reads as a new password, since leaving
						// it empty keeps the old one in save.
						if (user != null) {
							fillUserForm(user);
							password_label.setText(GeneralSettingsMessages.instance.mainPanelEditorNewPassword());
						} else {
							password_label.setText(GeneralSettingsMessages.instance.mainPanelEditorPassword() + " :");
						}

						// The LDAP checkbox appears only when editing an existing user. The
						// password rows are shown for new users and hidden when the edited user is
						// an LDAP user.
						indLdapUser.getParent().setVisible(user != null);
						password.getParent().setVisible(user != null ? !Boolean.TRUE.equals(user.isLdapUser()) : true);
						passwordAgain.getParent().setVisible(user != null ? !Boolean.TRUE.equals(user.isLdapUser()) : true);

						// Reset here because building the boxes and filling them in from the user
						// is not a user edit.
						changedPermission = false;
						GlassPanelManager.get(editor_layout_panel).unblock();
					}
				});
	}

	/**
	 * Copies the user's fields into the form. For each stored permission whose module has a box,
	 * it selects that level, or NONE when the box lacks it: a stored WRITE for a user now typed
	 * GUEST has index -1 and falls back to NONE. Modules without a stored permission keep the type
	 * default.
	 */
	private void fillUserForm(User user) {
		firstname.setText(user.getFirstName());
		lastname.setText(user.getLastName());
		username.setText(user.getUsername());
		indLdapUser.setValue(user.isLdapUser());
		email.setText(user.getEmail());
		address.setText(user.getAddress());
		phone.setText(user.getPhone());
		mobile.setText(user.getMobile());

		for (Entry<ModuleIdentificator, SecurityLevel> modulePermission : user.getModulePermissions().entrySet()) {
			ModuleIdentificator module = modulePermission.getKey();
			SecurityLevel permissionLevel = modulePermission.getValue();

			if (listBoxHash.containsKey(module.getTag())) {
				int index = listBoxHash.get(module.getTag()).indexOfValue(permissionLevel);
				listBoxHash.get(module.getTag()).setSelectedIndex(
						index >= 0 ? index : listBoxHash.get(module.getTag()).indexOfValue(SecurityLevel.NONE));
			}
		}
	}

	/**
	 * Resets the editor to its add-mode state. The text fields are emptied and their messages
	 * cleared, the type goes back to USER, every permission box is set to NONE, and the warning
	 * icons are hidden.
	 */
	private void clear() {
		selectedUser = null;
		firstname.clearVadidationMessage();
		firstname.setText("");
		lastname.clearVadidationMessage();
		lastname.setText("");
		indLdapUser.setValue(null);
		username.clearVadidationMessage();
		username.setText("");
		password.clearVadidationMessage();
		password.setText("");
		passwordAgain.clearVadidationMessage();
		passwordAgain.setText("");
		email.clearVadidationMessage();
		email.setText("");
		address.setText("");
		phone.setText("");
		mobile.setText("");
		selectedUserPassword = null;

		userType.setSelectedValue(UserType.USER);

		Iterator<CustomListBox> iter = listBoxHash.values().iterator();
		while (iter.hasNext()) {
			CustomListBox customListBox = iter.next();
			customListBox.setSelectedValue(SecurityLevel.NONE);
		}
		clearPermissionIcons();
	}

	/**
	 * Hides every module warning icon.
	 */
	private void clearPermissionIcons() {
		for (Image moduleInvalidIcon : invalidImageHash.values()) {
			moduleInvalidIcon.setVisible(false);
		}
	}

	/**
	 * Validation runs first, and the first InvalidInputException ends the save while the editor
	 * stays open. A User is then built from the form and permissions, and at least one module must
	 * have a permission other than NONE. Only then is SaveUserCommand sent.
	 */
	private void save() {
		try {
			firstname.validate();
			lastname.validate();
			username.validate();
			// The password is checked for non-LDAP users when adding a user, or when editing and a
			// new password has been typed. Editing with an empty password box skips both password
			// checks.
			if (!Boolean.TRUE.equals(indLdapUser.getValue())
					&& (selectedUser == null || (password.getValue() != null && !password.getValue().isEmpty()))) {
				password.validate();
				passwordAgain.validate();
			}

			// Email is optional and is validated only when something has been entered.
			if (!"".equals(email.getText())) {
				email.validate();
			}

		} catch (InvalidInputException e) {
			return;
		}

		User user = new User();
		// Copies the id of the user being edited; a new user leaves it unset.
		if (selectedUser != null) {
			user.setId(selectedUser.getId());
		}

		try {
			user.setFirstName(firstname.getValue());
			user.setLastName(lastname.getValue());
			user.setUsername(username.getValue());
			user.setLdapUser(indLdapUser.getValue());

			// New user: the typed password is digested. Edit with a typed value: a value equal to
			// the stored password is sent unchanged, and any other value is digested. Edit with an
			// empty box: no password is set on the User.
			if (!Boolean.TRUE.equals(indLdapUser.getValue()) && password.getValue() != null) {
				if (selectedUser == null) {
					user.setPassword(MD5CustomDigest.digestPassword(password.getValue()));
				} else if (password.getValue() != null && !password.getValue().isEmpty()) {
					user.setPassword(!password.getValue().equals(selectedUserPassword) ? MD5CustomDigest
							.digestPassword(password.getValue()) : selectedUserPassword);
				}
			}
			// An empty email is sent as null instead of "".
			user.setEmail("".equals(email.getValue()) ? null : email.getValue());
			user.setAddress(address.getValue());
			user.setPhone(phone.getValue());
			user.setMobile(mobile.getValue());
			// The selected item's value is the UserType enum that initUserTypesPermissions stored.
			user.setUserType((UserType) userType.getValue(userType.getSelectedIndex()));
		} catch (InvalidInputException e) {
			// don't set the field with the invalid value
		}

		// get module permissions
		SecurityLevel level;
		// Every available module gets the level selected in its box, which relies on listBoxHash
		// holding a box for each tag from the last rebuild.
		for (ModuleIdentificator module : availableModules) {
			String moduleTag = module.getTag();
			level = null;

			CustomListBox listBox = listBoxHash.get(moduleTag);
			level = (SecurityLevel) listBox.getValue(listBox.getSelectedIndex());

			user.addModulePermission(module, level);
		}

		// The save is refused with a critical message when the presenter's permission check fails.
		if (!presenter.checkAtLeastOneIsNotNone(user.getModulePermissions())) {
			Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, GeneralSettingsMessages.instance
					.notificationPermitionLevelNone()));
			return;
		}

		SaveUserCommand command = new SaveUserCommand(Framework.getSession("controlpanel"), user);

		Framework.execute(command, new ServiceResponse<SaveUserResponse>() {

			@Override
			public void onResponse(SaveUserResponse result) {
				if (result.isSuccess()) {
					clear();
					hideEditor();
					Framework.fireEvent(new MessageEvent(MessageType.INFO, result.getMessage()));
					UserChangeEvent uce = new UserChangeEvent();
					// Marks the event as current page, so the table handler reloads the page the
					// user was viewing.
					uce.setCurrentPage(true);
					Framework.fireEvent(uce);
				} else {
					// A failed save shows the server's message and leaves the editor open with the
					// form unchanged.
					Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, result.getMessage()));
				}

			}

			// Transport failures are reported along with the exception message.
			@Override
			public void onFailure(Throwable caught) {
				Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, GeneralSettingsMessages.instance
						.notificationErrorSavingUser(caught.getMessage())));
			}
		});
	}

	/**
	 * Also called after each editor animation finishes, so the table can react to its container
	 * being resized.
	 */
	@Override
	public void activate() {
		table.activate();
	}

	/**
	 * Maps a user type to its localized label, or "" for any other value.
	 */
	private String getUserTypeDisplayText(UserType type) {
		switch (type) {
		case GUEST:
			return GeneralSettingsMessages.instance.mainPanelEditorUserTypeGuest();
		case USER:
			return GeneralSettingsMessages.instance.mainPanelEditorUserTypeUser();
		case ADMIN:
			return GeneralSettingsMessages.instance.mainPanelEditorUserTypeAdmin();
		default:
			return "";
		}
	}

	/**
	 * Maps a security level to its localized label for the permission boxes, or "" for any other
	 * value.
	 */
	private String getSecurityLevelDisplayText(SecurityLevel type) {
		switch (type) {
		case READ:
			return GeneralSettingsMessages.instance.mainPanelEditorSecurityLevelRead();
		case WRITE:
			return GeneralSettingsMessages.instance.mainPanelEditorSecurityLevelWrite();
		case NONE:
			return GeneralSettingsMessages.instance.mainPanelEditorSecurityLevelNone();
		default:
			return "";
		}
	}

	interface Binder extends UiBinder<Widget, UsersSettings> {
	}

	/**
	 * CSS class accessors for the classes defined in the panel's template style block.
	 */
	interface Style extends CssResource {

		String labelPermission();

		String labelUsersModulePermission();

		String horizontalPerModulePermission();

		String invalidIcon();

		String marginaListBox();

		String controls();
	}

}
