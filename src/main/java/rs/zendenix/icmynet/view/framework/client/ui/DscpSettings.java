/*
 * Shows the DSCP entries in a paged table, lets an admin edit the name and description of one
 * entry, and can put every entry back to a built-in default set. Rows come from the server through
 * GetDscpInfoCommand, issued by the table's data provider. A row click, double click or edit
 * button copies the row into the editor fields and stores it in `selected`. Save sends that entry
 * back as an UPDATE command, and reset sends the whole default map as a RESET command. Both reload
 * the table on success, and every data arrival clears `selected` and the fields, so an edit has to
 * start again from a row.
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
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rs.zendenix.icmynet.model.mapping.DscpInfo;
import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogClickHandler;
import rs.zendenix.icmynet.view.commons.input.InvalidInputException;
import rs.zendenix.icmynet.view.commons.input.SmartTextBox;
import rs.zendenix.icmynet.view.commons.input.validator.NotEmptyValidator;
import rs.zendenix.icmynet.view.commons.panel.RequiresActivate;
import rs.zendenix.icmynet.view.commons.table.Table;
import rs.zendenix.icmynet.view.commons.table.cells.CellRenderer;
import rs.zendenix.icmynet.view.commons.table.css.media.MediaTableBundle;
import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.data.providers.DataProvider;
import rs.zendenix.icmynet.view.commons.table.event.DataReceivedEvent;
import rs.zendenix.icmynet.view.commons.table.event.TableEvent;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;
import rs.zendenix.icmynet.view.commons.table.rows.RowRenderer;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralSettingsMessages;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.ui.resource.CommonStyles;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.DbDscpInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.DbDscpInfoResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetDscpInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetDscpInfoResponse;

/**
 * A Composite whose widget tree comes from the UiBinder template. It implements RequiresActivate
 * so the owning container can pass activation on to the table.
 */
public class DscpSettings extends Composite implements RequiresActivate {
  private static DscpSettingsUiBinder uiBinder = GWT
      .create(DscpSettingsUiBinder.class);

  interface DscpSettingsUiBinder extends UiBinder<Widget, DscpSettings> {
  }

  /**
   * CSS class accessors bound from the template. The constructor uses editorPanel, and the cell
   * renderers use number, name, description and controls for their columns.
   */
  interface Style extends CommonStyles {
    String underline();

    String name();

    String number();

    String description();

    String editorPanel();

    String controls();
  }

  @UiField
  ImageButton save;
  @UiField
  ImageButton resetToDefaults;
  @UiField
  ImageButton close;
  @UiField
  TextBox number;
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
   * Built-in entries keyed by DSCP number. They decide whether the reset button is enabled, and
   * they make up the payload of the RESET command.
   */
  private HashMap<Integer, DscpInfo> defaultValues;
  /**
   * Length in milliseconds of both the open and the close animation of the editor.
   */
  private final int EDITOR_ANIMATION_DURATION = 300;
  /**
   * Stays true only until the first DataReceivedEvent. This limits the check against the defaults
   * to the first load; later loads leave the reset button alone.
   */
  private boolean isCreating = true;

  private Table table;

  /**
   * The entry being viewed or edited. Row clicks and the edit button set it, and clearSelection
   * sets it back to null. showEditor reads it to pick the focused field, and updateDscp takes the
   * DSCP number to update from it.
   */
  private DscpInfo selected = null;

  /**
   * Read once, when the instance is built. Non-admins get save and reset hidden, and they get
   * "view details" titles instead of "edit" titles.
   */
  private boolean isReadOnly = !Framework.getUserPrivileges().isAdmin();

