/*
 * Shows a paged table of SNMP devices loaded from the server, with an editor that slides in above
 * it to add a device, edit one, or view its details, plus a confirmation dialog for removing one.
 * The table's data provider fetches each page with GetDevicesCommand. A row double-click or its
 * edit button loads that device into the editor fields through fromDataToView and opens the editor
 * with showEditor. Save reads the fields back through fromViewToData, sends SaveDeviceCommand,
 * then reloads the table and fires SnmpDeviceUpdateEvent. The handlers share the fields selected,
 * selectedDevice and isNewDevice, so every path that opens the editor sets all three first.
 * Policies and device types are fetched asynchronously at construction, and policies are fetched
 * again on each PoliciesChangeEvent.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.devicesPanelTabs;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.dom.client.Style.VerticalAlign;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rs.zendenix.icmynet.model.core.policy.SnmpPolicy;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.login.module.UserType;
import rs.zendenix.icmynet.model.typology.DeviceType;
import rs.zendenix.icmynet.utility.shared.StringUtil;
import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog.AdvancedDialogType;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogClickHandler;
import rs.zendenix.icmynet.view.commons.input.CustomListBox;
import rs.zendenix.icmynet.view.commons.input.InvalidInputException;
import rs.zendenix.icmynet.view.commons.input.SmartTextBox;
import rs.zendenix.icmynet.view.commons.input.validator.IPAddressValidator;
import rs.zendenix.icmynet.view.commons.input.validator.NotEmptyValidator;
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
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.GetDeviceTypesCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.GetDeviceTypesResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.GetDevicesCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.GetDevicesResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.RemoveDeviceCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.RemoveDeviceResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.SaveDeviceCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.SaveDeviceResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.TestPolicyCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.TestPolicyResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.events.PoliciesChangeEvent;
import rs.zendenix.icmynet.view.framework.client.ui.settings.events.SnmpDeviceUpdateEvent;
import rs.zendenix.icmynet.view.framework.client.ui.settings.objects.SnmpDevice;

/**
 * Class for SNMP device editor.
 *
 */
public class SnmpDevicePanel extends Composite implements RequiresActivate {

    private static Binder uiBinder = GWT.create(Binder.class);

    /**
     * Links the UI template to this class; the binder itself needs no methods.
     */
    interface Binder extends UiBinder<Widget, SnmpDevicePanel> {
    }

    /**
     * CSS class names declared in the UI template; controls is applied to the action column's
     * cells.
     */
    interface Style extends CssResource {

        String pageBrowser();

        String controls();

    }

    /**
     * Editor animation duration.
     */
    private final int EDITOR_ANIMATION_DURATION = 300;
    /**
     * Separator placed between the device type names that getDeviceTypesLeafs joins into one
     * string.
     */
    private final String DELIMITER = ", ";

    /**
     * Main layout panel.
     */
    @UiField
    LayoutPanel layout;
    /**
     * Add new Device button.
     */
    @UiField
    ImageButton add;

    /**
     * Save current device button.
     */
    @UiField
    ImageButton save;

    /**
     * Close editor button.
     */
    @UiField
    ImageButton close;
    /**
     * Detect button.
     */
    @UiField
    ImageButton detect;

    /**
     * ImageButton for policy testing.
     */
    @UiField
    ImageButton test;

    /**
     * Device name editor.
     */
    @UiField
    SmartTextBox name;

    /**
     * Device IP address editor.
     */
    @UiField
    SmartTextBox ip;

    /**
     * SNMP policy selector.
     */
    @UiField
    CustomListBox policy;

    /**
     * Device Type
     */
    @UiField
    CustomListBox type;

    /**
     * Lists the leaf types of a device that already has types; fromDataToView shows it in place of
     * the type selector, which it hides for such devices.
     */
    @UiField
    Label typesList;

    /**
     * Message bar.
     */
    @UiField
    Label message;

    /**
     * Title bar.
     */
    @UiField
    Label title;

    /**
     * Label to show when policies are not found.
     */
    @UiField
    Label policyWarn;

    /**
     * Editor layout panel.
     */
    @UiField
    LayoutPanel editor;

    /**
     * Editor glass.
     */
    @UiField
    HTMLPanel glass;

    /**
     * Style for this panel.
     */
    @UiField
    Style style;

    /**
     * Flow panel containing table.
     */
    @UiField
    FlowPanel tableContent;

