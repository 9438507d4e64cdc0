/*
 * Manages a paged table of AS number records and a slide-down editor for adding, editing and
 * removing them through server commands. The constructor binds the UiBinder template and sets up
 * four things: the table's four columns, a data provider that fetches pages with GetAsInfoCommand,
 * handlers for the add, save and close buttons, and edit and remove buttons on each row. The
 * shared state is the selected field. When it is null the editor is in add mode; otherwise it
 * holds the row being edited, and save, close and showEditor branch on it. Writes go through
 * DbAsInfoCommand with NEWINFO, UPDATE or REMOVE, and each success reloads the table's last
 * request. Users without admin privileges get a read-only view with save, add and remove hidden.
 */
package rs.zendenix.icmynet.view.framework.client.ui;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.layout.client.Layout.AnimationCallback;
import com.google.gwt.layout.client.Layout.Layer;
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

import rs.zendenix.icmynet.model.mapping.AsInfo;
import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog.AdvancedDialogType;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog.Level;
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
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.DbAsInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.DbAsInfoResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetAsInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetAsInfoResponse;

public class AsSettings extends Composite implements RequiresActivate {
	interface AsSettingsUiBinder extends UiBinder<Widget, AsSettings> {
	}
	private static AsSettingsUiBinder uiBinder = GWT
			.create(AsSettingsUiBinder.class);
	@UiField ImageButton add;
	@UiField ImageButton save;
	@UiField ImageButton close;
	@UiField SmartTextBox number;
	@UiField SmartTextBox name;
	@UiField TextArea description;
	@UiField FlowPanel content;
	@UiField LayoutPanel editor_layout_panel;
	@UiField DockLayoutPanel editor_panel;
	@UiField LayoutPanel tab_layout_panel;
	/**
	 * CSS class names from the template, used for the editor panel and for each column's cells.
	 */
	@UiField Style style;
	@UiField HTMLPanel glass_panel;
	@UiField Label title;
	
	interface Style extends CommonStyles {
		String underline();
		String name();
		String number();
		String description();
		String editorPanel();
		String pageBrowser();
		String controls();
	}
	
	/**
	 * Milliseconds for both the show and the hide slide animations.
	 */
	private final int EDITOR_ANIMATION_DURATION = 300;
	
	private Table table; 
	/**
	 * Null while adding a new record or when nothing has been picked; otherwise the row whose
	 * values fill the editor.
	 */
	private AsInfo selected;
	/**
	 * Read once when the instance is created, before the constructor body runs, so a later change
	 * in privileges does not affect an existing panel.
	 */
	private boolean isReadOnly = !Framework.getUserPrivileges().isAdmin();
	