  public DscpSettings() {
    // Must run first, because every @UiField member stays null until createAndBindUi binds it to
    // the template.
    initWidget(uiBinder.createAndBindUi(this));

    save.setVisible(!isReadOnly);
    resetToDefaults.setVisible(!isReadOnly);

    // Built before any data can arrive, since the data-received handler looks rows up in this map.
    defaultValues = createDefaultValueList();

    editor_panel.setStyleName(style.editorPanel());

    // The click handlers are defined here, and the cell renderers are attached to this renderer
    // further down, once the table model exists.
    RowRenderer<DscpInfo> rowRenderer = new RowRenderer<DscpInfo>(2) {

      @Override
      protected void onClick(TableEvent<DscpInfo> event) {
				// A single click fills the editor without opening it. The number field is disabled
				// because the number identifies the entry that updateDscp sends, and save becomes
				// usable because a row is now selected.
				selected = event.getObject();
				name.setText(selected.getDscpName());
				String DSCPnumber = new Integer(
						selected.getDscpNumber()).toString();
				number.setText(DSCPnumber);
				number.setEnabled(false);
				description.setText(selected.getDscpDescription());
				save.setEnabled(true);				
      }

      @Override
      protected void onDoubleClick(TableEvent<DscpInfo> event) {
    	// The editor title shows the selected entry's number, worded as "details" for read-only
    	// users and as "editing" for admins.
    	String text;
        if(isReadOnly){
           text = GeneralSettingsMessages.instance.mainPanelEditorDSCPDetails(selected.getDscpNumber().toString());	
        }
        else{
           text = GeneralSettingsMessages.instance.mainPanelEditorEditingDSCP(selected.getDscpNumber().toString());
        }
    	title.setText(text);
        showEditor();
      }
    };

    // The model owns the row renderer, and the table draws whatever the model holds.
    final TableModel<DscpInfo> model = new TableModel<DscpInfo>(rowRenderer);
    table = new Table(model);
    table.setWidth("100%");
    table.setTheme(MediaTableBundle.instance);

    // The number is never typed by the user; it always comes from the selected row.
    number.setEnabled(false);
    // Validation runs only when save calls validate(). The NotEmptyValidator makes a blank name
    // fail there.
    name.setAutoValidate(false);
    name.addValidator(new NotEmptyValidator());
    // Turns off the browser's resize handle on the description text area through an inline style.
    description.getElement().getStyle().setProperty("resize", "none");
    final ButtonClientBundle images = GWT.create(ButtonClientBundle.class);

    save.setImageResource(images.ok(), images.okDisabled());
    close.setImageResource(images.cancel(), images.cancelDisabled());
    resetToDefaults.setImageResource(images.reset(), images.resetDisabled());
    // Reset starts out disabled. The first load turns it on if a row differs from its default, and
    // so does a successful save that leaves an entry off its default.
    resetToDefaults.setEnabled(false);

    // The cell renderers are added in column order 0 to 3, and the setHeaderAttributes indexes
    // below follow that same order. The first three columns carry a property name; the action
    // column has none.
    rowRenderer
        .addCellRenderer(new CellRenderer<DscpInfo>("dscpNumber") {

          @Override
          public Object getContent(DscpInfo object) {
            return object.getDscpNumber().toString();
          }

          @Override
          public String getCssClass(DscpInfo object) {
            return style.number();
          }
        })
        .addCellRenderer(new CellRenderer<DscpInfo>("dscpName") {

          @Override
          public Object getContent(DscpInfo object) {
            return object.getDscpName();
          }

          @Override
          public String getCssClass(DscpInfo object) {
            return style.name();
          }
        })
        .addCellRenderer(new CellRenderer<DscpInfo>("dscpDescription") {

          @Override
          public Object getContent(DscpInfo object) {
            return object.getDscpDescription();
          }

          @Override
          public String getCssClass(DscpInfo object) {
            return style.description();
          }
        })
        .addCellRenderer(new CellRenderer<DscpInfo>() {

          // Builds a new panel with an edit button each time the cell is rendered. The handler
          // captures this row's object, so the editor opens on the right entry even if the row was
          // never clicked first.
          @Override
          public Object getContent(final DscpInfo object) {
            FlowPanel fp = new FlowPanel();
            final ImageButton edit = new ImageButton("", ButtonClientBundle.instance.edit(), ButtonClientBundle.instance.editDisabled());
            // A read-only user sees a "view details" tooltip, and an admin sees "edit".
            String title = isReadOnly ? GeneralSettingsMessages.instance.mainPanelEditorViewDetails() : GeneralSettingsMessages.instance.mainPanelEditorEdit();
            edit.setTitle(title);
            fp.add(edit);
            edit.addClickHandler(new ClickHandler() {

              @Override
              public void onClick(ClickEvent event) {
                // Does the same as a row click plus a double click: it stores the row, sets the
                // title from the read-only flag, fills the fields, enables save and opens the
                // editor.
                selected = object;
      			String DSCPnumber = new Integer(
      					selected.getDscpNumber()).toString();
                String text;
                if(isReadOnly){
                	text = GeneralSettingsMessages.instance.mainPanelEditorDSCPDetails(DSCPnumber);
                }
                else{
                	text = GeneralSettingsMessages.instance.mainPanelEditorEditingDSCP(DSCPnumber);
                }
                
                DscpSettings.this.title.setText(text);
                name.setText(selected.getDscpName());              
                number.setText(new Integer(selected.getDscpNumber())
      			.toString());
                description.setText(selected.getDscpDescription());                
                DscpSettings.this.save.setEnabled(true);
                showEditor();
              }
            });
            return fp;
          }

          @Override
          public String getCssClass(DscpInfo object) {
            return style.controls();
          }
        })
        .setHeaderAttributes(0, GeneralSettingsMessages.instance.mainPanelTableDSCPNumber(), true, true, false)
        .setHeaderAttributes(1, GeneralSettingsMessages.instance.mainPanelTableName(), true, true, false)
        .setHeaderAttributes(2, GeneralSettingsMessages.instance.mainPanelTableDescription(), false, true, false)
        .setHeaderAttributes(3, GeneralSettingsMessages.instance.mainPanelTableAction(), false, false, false);

    // loadData sends the table's Request with the "misc" session. The reply is handed back with
    // putResponse for the same range, and that range tells the table where the rows go.
    model.setDataProvider(new DataProvider<DscpInfo>(25) {

      @Override
      protected void loadData(final Request request) {
        GetDscpInfoCommand cmd = new GetDscpInfoCommand(Framework.getSession("misc"),
              request);

          Framework.execute(cmd, new ServiceResponse< GetDscpInfoResponse>() {
            @Override
            public void onResponse(GetDscpInfoResponse result) {
        	  List<DscpInfo> list = result.getDscpInfos();
            	// A null list from the server becomes an empty page with a total length of 0.
            	if (list == null) {
                  putResponse(new Response(request.getRange(), 0, new ArrayList<DscpInfo>()));
                  
                }
                else {
                  // The total length is taken from the server reply, not from the list size, so
                  // the table can page beyond the rows it received.
                  putResponse(new Response(request.getRange(), result.getTotalLength(),list));
                }

            }
          });

      }

    });

    table.addDataReceivedEventHandler(new DataReceivedEvent.Handler() {

      @Override
      public void onData(DataReceivedEvent event) {
        // Every load, including the reload after a save or reset, empties the editor and drops the
        // selection.
        clearSelection();
        // on the first load, allow a reset if any row differs from the defaults
        if (isCreating) {
          isCreating = false;
          // Only the rows currently held by the model are compared. For example, if entry 10 comes
          // back named "AF11x", it no longer equals the default AF11, so reset is enabled and the
          // loop stops.
          for (int i = 0; i < model.getRowCount(); i++) {
        	DscpInfo dscp = model.get(i);
        	if (!dscp.equals(defaultValues.get(dscp.getDscpNumber()))) {
                resetToDefaults.setEnabled(true);
                break;
              }
          }
        }
      }
    });

    close.addClickHandler(new ClickHandler() {

      @Override
      public void onClick(ClickEvent event) {
        boolean changed;

        try {
          // The comparison ignores case. A name changed only from "CS1" to "cs1" counts as
          // unchanged, so the editor closes without asking.
          changed = !name.getText().equalsIgnoreCase(selected.getDscpName())
              || !description.getText().equalsIgnoreCase(
            		  selected.getDscpDescription());

        }
        catch (InvalidInputException e) {
          // If reading the name raises InvalidInputException, the edit is treated as changed, so
          // the user is asked before the editor closes.
          changed = true;
        }

        // Read-only users and unchanged edits close at once. For an admin with changes, Yes
        // restores the fields from `selected` and closes, while No leaves the editor open with the
        // edits in place.
        if (!isReadOnly && changed) {
            String text = GeneralSettingsMessages.instance.popupClosingEditOperation(selected.getDscpName());        	
            AdvancedInfoDialog aid = new AdvancedInfoDialog(text ,
                AdvancedInfoDialog.Level.WARN, AdvancedInfoDialog.AdvancedDialogType.YESNO);
            aid.setTitle(GeneralSettingsMessages.instance.popupClosingEditOperationTitle());
            aid.hideCloseButton();
            aid.addYesClickHandler(new AdvancedDialogClickHandler() {

              @Override
              public void onClick() {
                // The fields are restored before hiding, so reopening the same entry does not show
                // the abandoned text.
                name.setText(selected.getDscpName());
                description.setText(selected.getDscpDescription());
                hideEditor();
                name.clearVadidationMessage();
              }
            });
            aid.show();
          }
          else {
              name.clearVadidationMessage();
              hideEditor();
            }
      }
    });

    save.addClickHandler(new ClickHandler() {

      @Override
      public void onClick(ClickEvent event) {
        String dscpName;

        try {
          // Runs the NotEmptyValidator. If the name is invalid, the method returns and no command
          // is sent, so the editor stays open.
          name.validate();
      
          dscpName = name.getText();
        }
        catch (InvalidInputException e) {
          return;
        }

        // Only the name goes in as an argument; updateDscp reads the description straight from its
        // field.
        updateDscp(dscpName);
      }
    });

    resetToDefaults.addClickHandler(new ClickHandler() {

      @Override
      public void onClick(ClickEvent event) {

          AdvancedInfoDialog aid = new AdvancedInfoDialog(GeneralSettingsMessages.instance.popupResetToDefaultValues(),
              AdvancedInfoDialog.Level.WARN, AdvancedInfoDialog.AdvancedDialogType.YESNO);
          aid.setTitle(GeneralSettingsMessages.instance.popupResetingToDefaultOperation());
          aid.hideCloseButton();
          aid.addYesClickHandler(new AdvancedDialogClickHandler() {

            @Override
            public void onClick() {
              resetTableToDefaultValues();
            }
          });
          aid.show();
      }
    });
   
    number.addKeyUpHandler(new KeyUpHandler(){
        public void onKeyUp(KeyUpEvent event) {
           // Save is usable only while the number field holds text.
           save.setEnabled(!number.getText().equalsIgnoreCase(""));
        }
    });
    // Asks for the first page, which calls loadData. The table is then added to the content panel,
    // and save is disabled last so the screen starts with it off.
    table.firstPage();
    content.add(table);
    save.setEnabled(false);
  }
  