    /**
     * Entire content dock panel.
     */
    @UiField
    DockLayoutPanel content;

    /**
     * Table holding data.
     */
    private Table table;

    /**
     * Currently loaded policies from server.
     */
    private List<SnmpPolicy> policies;

    /**
     * Currently loaded device types from server.
     */
    private List<DeviceType> deviceTypes;

    /**
     * Currently selected object.
     */
    private SnmpDevice selected;

    /**
     * User has permission to administer this panel.
     */
    private boolean isAdmin = Framework.getCredentials().getUserType() == UserType.ADMIN;

    /**
     * Whether currently editing old device or creating new.
     */
    private boolean isNewDevice;

    /**
     * Device last loaded into the editor.
     */
    private SnmpDevice selectedDevice;

    /**
     * Constructor.
     */
    public SnmpDevicePanel() {

        // Non-admins get READ, and both the double-click handler and the action buttons compare
        // against WRITE, so for them rows cannot be opened or removed.
        final SecurityLevel permission = isAdmin ? SecurityLevel.WRITE : SecurityLevel.READ;

        // Must run before anything below, because every following statement touches injected
        // widgets.
        initWidget(uiBinder.createAndBindUi(this));

        // The bundle supplies each button's image in an enabled and a disabled form.
        ButtonClientBundle images = GWT.create(ButtonClientBundle.class);

        add.setImageResource(images.newButton(), images.newDisabled());
        save.setImageResource(images.ok(), images.okDisabled());
        close.setImageResource(images.cancel(), images.cancelDisabled());

        // Margin and alignment are set inline on the element, where they take precedence over
        // stylesheet rules for these two buttons.
        detect.getElement().getStyle().setMarginTop(0, Unit.PX);
        detect.getElement().getStyle().setVerticalAlign(VerticalAlign.TOP);

        test.getElement().getStyle().setMarginTop(0, Unit.PX);
        test.getElement().getStyle().setVerticalAlign(VerticalAlign.TOP);

        // With auto validation off, the validators added here run only when validate() is called
        // explicitly, which happens in fromViewToData, detect and test.
        name.setAutoValidate(false);
        name.setContext(GeneralSettingsMessages.instance.notificationDeviceName());
        name.addValidator(new NotEmptyValidator());

        ip.setAutoValidate(false);
        ip.setContext(GeneralSettingsMessages.instance.notificationDeviceIP());
        ip.addValidator(new IPAddressValidator());
        // On each key release the message bar is cleared and Detect and Test are enabled only
        // while the box holds any text. The address is not checked here, so text such as "abc"
        // enables both, and validation happens only when one is clicked.
        ip.addKeyUpHandler(new KeyUpHandler() {

            @Override
            public void onKeyUp(KeyUpEvent event) {
                message.setText("");
                try {
                    boolean enable = !ip.getText().equals("");
                    detect.setEnabled(enable);
                    test.setEnabled(enable);
                } catch (InvalidInputException e) {
                }

            }
        });

        // Non-admins can still open the editor and type, but without Save nothing they enter
        // reaches the server.
        save.setVisible(isAdmin);

        RowRenderer<SnmpDevice> rowRenderer = new RowRenderer<SnmpDevice>(2) {
            // Opens the editor for the clicked row, doing the same as the row's edit button.
            @Override
            protected void onDoubleClick(TableEvent<SnmpDevice> event) {
                if (permission.getLevel() >= SecurityLevel.WRITE.getLevel()) {
                    selected = event.getObject();
                    fromDataToView(selected);
                    String deviceName = selected.getName();
                    final String text;
                    if (isAdmin) {
                        text = GeneralSettingsMessages.instance.mainPanelEditorEditingDevice(deviceName);
                    } else {
                        text = GeneralSettingsMessages.instance.mainPanelEditorDeviceDetails(deviceName);
                    }
                    title.setText(text);
                    // Marks edit mode, so fromViewToData keeps the row's id and its device type
                    // set unless a type is chosen.
                    isNewDevice = false;
                    showEditor();
                }
            }
        };

        // The model renders rows through rowRenderer; the table is a view over that model.
        TableModel<SnmpDevice> model = new TableModel<SnmpDevice>(rowRenderer);
        table = new Table(model);
        table.setWidth("100%");

        table.setTheme(MediaTableBundle.instance);

        // Cell renderers are added in column order, and the header indexes 0 to 6 set further down
        // must follow this same order.
        rowRenderer.addCellRenderer(new CellRenderer<SnmpDevice>("name") {

            @Override
            public Object getContent(SnmpDevice object) {
                return object.getName();
            }
        });

        rowRenderer.addCellRenderer(new CellRenderer<SnmpDevice>("ip") {

            @Override
            public Object getContent(SnmpDevice object) {
                return object.getIp();
            }
        });

        // Columns that come from the policy show "-" for a device with no policy, so the table
        // never dereferences a missing policy.
        rowRenderer.addCellRenderer(new CellRenderer<SnmpDevice>("port") {

            @Override
            public Object getContent(SnmpDevice object) {
                if (object.getPolicy() != null) {
                    return object.getPolicy().getPort().toString();
                }
                return "-";
            }
        });

        rowRenderer.addCellRenderer(new CellRenderer<SnmpDevice>("snmpPolicy") {

            @Override
            public Object getContent(SnmpDevice object) {
                if (object.getPolicy() != null) {
                    return object.getPolicy().getName();
                }
                return "-";
            }
        });

        rowRenderer.addCellRenderer(new CellRenderer<SnmpDevice>("snmpVersion") {

            @Override
            public Object getContent(SnmpDevice object) {
                if (object.getPolicy() != null) {
                    return object.getPolicy().getSnmpVersion().name();
                }
                return "-";
            }
        });

        // Shows only the most specific types of the device, joined by getDeviceTypesLeafs.
        rowRenderer.addCellRenderer(new CellRenderer<SnmpDevice>("deviceType") {

            @Override
            public Object getContent(SnmpDevice object) {
                if (object.getDeviceType() != null) {
                    return getDeviceTypesLeafs(object.getDeviceType());
                }
                return "-";
            }

        });

        // This unnamed renderer builds new buttons for each row, so each click handler captures
        // the object of its own row.
        rowRenderer.addCellRenderer(new CellRenderer<SnmpDevice>() {

            @Override
            public Object getContent(final SnmpDevice object) {
                FlowPanel fp = new FlowPanel();
                ImageButton edit = new ImageButton("", ButtonClientBundle.instance.edit(),
                        ButtonClientBundle.instance.editDisabled());
                ImageButton remove = new ImageButton("", ButtonClientBundle.instance.delete(),
                        ButtonClientBundle.instance.deleteDisabled());

                edit.setTitle(isAdmin ? GeneralSettingsMessages.instance.mainPanelEditorEdit() : GeneralSettingsMessages.instance
                        .mainPanelEditorViewDetails());
                remove.setTitle(GeneralSettingsMessages.instance.mainPanelEditorRemove());

                fp.add(edit);
                fp.add(remove);

                // Buttons stay visible but disabled for users below WRITE.
                if (permission.getLevel() < SecurityLevel.WRITE.getLevel()) {
                    edit.setEnabled(false);
                    remove.setEnabled(false);
                }

                // Does the same as the row double-click, for users who click the button instead.
                edit.addClickHandler(new ClickHandler() {

                    @Override
                    public void onClick(ClickEvent event) {
                        selected = object;
                        fromDataToView(selected);
                        String deviceName = selected.getName();
                        final String text;
                        if (isAdmin) {
                            text = GeneralSettingsMessages.instance.mainPanelEditorEditingDevice(deviceName);
                        } else {
                            text = GeneralSettingsMessages.instance.mainPanelEditorDeviceDetails(deviceName);
                        }
                        title.setText(text);
                        isNewDevice = false;
                        showEditor();
                    }
                });

                remove.addClickHandler(new ClickHandler() {

                    @Override
                    public void onClick(ClickEvent event) {
                        // The Yes handler and the server callback read this row's object, not the
                        // field selected, which opening another row or Add changes meanwhile.
                        selected = object;
                        if (selected != null) {
                            // The dialog's text names the device; the call to the server is made
                            // only after the user answers Yes.
                            String message = GeneralSettingsMessages.instance.popupRemovingSNMPDevice(selected.getName());
                            AdvancedInfoDialog aid = new AdvancedInfoDialog(message, AdvancedInfoDialog.Level.WARN,
                                    AdvancedDialogType.YESNO);
                            aid.setTitle(GeneralSettingsMessages.instance.popupRemoveSNMPDeviceMapping());
                            aid.hideCloseButton();
                            aid.setPixelSize(300, 120);
                            aid.addYesClickHandler(new AdvancedDialogClickHandler() {

                                @Override
                                public void onClick() {
                                    // Sends only the row's id; the server decides whether removal
                                    // succeeds.
                                    RemoveDeviceCommand cmd = new RemoveDeviceCommand(Framework.getSession("controlpanel"), object.getId());
                                    Framework.execute(cmd, new ServiceResponse<RemoveDeviceResponse>() {

                                        @Override
                                        public void onResponse(RemoveDeviceResponse result) {

                                            if (result.isSuccess()) {
                                                String notification = GeneralSettingsMessages.instance
                                                        .notificationSNMPDeviceRemoved(object.getName());
                                                Framework.fireEvent(new MessageEvent(notification));
                                                // Reloads the page that is currently shown, so the
                                                // removed row disappears without the table leaving
                                                // that page.
                                                table.getTableModel().reloadLastRequest();
                                                // clearSelection sets selected to null.
                                                clearSelection();
                                                // Lets other listeners on the framework refresh
                                                // their own device data after the removal.
                                                Framework.fireEvent(new SnmpDeviceUpdateEvent());
                                            } else {
                                                String notification = GeneralSettingsMessages.instance
                                                        .notificationRemovingSNMPDeviceError(object.getName());
                                                // On failure the table and editor are left as they
                                                // were, and only a warning is shown.
                                                Framework.fireEvent(new MessageEvent(MessageType.WARNING, notification));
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
            public String getCssClass(SnmpDevice object) {
                return style.controls();
            }

        });

        // Header indexes match the order of the renderers added above: 0 is the name and 6 is the
        // unnamed action column.
        rowRenderer.setHeaderAttributes(0, GeneralSettingsMessages.instance.mainPanelTableName(), true, true, false);
        rowRenderer.setHeaderAttributes(1, GeneralSettingsMessages.instance.mainPanelTableIP(), true, true, false);
        rowRenderer.setHeaderAttributes(2, GeneralSettingsMessages.instance.mainPanelTablePort(), false, false, false);
        rowRenderer.setHeaderAttributes(3, GeneralSettingsMessages.instance.mainPanelTableSNMPPolicy(), false, false, false);
        rowRenderer.setHeaderAttributes(4, GeneralSettingsMessages.instance.mainPanelTableSNMPVersion(), false, false, false);
        rowRenderer.setHeaderAttributes(5, GeneralSettingsMessages.instance.mainPanelTableDeviceType(), false, false, false);
        rowRenderer.setHeaderAttributes(6, GeneralSettingsMessages.instance.mainPanelTableAction(), false, false, false);

        model.setDataProvider(new DataProvider<SnmpDevice>(25) {

            // Each table request is sent to the server along with the session. The reply is
            // returned for the same range the request asked for, together with the server's total
            // count, which the paginator needs.
            @Override
            protected void loadData(final Request request) {
                GetDevicesCommand cmd = new GetDevicesCommand(Framework.getSession("controlpanel"));
                cmd.setRequest(request);
                Framework.execute(cmd, new ServiceResponse<GetDevicesResponse>() {

                    @Override
                    public void onResponse(GetDevicesResponse result) {
                        putResponse(new Response(request.getRange(), result.getResultCount().intValue(), result.getDevices()));
                    }
                });

            }
        });

        // The paginator created by the model is shown under the table so the user can move between
        // pages.
        table.setScrollerFooterWidget(model.createPaginatorWidget(), 30);

        // Add empties the editor and sets selected to null, so fromViewToData builds a device with
        // no id, and isNewDevice makes choosing a type mandatory.
        add.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                clearSelection();
                title.setText(GeneralSettingsMessages.instance.mainPanelEditorAddNewDevice());
                isNewDevice = true;
                showEditor();
            }
        });

        // A validation error becomes a warning and nothing is sent. A server refusal keeps the
        // editor open with its contents, so the user can correct them and save again.
        save.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                try {
                    // selected is null in add mode, which fromViewToData turns into a device
                    // without an id.
                    SnmpDevice device = fromViewToData(selected);
                    SaveDeviceCommand cmd = new SaveDeviceCommand(Framework.getSession("controlpanel"), device, isNewDevice);
                    Framework.execute(cmd, new ServiceResponse<SaveDeviceResponse>() {

                        @Override
                        public void onResponse(SaveDeviceResponse result) {
                            if (result.isSuccess()) {
                                Framework.fireEvent(new MessageEvent(result.getMessage()));
                                table.getTableModel().reloadLastRequest();
                                // The editor closes only after a successful save, after the table
                                // reload has been requested.
                                hideEditor();
                                Framework.fireEvent(new SnmpDeviceUpdateEvent());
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

        // The dialog appears only for admins with unsaved changes. Yes reloads the stored values
        // into the fields, clearing them in add mode, before the editor closes, so discarded edits
        // don't reappear next time. No leaves the editor open.
        close.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                boolean changed = changesMade();
                if (isAdmin && changed) {
                    String title;
                    String message;

                    // A null selection means the editor was opened with Add, so the dialog uses
                    // the add wording rather than the device's name.
                    if (selected == null) {
                        title = GeneralSettingsMessages.instance.popupCloseAddTitle();
                        message = GeneralSettingsMessages.instance.popupClosingAddSNMPDevice();
                    } else {
                        title = GeneralSettingsMessages.instance.popupClosingEditOperationTitle();
                        message = GeneralSettingsMessages.instance.popupClosingEditOperation(selected.getName());
                    }

                    AdvancedInfoDialog aid = new AdvancedInfoDialog(message, AdvancedInfoDialog.Level.WARN,
                            AdvancedDialogType.YESNO);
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

        detect.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                detect();
            }
        });

        test.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                // Testing needs a chosen policy; the policy is identified by its displayed name,
                // which is also how fromViewToData finds it.
                if (policy.getSelectedIndex() < 0) {
                    Framework.fireEvent(new MessageEvent(GeneralSettingsMessages.instance.notificationSelectSNMPPolicy()));
                } else {
                    test(policy.getItemText(policy.getSelectedIndex()));
                }
            }
        });

        // Registered on the framework's event bus, so policy edits made elsewhere refresh this
        // selector.
        Framework.addEventHandler(PoliciesChangeEvent.TYPE, new PoliciesChangeEvent.Handler() {

            @Override
            public void onPoliciesChange(PoliciesChangeEvent event) {
                getPolicies();
            }
        });

        // Starts loading the first page, then puts the table into the panel.
        table.firstPage();
        tableContent.add(table);

        // Both loads are asynchronous, so until they return the selectors are empty and
        // fromDataToView finds no policy name to select.
        getPolicies();
        loadDeviceTypes();
    }

    /**
     * Replaces the cached list and the selector items with what the server returns, in the
     * server's order. The selector holds only names, and fromViewToData, changesMade and test map
     * a name back to a policy, so with duplicate names the first match wins. An empty or null list
     * shows the warning label instead.
     */
    public void getPolicies() {
        GetPoliciesCommand cmd = new GetPoliciesCommand(Framework.getSession("controlpanel"));
        Framework.execute(cmd, new ServiceResponse<GetPoliciesResponse>() {

            @Override
            public void onResponse(GetPoliciesResponse result) {
                policies = result.getPolicies();
                // Clearing the items also drops any selection, so a policy chosen in an open
                // editor has to be picked again.
                policy.clear();
                if (policies != null && policies.size() > 0) {
                    for (SnmpPolicy aPolicy : policies) {
                        policy.addItem(aPolicy.getName());
                    }
                    policyWarn.setText("");
                    policyWarn.setVisible(false);
                } else {
                    policyWarn.setText(GeneralSettingsMessages.instance.mainPanelEditorDefineSNMPPolicy());
                    policyWarn.setVisible(true);
                }
            }
        });
    }

    /**
     * Each selector item stores its DeviceType as the value, which fromViewToData casts back, and
     * its description as a third argument. The cached list is rebuilt from scratch on each reply.
     */
    private void loadDeviceTypes() {
        GetDeviceTypesCommand cmd = new GetDeviceTypesCommand(Framework.getSession("controlpanel"));
        Framework.execute(cmd, new ServiceResponse<GetDeviceTypesResponse>() {

            @Override
            public void onResponse(GetDeviceTypesResponse result) {
                type.clear();
                deviceTypes = new ArrayList<DeviceType>();

                for (DeviceType dt : result.getDeviceTypes()) {
                    type.addItem(dt.getName(), dt, dt.getDescription());
                    deviceTypes.add(dt);
                }

                // Leaves no type preselected, so a new device needs an explicit choice before
                // fromViewToData accepts it.
                type.clearSelection();
            }
        });
    }

    /**
     * Clear all data (selection).
     */
    private void clearSelection() {
        // Detect and Test stay disabled until the IP box is typed into or a device is loaded.
        detect.setEnabled(false);
        test.setEnabled(false);
        selected = null;
        fromDataToView(null);
        name.clearVadidationMessage();
        ip.clearVadidationMessage();
        message.setText(" ");
        // Also drops the row highlight, so no row in the table appears to be the one being edited.
        table.setSelected(null);
    }

    /**
     * Open the editor for currently selected device.
     */
    protected void showEditor() {

        // The glass is first stretched over the whole layout and laid out at once, so it covers
        // the table before the animation starts. Then the target positions are set: the editor
        // takes the top 220 px, and the content and the glass take the rest below it.
        layout.setWidgetTopBottom(glass, 0, Unit.PX, 0, Unit.PX);
        layout.forceLayout();
        layout.setWidgetTopHeight(editor, 0, Unit.PX, 220, Unit.PX);
        layout.setWidgetTopBottom(content, 220, Unit.PX, 0, Unit.PX);
        layout.setWidgetTopBottom(glass, 220, Unit.PX, 0, Unit.PX);

        // Animates from the current positions to the new targets. activate runs on each frame so
        // the table can adjust to its changing size, and once the animation is done the name box
        // gets focus.
        layout.animate(EDITOR_ANIMATION_DURATION, new AnimationCallback() {

            @Override
            public void onLayout(Layer layer, double progress) {
                SnmpDevicePanel.this.activate();
            }

            @Override
            public void onAnimationComplete() {
                name.setFocus(true);
                SnmpDevicePanel.this.activate();
            }
        });
    }

    /**
     * Close editor.
     */
    private void hideEditor() {
        // Validation messages are cleared first, so a message from a failed save doesn't show the
        // next time the editor opens.
        name.clearVadidationMessage();
        ip.clearVadidationMessage();

        // Targets a zero-height editor, with the content and the glass over the full area.
        layout.setWidgetTopHeight(editor, 0, Unit.PX, 0, Unit.PX);
        layout.setWidgetTopBottom(content, 0, Unit.PX, 0, Unit.PX);
        layout.setWidgetTopBottom(glass, 0, Unit.PX, 0, Unit.PX);

        layout.animate(EDITOR_ANIMATION_DURATION, new AnimationCallback() {

            @Override
            public void onLayout(Layer layer, double progress) {
                SnmpDevicePanel.this.activate();
            }

            @Override
            public void onAnimationComplete() {
                message.setText(" ");
                // Once the animation is done, the glass collapses to zero height so it no longer
                // covers the table and the table can be clicked again.
                layout.setWidgetBottomHeight(glass, 0, Unit.PX, 0, Unit.PX);
                layout.forceLayout();
                SnmpDevicePanel.this.activate();
            }
        });
    }

    /**
     * Load data from given device to view.
     *
     * @param device - {@link SnmpDevice}
     */
    private void fromDataToView(SnmpDevice device) {
        // Remembered so fromViewToData can reuse this device's type set when the type selector is
        // hidden.
        selectedDevice = device;

        message.setText(" ");
        name.setText((device != null ? device.getName() : ""));
        ip.setText(device != null ? device.getIp() : "");
        // A null device leaves Detect and Test as they are, so clearSelection disables them
        // itself.
        if (device != null) {
            detect.setEnabled(true);
            test.setEnabled(true);
        }

        // Set SNMP Policy
        if (device != null && device.getPolicy() != null) {
            // The policy is matched by name against the selector items; with no match the loop
            // ends without changing the selector.
            for (int i = 0; i < policy.getItemCount(); i++) {
                if (policy.getItemText(i).equals(device.getPolicy().getName())) {
                    policy.setSelectedIndex(i);
                    break;
                }
            }
        } else {
            policy.clearSelection();
            type.clearSelection();
        }

        // Set Device type
        if (device != null && device.getDeviceType() != null && !device.getDeviceType().isEmpty()) {
            // A device that already has types shows them as read-only text, and the type selector
            // is hidden. This hidden state is what changesMade and fromViewToData check through
            // isVisible.
            type.setVisible(false);

            typesList.setText(getDeviceTypesLeafs(device.getDeviceType()));
            typesList.setVisible(true);
        } else {
            type.setVisible(true);

            type.clearSelection();
            typesList.setText("");
            typesList.setVisible(false);
        }

    }

    /**
     * Load data from view to device.
     *
     * @return device
     * @throws InvalidInputException if invalid data.
     */
    private SnmpDevice fromViewToData(SnmpDevice device) throws InvalidInputException {
        // A null argument means the editor was opened with Add. For an edit, the values are
        // written into a new object with the row's id, so the table row keeps the stored values
        // until the save succeeds.
        Long id = device != null ? device.getId() : null;
        device = new SnmpDevice();
        device.setId(id);

        // Each field is validated before it is read; the first failing validator throws, which
        // aborts the save before anything is sent.
        name.validate();
        device.setName(name.getText());
        ip.validate();
        device.setIp(ip.getText());

        // The policy is found by matching the selected item text against the cached policies, so
        // with no selection or no match the device is saved without a policy.
        device.setPolicy(null);
        if (policies != null) {
            for (SnmpPolicy aPolicy : policies) {
                String selection = policy.getSelectedIndex() < 0 ? "" : policy.getItemText(policy.getSelectedIndex());
                if (aPolicy.getName().equals(selection)) {
                    device.setPolicy(aPolicy);
                    break;
                }
            }
        }

        // refresh device type
        if (isNewDevice || type.isVisible() && type.getSelectedIndex() > -1) {
            // A new device must have a type chosen; one without types takes the type chosen, if
            // any. An index of -1 means nothing is selected, and nothing is sent to the server.
            if (type.getSelectedIndex() <= -1) {
                // The message of this exception becomes the warning shown by the save handler.
                throw new InvalidInputException(GeneralSettingsMessages.instance.notificationSelectDeviceTypeForDevice());
            }
            // A type chosen in the selector replaces any set with a single type.
            Set<DeviceType> dt = new HashSet<DeviceType>();
            // The cast holds because loadDeviceTypes stores a DeviceType as the value of each
            // item.
            DeviceType selectedDT = (DeviceType) type.getSelectedValue();
            dt.add(selectedDT);
            device.setDeviceType(dt);
        } else {
            // Existing devices keep the type set recorded when they were loaded into the editor.
            // The type selector is hidden for those with types, so its selection is never read
            // here. This relies on fromDataToView having run for the device being edited.
            device.setDeviceType(selectedDevice.getDeviceType());
        }

        // A new object is returned every time, so the argument passed in is never modified.
        return device;
    }

    /**
     * Determine if the changes were made in the editor.
     *
     * @return <code>true</code> if changes were made.
     */
    private boolean changesMade() {
        // For a device being added, any typed text or any selection counts as a change. For an
        // existing device, name and IP are compared ignoring case, so renaming "Router" to
        // "router" is not a change. A type chosen for a device without types is a change; other
        // devices' types are not compared, because their selector is hidden.
        try {
            boolean changes;
            if (selected == null) {
                changes = !name.getText().equalsIgnoreCase("");
                changes = changes || !ip.getText().equalsIgnoreCase("");
                changes = changes || policy.getSelectedIndex() >= 0;
                changes = changes || type.getSelectedIndex() >= 0;
            } else {
                changes = !name.getText().equalsIgnoreCase(selected.getName());
                changes = changes || !ip.getText().equalsIgnoreCase(selected.getIp());
                changes = changes || type.isVisible() && type.getSelectedIndex() >= 0;
                // Counts as a change when the policy was cleared, newly chosen, or switched to a
                // different name. For example, a device stored with policy "A" and now showing "B"
                // is a change.
                changes = changes || policy.getSelectedIndex() == -1 && selected.getPolicy() != null
                        || policy.getSelectedIndex() >= 0 && selected.getPolicy() == null
                        || policy.getSelectedIndex() >= 0 && selected.getPolicy() != null
                        && !policy.getItemText(policy.getSelectedIndex()).equals(selected.getPolicy().getName());
            }
            return changes;
        } catch (InvalidInputException e) {
            // If a field can't be read, the editor is treated as changed, so closing asks for
            // confirmation instead of discarding silently.
            return true;
        }

    }

    /**
     * Detect policy for specified address and fill the editor automatically.
     */
    private void detect() {
        // All editing controls are disabled while the request runs and are enabled again on every
        // outcome: a reply, a failure, or an invalid address.
        message.setText(" ");
        enableEdit(false);
        try {
            ip.validate();
            final String address = ip.getText();
            message.setText(GeneralSettingsMessages.instance.mainPanelEditorDetectingPolicyPleaseWait());
            TestPolicyCommand cmd = new TestPolicyCommand(Framework.getSession("controlpanel"), address);
            Framework.execute(cmd, new ServiceResponse<TestPolicyResponse>() {

                @Override
                public void onResponse(TestPolicyResponse result) {
                    message.setText(" ");
                    List<SnmpPolicy> policies = result.getPolicies();
                    // Nothing detected clears the policy selection, and the message bar is left
                    // blank.
                    if (result.getPolicies() == null || result.getPolicies().size() == 0) {
                        policy.clearSelection();
                        message.setText(""); // No message
                    } else {
                        // Only the first detected policy is used. If its name isn't in the
                        // selector, the selection and the blank message stay as they are.
                        String policyName = policies.get(0).getName();
                        for (int i = 0; i < policy.getItemCount(); i++) {
                            if (policyName.equals(policy.getItemText(i))) {
                                policy.setSelectedIndex(i);
                                message.setText(GeneralSettingsMessages.instance.mainPanelEditorPolicyDetectedAndSet(policyName));
                                break;
                            }
                        }
                    }

                    enableEdit(true);
                }

                @Override
                public void onFailure(Throwable caught) {
                    message.setText(" ");
                    Framework.fireEvent(new MessageEvent(MessageType.WARNING,
                            GeneralSettingsMessages.instance.mainPanelEditorDetectingPolicyError(caught.getMessage())));
                    enableEdit(true);
                }
            });
        } catch (InvalidInputException e) {
            Framework.fireEvent(new MessageEvent(MessageType.WARNING, e.getMessage()));
            enableEdit(true);
        }

    }

    /**
     * Test policy against device.
     *
     * @param policyName name of policy to test
     */
    private void test(final String policyName) {
        // Same flow as detect, but it sends the name of one policy to test against the address.
        message.setText(" ");
        enableEdit(false);
        try {
            ip.validate();
            final String address = ip.getText();
            message.setText(GeneralSettingsMessages.instance.mainPanelEditorTestingPolicyPleaseWait());
            TestPolicyCommand cmd = new TestPolicyCommand(Framework.getSession("controlpanel"), address);
            cmd.setPolicy(policyName);
            Framework.execute(cmd, new ServiceResponse<TestPolicyResponse>() {

                @Override
                public void onResponse(TestPolicyResponse result) {
                    List<SnmpPolicy> policies = result.getPolicies();
                    // Reported as working only if exactly one policy comes back and it has the
                    // tested name; any other reply counts as not working.
                    if (policies == null || policies.size() != 1 || !policies.get(0).getName().equals(policyName)) {
                        message.setText(GeneralSettingsMessages.instance.mainPanelEditorPolicyDontWork(policyName));
                    } else {
                        message.setText(GeneralSettingsMessages.instance.mainPanelEditorPolicyWorks(policyName));
                    }
                    enableEdit(true);
                }

                @Override
                public void onFailure(Throwable caught) {
                    String msg = GeneralSettingsMessages.instance.mainPanelEditorTestingPolicyError(policyName, caught.getMessage());
                    Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, msg));
                    enableEdit(true);
                }
            });
        } catch (InvalidInputException e) {
            Framework.fireEvent(new MessageEvent(MessageType.WARNING, e.getMessage()));
            enableEdit(true);
        }
    }

    /**
     * Enables or disables every editor control together, while a detect or test request runs.
     * Enabling turns Detect and Test on whatever the IP box holds.
     */
    private void enableEdit(boolean enable) {
        name.setEnabled(enable);
        ip.setEnabled(enable);
        policy.setEnabled(enable);
        type.setEnabled(enable);
        detect.setEnabled(enable);
        test.setEnabled(enable);
        save.setEnabled(enable);
        close.setEnabled(enable);
    }

    /**
     * Passes activation on to the table; the editor animations call this on each frame.
     */
    @Override
    public void activate() {
        table.activate();
    }

    /**
     * Keeps only the leaf types by removing every type that is the direct parent of another type
     * in the set. For example, with A, B whose parent is A, and C whose parent is B, both A and B
     * are removed, leaving C. Matching a parent relies on DeviceType's equality, and because the
     * set is a HashSet, the order of the joined names is not fixed.
     */
    private String getDeviceTypesLeafs(Set<DeviceType> deviceTypes) {

        // A copy is made so that removing types doesn't change the device's own set while it is
        // being iterated.
        Set<DeviceType> result = new HashSet<DeviceType>(deviceTypes);

        for (DeviceType d : deviceTypes) {
            if (d.getParent() != null) {
                result.remove(d.getParent());
            }
        }
        return StringUtil.collectionToString(DELIMITER, result);
    }
}