	public AsSettings() {
		selected = null;
		// Must come before any use of the @UiField widgets, which stay null until the template is
		// bound.
		initWidget(uiBinder.createAndBindUi(this));
		save.setVisible(!isReadOnly);
		add.setVisible(!isReadOnly);
		editor_panel.setStyleName(style.editorPanel());
		
		// A row click loads the row into the editor fields without opening the editor; a double
		// click opens it.
		RowRenderer<AsInfo> rowRenderer = new RowRenderer<AsInfo>(2) {
			protected void onClick(final TableEvent<AsInfo> event) {
				selected = event.getObject();
				name.setText(selected.getAsName());
				number.setText(new Long(selected.getAsNumber()).toString());
				// The number is the record's key, so editing locks it; clearSelection unlocks it
				// again.
				number.setEnabled(false);
				description.setText(selected.getAsDescription());
				save.setEnabled(true);
			}
			protected void onDoubleClick(final TableEvent<AsInfo> event) {
				// Reads selected rather than event.getObject(), so it relies on onClick having
				// already stored this row.
				String as = (new Long(selected.getAsNumber())).toString();
				String text;
				if (isReadOnly)
					text = GeneralSettingsMessages.instance.mainPanelEditorAsDetails(as);
				else 
					text = GeneralSettingsMessages.instance.mainPanelEditorEditingAs(as);
				title.setText(text);
				showEditor();
			}
			
		};
		
		TableModel<AsInfo> model = new TableModel<AsInfo>(rowRenderer);
		
		table = new Table(model);
		table.setWidth("100%");
		table.setTheme(MediaTableBundle.instance);
		
		// Auto-validation is off; the save handler calls validate() explicitly before it reads the
		// text.
		number.setAutoValidate(false);
		number.setEnabled(true);
		number.addValidator(new NotEmptyValidator());
		// 4294967295 is 2^32 - 1, the largest unsigned 32-bit value, which lies beyond int range,
		// so both bounds are long literals.
		number.addValidator(new NumberInRangeValidator(0l, 4294967295l));
		name.setAutoValidate(false);
		name.addValidator(new NotEmptyValidator());
		// Disables the browser's resize handle so the text area keeps the size the template gives
		// it.
		description.getElement().getStyle().setProperty("resize", "none");
		
		add.setImageResource(ButtonClientBundle.instance.newButton(), 
				ButtonClientBundle.instance.newDisabled());
		save.setImageResource(ButtonClientBundle.instance.ok(), 
				ButtonClientBundle.instance.okDisabled());
		close.setImageResource(ButtonClientBundle.instance.cancel(), 
				ButtonClientBundle.instance.cancelDisabled());
		
		// Number column ////////////////////////////////////////////////////////
		rowRenderer.addCellRenderer(new CellRenderer<AsInfo>("asNumber") { 
			
			@Override
			public Object getContent(final AsInfo object) {
				return object.getAsNumber().toString();
			}
			
			@Override
			public String getCssClass(final AsInfo object) {
				return style.number();
			}
		}
		// Name column ////////////////////////////////////////////////////////
		).addCellRenderer(new CellRenderer<AsInfo>("asName") { 
			
			@Override
			public Object getContent(final AsInfo object) {
				return object.getAsName();
			}
			
			@Override
			public String getCssClass(final AsInfo object) {
				return style.name();
			}
		}
		// Description column ////////////////////////////////////////////////////////
		).addCellRenderer(new CellRenderer<AsInfo>("asDescription") { 
			
			@Override
			public Object getContent(final AsInfo object) {
				return object.getAsDescription();
			}
			
			@Override
			public String getCssClass(final AsInfo object) {
				return style.description();
			}
		}
		// Control column ///////////////////////////////////////////////////////////
		).addCellRenderer(new CellRenderer<AsInfo>() { 
			
			@Override
			public Object getContent(final AsInfo object) {
				// A fresh panel with its own edit and remove buttons is built for every rendered
				// row; their handlers close over this row's object, not over selected.
				FlowPanel fp = new FlowPanel();
				ImageButton edit = new ImageButton("", ButtonClientBundle.instance.edit(),
						ButtonClientBundle.instance.editDisabled());
				ImageButton remove = new ImageButton("", ButtonClientBundle.instance.delete(),
						ButtonClientBundle.instance.deleteDisabled());
				// In read-only mode the same button opens the details view only, because save is
				// hidden.
				edit.setTitle(isReadOnly ? GeneralSettingsMessages.instance.mainPanelEditorViewDetails() : GeneralSettingsMessages.instance.mainPanelEditorEdit());
				remove.setTitle(GeneralSettingsMessages.instance.mainPanelEditorRemove());
				remove.setVisible(!isReadOnly);
				fp.add(edit);
				fp.add(remove);
				
				// edit clicked
				edit.addClickHandler(new ClickHandler() {
					// Does what a row click followed by a double click does: loads the row, locks
					// the number, sets the title and slides the editor open.
					public void onClick(ClickEvent event) {
						selected = object;
						String as = (new Long(selected.getAsNumber())).toString();
						String text;
						if (isReadOnly)
							text = GeneralSettingsMessages.instance.mainPanelEditorAsDetails(as);
						else 
							text = GeneralSettingsMessages.instance.mainPanelEditorEditingAs(as);
						title.setText(text);
						name.setText(selected.getAsName());
						number.setText(new Long(selected.getAsNumber()).toString());
						number.setEnabled(false);
						description.setText(selected.getAsDescription());
						save.setEnabled(true);
						showEditor();
					}
				});
				
				// delete clicked
				remove.addClickHandler(new ClickHandler() {
					public void onClick(ClickEvent event) {
						// Loads the row into the editor first, so after a successful removal the
						// selected == object check can tell whether the user has moved on.
						selected = object;
						name.setText(selected.getAsName());
						number.setText(new Long(selected.getAsNumber()).toString());
						number.setEnabled(false);
						description.setText(selected.getAsDescription());
						save.setEnabled(true);
						
						String message, details;
						message = GeneralSettingsMessages.instance.popupRemovingASMapping(selected.getAsNumber(), selected.getAsName());
						details = GeneralSettingsMessages.instance.popupRemovingASDescription(selected.getAsNumber(), selected.getAsName());
						AdvancedInfoDialog aid = new AdvancedInfoDialog(message,
								details, 
								Level.WARN, AdvancedDialogType.YESNO);
						aid.setTitle(GeneralSettingsMessages.instance.popupRemoveASMappingTitle());
						aid.hideCloseButton();
						// Fixed pixel size of the confirmation dialog.
						aid.setPixelSize(310, 150);
						// Only yes sends the removal; nothing is registered for no, so the row
						// stays loaded in the editor fields.
						aid.addYesClickHandler(new AdvancedDialogClickHandler() {
							@Override
							public void onClick() {
								// Removes the row whose remove button opened this dialog.
								DbAsInfoCommand cmd = new DbAsInfoCommand(Framework.getSession("misc"), object, DbAsInfoCommand.TypeCmd.REMOVE);
								Framework.execute(cmd, new ServiceResponse<DbAsInfoResponse>() {
									@Override
									public void onResponse( DbAsInfoResponse result) {
										// On error the server's message is shown as a critical
										// event and neither the table nor the selection changes.
										if (result.getErrorMsg() != null) {
											Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, result.getErrorMsg()));
										} else {
											String message = GeneralSettingsMessages.instance.notificationASMappingRemoved(object.getAsNumber(), 
													object.getAsName());
											Framework.fireEvent(new MessageEvent(message));
											// Reloads the page currently shown so the table
											// reflects the removal.
											table.getTableModel().reloadLastRequest();
											// Another row or Add picked meanwhile keeps its editor.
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
			public String getCssClass(final AsInfo object) {
				return style.controls();
			}
		}).setHeaderAttributes(0, GeneralSettingsMessages.instance.mainPanelTableAsNumber(), true, true, false).
			setHeaderAttributes(1, GeneralSettingsMessages.instance.mainPanelTableName(), true, true, false).
			setHeaderAttributes(2, GeneralSettingsMessages.instance.mainPanelTableDescription(), false, true, false).
			setHeaderAttributes(3, GeneralSettingsMessages.instance.mainPanelTableAction(), false, false, false);
		
		// Each page request goes to the server with the "misc" session, and the reply is handed
		// back through putResponse with the request's own range.
		model.setDataProvider(new DataProvider<AsInfo>(20) {
			@Override
			protected void loadData(final Request request) {
				GetAsInfoCommand cmd = new GetAsInfoCommand(Framework.getSession("misc"), request);
				Framework.execute(cmd, new ServiceResponse<GetAsInfoResponse>() {
					@Override
					public void onResponse( GetAsInfoResponse result) {
						List<AsInfo> list = result.getAsInfos();
						// A null list becomes an empty page with total length 0, so the table
						// still receives a response for the requested range.
						if(list == null) {
							putResponse(new Response(request.getRange(), 0, new ArrayList<AsInfo>()));
							return;
						}
						putResponse(new Response(request.getRange(), result.getTotalLength(), list));
					}
				});	
			}
		});
		
		// Attaches the model's paginator as the table's footer.
		table.setScrollerFooterWidget(model.createPaginatorWidget(), 30);
		
		add.addClickHandler(new ClickHandler() {
           public void onClick(ClickEvent event) {
               // Clearing first puts the editor in add mode. The fields are empty, the number is
               // editable, save stays disabled until a number is typed, and focus goes to the
               // number after the animation.
               clearSelection();
               title.setText(GeneralSettingsMessages.instance.mainPanelEditorAddingNewAs());
               showEditor();
           }
        }); 
		
		close.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                // Decides whether the editor holds unsaved input. In add mode any non-empty field
                // counts. In edit mode only the name and description are compared, because the
                // number is locked. An InvalidInputException from getText counts as a change.
                boolean changed;
            	if(selected == null) {
                    try {
                        changed = !number.getText().equalsIgnoreCase("") ||
                                !name.getText().equalsIgnoreCase("") ||
                                !description.getText().equalsIgnoreCase("");
                    } catch (InvalidInputException e ){
                        changed = true;
                    }
                } else {
                	try {
                	// The comparison ignores case, so editing the name "Core" to "core" counts as
                	// unchanged, and the editor closes without a prompt.
                	changed = !name.getText().equalsIgnoreCase(selected.getAsName()) ||
                			!description.getText().equalsIgnoreCase(selected.getAsDescription());
                	} catch(InvalidInputException e) {
                		changed = true;
                	}
                }
            	
            	// Read-only users never get the discard prompt, since they cannot save anyway.
            	if(isReadOnly || !changed) { //close without saving
                	number.clearVadidationMessage();
                	name.clearVadidationMessage();
                	hideEditor();
                } else { //changes made and not saved
                	String title, message;
                	if(selected == null) {
                		title = GeneralSettingsMessages.instance.popupCloseAddTitle();
                		message = GeneralSettingsMessages.instance.popupClosingAddNewAs();
                	} else {
                		title = GeneralSettingsMessages.instance.popupClosingEditOperationTitle();
                		message = GeneralSettingsMessages.instance.popupClosingEditOperation(
                            selected.getAsName());
                	}
                	AdvancedInfoDialog aid = new AdvancedInfoDialog(message, 
                			Level.WARN, AdvancedDialogType.YESNO);
                	aid.setTitle(title);
                	aid.hideCloseButton();
                	// Yes discards the input: edit mode restores the stored name and description,
                	// add mode empties every field, and then the editor closes. Without a yes the
                	// editor stays open with its input intact.
                	aid.addYesClickHandler(new AdvancedDialogClickHandler(){
                		@Override
                		public void onClick() {
                			if(selected != null) {
                				name.setText(selected.getAsName());
                				description.setText(selected.getAsDescription());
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
                }
            }
        });
		
		number.addKeyUpHandler(new KeyUpHandler() {
			// Keeps save enabled only while the number field has text. While editing, the number
			// field is disabled and receives no key-ups, so save keeps the state the row selection
			// gave it.
			public void onKeyUp(KeyUpEvent event) {
				try {
					save.setEnabled(!number.getText().equalsIgnoreCase(""));
				} catch (InvalidInputException e ){
					save.setEnabled(false);
                }
			}
	    });
		
		save.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
            	// Add mode validates the number and then the name, and stops at the first failure,
            	// so an invalid number returns before the name is checked; Long.valueOf runs only
            	// after the number's validators pass.
            	if(selected == null) {
            		Long asNumber; String asName;
            		try {
            			number.validate();
                    	asNumber = Long.valueOf(number.getText());
                    	name.validate();
                    	asName = name.getText();
                	} catch (InvalidInputException e){
                		return;
                	}
            		newAs(asNumber, asName);
            	} else {
            		// Edit mode validates only the name; updateAs takes the number from selected.
            		String asName;
            		try {
                    	name.validate();
                    	asName = name.getText();
                	} catch (InvalidInputException e){
                		return;
                	}
            		updateAs(asName);
            	}
            }
        });
		
		// The first page is requested only after the data provider is attached, and save starts
		// disabled because nothing is selected.
		table.firstPage();
		content.add(table);
		save.setEnabled(false);
	}
	/**
	 * Sends a new AsInfo keyed by the selected number rather than modifying selected. On success
	 * the table reloads its last request and the editor closes; on error the editor stays open
	 * with the input so the save can be retried.
	 */
	protected void updateAs(final String asName) {
		AsInfo info = new AsInfo();
		info.setAsNumber(selected.getAsNumber());
		info.setAsName(asName);
		info.setAsDescription(description.getText());
		
		DbAsInfoCommand cmd = new DbAsInfoCommand(Framework.getSession("misc"), info, DbAsInfoCommand.TypeCmd.UPDATE);
		Framework.execute(cmd, new ServiceResponse<DbAsInfoResponse>() {
			@Override
			public void onResponse(DbAsInfoResponse result) {
				if (result.getErrorMsg() != null) {
					Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, result.getErrorMsg()));
				} else {
					String message = GeneralSettingsMessages.instance.notificationASSuccessfullyChanged(selected.getAsNumber(),
							asName);
					Framework.fireEvent(new MessageEvent(message));
					table.getTableModel().reloadLastRequest();
					hideEditor();
				}
			}
		});
	}
	/**
	 * Same flow as updateAs but with NEWINFO and the validated number. The description has no
	 * validators, so it may be empty.
	 */
	protected void newAs(final Long asNumber, final String asName) {
		AsInfo info = new AsInfo();
		info.setAsNumber(asNumber);
		info.setAsName(asName);
		info.setAsDescription(description.getText());
		
		DbAsInfoCommand cmd = new DbAsInfoCommand(Framework.getSession("misc"), info, DbAsInfoCommand.TypeCmd.NEWINFO);
		Framework.execute(cmd, new ServiceResponse<DbAsInfoResponse>() {
			@Override
			public void onResponse( DbAsInfoResponse result) {
				if (result.getErrorMsg() != null) {
					Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, result.getErrorMsg()));
				} else {
					String message = GeneralSettingsMessages.instance.notificationASSuccessfullyCreated(asNumber,
							asName);
					Framework.fireEvent(new MessageEvent(message));
					table.getTableModel().reloadLastRequest();
					hideEditor();
				}
			}
		});
	}
	/**
	 * Returns the form to add mode. It empties the fields, makes the number editable again after
	 * an edit locked it, disables save and sets selected to null. Validation messages are not
	 * cleared here.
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
	 * Gives the editor a 290px height, stretches the glass panel over the whole tab and pushes the
	 * table's top down to 290px, then animates the editor panel over EDITOR_ANIMATION_DURATION.
	 */
	protected void showEditor() {
        editor_layout_panel.setWidgetTopHeight(editor_panel, 0,Unit.PX, 290, Unit.PX);
        
        tab_layout_panel.setWidgetTopBottom(glass_panel, 0, Unit.PCT, 0, Unit.PCT);
        tab_layout_panel.setWidgetTopBottom(content, 290, Unit.PX, 10, Unit.PX);
        editor_layout_panel.animate(EDITOR_ANIMATION_DURATION, new AnimationCallback() {
            
            public void onLayout(Layer layer, double progress) {
            }
            
            // Focus waits for the animation to finish; in edit mode it goes to the name because
            // the number field is disabled.
            public void onAnimationComplete() {
            	if(selected == null)
                    number.setFocus(true);
                else 
                    name.setFocus(true);
            }
        });
    }
    
    /**
     * Reverses showEditor. The glass panel's top moves to 100% so it has zero height, the table's
     * top returns to 50px and the editor collapses to zero height.
     */
    private void hideEditor() {
    	tab_layout_panel.setWidgetTopBottom(glass_panel, 100, Unit.PCT, 0, Unit.PCT);
        tab_layout_panel.setWidgetTopBottom(content, 50, Unit.PX, 10, Unit.PX);
        editor_layout_panel.setWidgetTopHeight(editor_panel, 0,Unit.PX, 0, Unit.PX);
        editor_layout_panel.animate(EDITOR_ANIMATION_DURATION, null);
    }      
	
	@Override
	public void activate() {
		table.activate();		
	}
	
}