  /**
   * Builds a new DscpInfo from the selected entry's number, the validated name and the description
   * text, and sends it as an UPDATE. A server error message is shown as a critical message and the
   * editor stays open. On success the user gets a notice, the current page is reloaded, the reset
   * button may be enabled, and the editor closes.
   */
  protected void updateDscp(final String dscpName) {
	  DscpInfo info = new DscpInfo(); 
	  info.setDscpNumber(selected.getDscpNumber());
	  info.setDscpName(dscpName);
	  info.setDscpDescription(description.getText());
	  DbDscpInfoCommand cmd = new DbDscpInfoCommand(Framework.getSession("misc"), info, DbDscpInfoCommand.TypeCmd.UPDATE);
		Framework.execute(cmd, new ServiceResponse<DbDscpInfoResponse>() {
			@Override
			public void onResponse(DbDscpInfoResponse result) {
				if (result.getErrorMsg() != null) {
					Framework.fireEvent(new MessageEvent(MessageType.CRITICAL,result.getErrorMsg())); 
				} else {
				    // The notice quotes the number field's text and the saved name.
				    String text = GeneralSettingsMessages.instance.notificationDSCPSuccessfullyChanged(number.getText(),dscpName);
					Framework.fireEvent(new MessageEvent(text));				
					// Reloads the same page. When the data arrives, the data-received handler
					// clears the selection and the editor fields.
					table.getTableModel().reloadLastRequest();
					// A row left off its default (or with no default) enables reset; restoring one
					// row leaves it as it was, since other rows may still differ.
					if (!info.equals(defaultValues.get(info.getDscpNumber()))) {
						resetToDefaults.setEnabled(true);
					}
					hideEditor();
				}
			}
		});
  }

  /**
   * Empties the editor and sets `selected` to null, so that showEditor then focuses the number
   * field and save stays off until a row is chosen.
   */
  private void clearSelection() {
    save.setEnabled(false);
    name.setText("");
    number.setText("");
    description.setText("");
    selected = null;
  }

  protected void showEditor() {
    // Grows the editor to 290 px and spreads the glass panel over the whole tab. The table is
    // pushed down to start at 290 px and keeps a 10 px bottom margin. These are the target
    // positions that animate moves to.
    editor_layout_panel.setWidgetTopHeight(editor_panel, 0, Unit.PX, 290,
        Unit.PX);
    tab_layout_panel.setWidgetTopBottom(glass_panel, 0, Unit.PCT, 0, Unit.PCT);
    tab_layout_panel.setWidgetTopBottom(content, 290, Unit.PX, 10, Unit.PX);
    editor_layout_panel.animate(EDITOR_ANIMATION_DURATION,
        new Layout.AnimationCallback() {
          @Override
          public void onLayout(Layout.Layer layer, double progress) {
          }

          @Override
          public void onAnimationComplete() {
            // Focus goes to the number field when nothing is selected, and to the name field when
            // an entry is being edited.
            if (selected == null) {
              number.setFocus(true);
            }
            else {
              name.setFocus(true);
            }
          }
        });
  }

  private void hideEditor() {
    // Undoes showEditor: the glass panel's top moves to 100 percent, the table goes back to 50 px
    // from the top, and the editor's height drops to 0. No callback is needed, because nothing
    // gets focus.
    tab_layout_panel.setWidgetTopBottom(glass_panel, 100, Unit.PCT, 0, Unit.PCT);
    tab_layout_panel.setWidgetTopBottom(content, 50, Unit.PX, 10, Unit.PX);
    editor_layout_panel.setWidgetTopHeight(editor_panel, 0, Unit.PX, 0, Unit.PX);
    editor_layout_panel.animate(EDITOR_ANIMATION_DURATION, null);
  }

  private void resetTableToDefaultValues() {
	    // Copies every default into a list in the map's iteration order, which a HashMap does not
	    // define. The RESET command then gets all entries, not only the ones that differ.
	    Iterator<Integer> keys = defaultValues.keySet().iterator();
	    ArrayList<DscpInfo> list = new ArrayList<DscpInfo>();
	    while(keys.hasNext()){
	    	list.add(defaultValues.get(keys.next()));
	    }
	    
	    DbDscpInfoCommand cmd = new DbDscpInfoCommand(Framework.getSession("misc"), list, DbDscpInfoCommand.TypeCmd.RESET);
		Framework.execute(cmd, new ServiceResponse<DbDscpInfoResponse>() {
			@Override
			public void onResponse(DbDscpInfoResponse result) {
				if (result.getErrorMsg() != null) {
					// If the server reports an error, reset stays enabled and the table is not
					// reloaded.
					Framework.fireEvent(new MessageEvent(MessageType.CRITICAL,result.getErrorMsg()));
				} else {
					Framework.fireEvent(new MessageEvent(GeneralSettingsMessages.instance.notificationDSCPTableValuesReseted()));
					table.getTableModel().reloadLastRequest();
					// Turned off after a successful reset because every entry now equals its
					// default.
					resetToDefaults.setEnabled(false);
				}

			}
		});
  }

  /**
   * Fills the map with 21 fixed entries, from 0 up to 56, each keyed by its own DSCP number. A
   * second entry with the same number would replace the first. The result is stored in the field
   * by the constructor and is not changed afterwards.
   */
  private HashMap<Integer, DscpInfo> createDefaultValueList() {

	  HashMap<Integer, DscpInfo> defaultValues = new HashMap<Integer, DscpInfo>();
	  DscpInfo value = new DscpInfo();
	  value.setDscpNumber(0);
	  value.setDscpName("default");
	  value.setDscpDescription("default");
	  defaultValues.put(value.getDscpNumber(), value);
	  
	  value = new DscpInfo();
	  value.setDscpNumber(8);
	  value.setDscpName("CS1");
	  value.setDscpDescription("Class Selector 1");
	  defaultValues.put(value.getDscpNumber(), value);
	  
	  value = new DscpInfo();
	  value.setDscpNumber(10);
	  value.setDscpName("AF11");
	  value.setDscpDescription("Assured Forwarding");
	  defaultValues.put(value.getDscpNumber(), value);
	  
	  value = new DscpInfo();
	  value.setDscpNumber(12);
	  value.setDscpName("AF12");
	  value.setDscpDescription("Assured Forwarding");
	  defaultValues.put(value.getDscpNumber(), value);
	  
	  value = new DscpInfo();
	  value.setDscpNumber(14);
	  value.setDscpName("AF13");
	  value.setDscpDescription("Assured Forwarding");
	  defaultValues.put(value.getDscpNumber(), value);
	  
	  value = new DscpInfo();
	  value.setDscpNumber(16);
	  value.setDscpName("CS2");
	  value.setDscpDescription("Class Selector 2");
	  defaultValues.put(value.getDscpNumber(), value);
	  
	  value = new DscpInfo();
	  value.setDscpNumber(18);
	  value.setDscpName("AF21");
	  value.setDscpDescription("Assured Forwarding");
	  defaultValues.put(value.getDscpNumber(), value);
	  
	  value = new DscpInfo();
	  value.setDscpNumber(20);
	  value.setDscpName("AF22");
	  value.setDscpDescription("Assured Forwarding");
	  defaultValues.put(value.getDscpNumber(), value);
	  
	  value = new DscpInfo();
	  value.setDscpNumber(22);
	  value.setDscpName("AF23");
	  value.setDscpDescription("Assured Forwarding");
	  defaultValues.put(value.getDscpNumber(), value);
	  
	  value = new DscpInfo();
	  value.setDscpNumber(24);
	  value.setDscpName("CS3");
	  value.setDscpDescription("Class Selector 3");
	  defaultValues.put(value.getDscpNumber(), value);
	  
	  value = new DscpInfo();
	  value.setDscpNumber(26);
	  value.setDscpName("AF31");
	  value.setDscpDescription("Assured Forwarding");
	  defaultValues.put(value.getDscpNumber(), value);
	  
	  value = new DscpInfo();
	  value.setDscpNumber(28);
	  value.setDscpName("AF32");
	  value.setDscpDescription("Assured Forwarding");
	  defaultValues.put(value.getDscpNumber(), value);
	  
	  value = new DscpInfo();
	  value.setDscpNumber(30);
	  value.setDscpName("AF33");
	  value.setDscpDescription("Assured Forwarding");
	  defaultValues.put(value.getDscpNumber(), value);
	  
	  value = new DscpInfo();
	  value.setDscpNumber(32);
	  value.setDscpName("CS4");
	  value.setDscpDescription("Class Selector 4");
	  defaultValues.put(value.getDscpNumber(), value);
	  
	  value = new DscpInfo();
	  value.setDscpNumber(34);
	  value.setDscpName("AF41");
	  value.setDscpDescription("Assured Forwarding");
	  defaultValues.put(value.getDscpNumber(), value);
	  
	  value = new DscpInfo();
	  value.setDscpNumber(36);
	  value.setDscpName("AF42");
	  value.setDscpDescription("Assured Forwarding");
	  defaultValues.put(value.getDscpNumber(), value);
	  
	  value = new DscpInfo();
	  value.setDscpNumber(38);
	  value.setDscpName("AF43");
	  value.setDscpDescription("Assured Forwarding");
	  defaultValues.put(value.getDscpNumber(), value);
	  
	  value = new DscpInfo();
	  value.setDscpNumber(40);
	  value.setDscpName("CS5");
	  value.setDscpDescription("Class Selector 5");
	  defaultValues.put(value.getDscpNumber(), value);
	  
	  value = new DscpInfo();
	  value.setDscpNumber(46);
	  value.setDscpName("EF");
	  value.setDscpDescription("Expedited Forwarding");
	  defaultValues.put(value.getDscpNumber(), value);
	  
	  value = new DscpInfo();
	  value.setDscpNumber(48);
	  value.setDscpName("CS6");
	  value.setDscpDescription("Class Selector 6");
	  defaultValues.put(value.getDscpNumber(), value);
	  
	  value = new DscpInfo();
	  value.setDscpNumber(56);
	  value.setDscpName("CS7");
	  value.setDscpDescription("Class Selector 7");
	  defaultValues.put(value.getDscpNumber(), value);

  	return defaultValues;
  }



  @Override
  public void activate() {
    // Passes activation on to the table.
    table.activate();
  }

}
