/*
 * A popup that shows the logged-in user's name and contact details and can switch into an edit
 * mode for changing contact fields and the password. The constructor asks the server for the user
 * with GetLoggedUserCommand and, when the reply arrives, fills both the read-only labels and the
 * matching text boxes. The edit button enlarges the dialog and swaps the labels for input boxes.
 * The save handler validates the input, copies it into the shared loggedUser object and sends
 * EditMyAccountCommand, whose reply shows a message and usually closes the dialog. The close
 * handler asks for confirmation only when edit mode is on and values differ from what was loaded.
 */
package rs.zendenix.icmynet.view.framework.client.ui.myaccount;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.model.login.module.UserType;
import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogClickHandler;
import rs.zendenix.icmynet.view.commons.input.InvalidInputException;
import rs.zendenix.icmynet.view.commons.input.SmartTextBox;
import rs.zendenix.icmynet.view.commons.input.validator.ValueValidator;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.command.GetLoggedUserCommand;
import rs.zendenix.icmynet.view.framework.client.command.GetLoggedUserResponse;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.resource.AppBundle;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.service.aa.MD5CustomDigest;
import rs.zendenix.icmynet.view.framework.client.ui.myaccount.command.EditMyAccountCommand;
import rs.zendenix.icmynet.view.framework.client.ui.myaccount.command.EditMyAccountResponse;

public class MyAccountDialog extends PopupPanel {
  /**
   * Built through GWT deferred binding and shared by every instance, since the UiBinder holds no
   * per-dialog state.
   */
  private static Binder uiBinder = GWT.create(Binder.class);
  @UiField ImageButton save;
  @UiField ImageButton edit;
  @UiField ImageButton close;

  @UiField Label myAccountHeaderLabel;

  /**
   * provided = true makes UiBinder use the instance already stored in this field, so these three
   * boxes must be constructed before createAndBindUi runs.
   */
  @UiField(provided = true)
  SmartTextBox oldPassword;
  
  @UiField(provided = true)
  SmartTextBox password;
  
  @UiField(provided = true)
  SmartTextBox password_again;

  @UiField SmartTextBox email;
  @UiField SmartTextBox address;
  @UiField SmartTextBox phone;
  @UiField SmartTextBox mobile;

  @UiField Label emailPlaceholder;
  @UiField Label addressPlaceholder;
  @UiField Label phonePlaceholder;
  @UiField Label mobilePlaceholder;

  @UiField FlowPanel loginInfo;
  
  /**
   * Stays null until the GetLoggedUserCommand reply arrives; the close handler checks for this,
   * and later edits are written into this same object before it is sent.
   */
  private User loggedUser;
  /**
   * Set to true by the edit handler and never reset here; the close handler asks for confirmation
   * only while it is true.
   */
  private boolean editMode = false;
  interface Binder extends UiBinder<Widget, MyAccountDialog> {}

  
  public MyAccountDialog() {
    AppBundle.instance.userPanelStyle().ensureInjected();
    
    oldPassword = new SmartTextBox(true);
    password = new SmartTextBox(true);
    password_again = new SmartTextBox(true);

    // Binding happens after the provided boxes exist and before any @UiField is used below.
    setWidget(uiBinder.createAndBindUi(this));
    
    ButtonClientBundle images = GWT.create(ButtonClientBundle.class);
    close.setImageResource(images.cancel(), images.cancelDisabled());
    save.setImageResource(images.save(), images.saveDisabled());
    edit.setImageResource(images.edit(), images.editDisabled());

    // The edit button appears only when a "misc" session exists and is disabled for GUEST users.
    edit.setVisible(Framework.getSession("misc") != null);
    edit.setEnabled(Framework.getCredentials().getUserType() != UserType.GUEST);
    
	setStylePrimaryName("about_dialog");
	// Read-only size; the edit handler grows the height to 340 to fit the input boxes.
	setPixelSize(360, 210);
    
	// Captured by the edit handler, which shows all seven boxes and hides the four labels that
	// stand in for the contact boxes.
	final SmartTextBox[] inputTextFields = {oldPassword, password, password_again, email, address, phone, mobile};
	final Label[] placeholders = {emailPlaceholder, addressPlaceholder, phonePlaceholder, mobilePlaceholder};
	
//loading current user data
	Framework.execute(new GetLoggedUserCommand(Framework.getCredentials().getIdUser(), Framework.getSession("misc")), 
      new ServiceResponse < GetLoggedUserResponse>() {
        public void onResponse(GetLoggedUserResponse result) {
            loggedUser = result.getLoggedUser();
    		
            // The label and the box get the same value, so the read-only view and the edit view
            // start out identical.
            myAccountHeaderLabel.setText(loggedUser.getFirstName() + " " + loggedUser.getLastName() + " (" + loggedUser.getUsername() + ")");
            emailPlaceholder.setText(loggedUser.getEmail());
            email.setText(loggedUser.getEmail());
            addressPlaceholder.setText(loggedUser.getAddress());
            address.setText(loggedUser.getAddress());
            phonePlaceholder.setText(loggedUser.getPhone());
            phone.setText(loggedUser.getPhone());
            mobilePlaceholder.setText(loggedUser.getMobile());
            mobile.setText(loggedUser.getMobile());
        }
      });
    
    ValueValidator password_validator = new ValueValidator() {
      public String validate(String value) {
        // Requires at least one digit, at least one lowercase letter and a run of 6 to 20
        // characters; for example "abc123" passes and "abcdef" fails for lack of a digit.
        RegExp passwordRegex = RegExp.compile("((?=.*\\d)(?=.*[a-z]).{6,20})");
        
        if (passwordRegex.test(value)) {
          return null;
        } else {
          return GeneralMessages.instance.popupMyAccountInvalidPasswordFormat();
        }
      }
    };
    
    // Compares MD5 digests of both new-password boxes; if either digest throws, it stays null and
    // the result is a mismatch. It is added to both boxes, so validating either one checks the
    // pair.
    ValueValidator mismatch_validator = new ValueValidator() {
      public String validate(String value) {
    	String digest = null;
        try {
          digest = MD5CustomDigest.digestPassword(password.getValue());
        } catch (InvalidInputException e) {

        }
        
        String digest_again = null;
        try {
          digest_again = MD5CustomDigest.digestPassword(password_again.getValue());
        } catch (InvalidInputException e) {

        }
        
        if (digest != null && digest_again != null && digest.equals(digest_again))
          return null;
        else {
          return GeneralMessages.instance.popupMyAccountNewPasswordsDontMatch();
        }
      }      
    };

    // Automatic validation and error display are switched off for these boxes; the save handler
    // calls validate() itself.
    password.setAutoValidate(false);
    password.setShowValidationError(false);
    password.addValidator(password_validator);
    password.addValidator(mismatch_validator);
    password_again.setAutoValidate(false);
    password_again.setShowValidationError(false);
    password_again.addValidator(password_validator);
    password_again.addValidator(mismatch_validator);
    
    email.setAutoValidate(false);
    email.setShowValidationError(false);
    email.addValidator(new ValueValidator() {
      public String validate(String value) {
        RegExp emailRegex = RegExp.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

        if (emailRegex.test(value) || value.equals("")) {
          return null;
        } else {
          return GeneralMessages.instance.popupMyAccountInvalidMail();
        }
      }
    });
    
    close.addClickHandler(new ClickHandler(){
        public void onClick(ClickEvent event) {
          try {
            // Before the user data has loaded there is nothing to compare, so the dialog just
            // closes.
            if (loggedUser == null) {
              hide();
              return;
            }
			// Null fields become "" so that a field the user never had compares equal to an
			// untouched empty box.
			String emailTmp = loggedUser.getEmail() == null ? "" : loggedUser.getEmail();
			String addressTmp = loggedUser.getAddress() == null ? "" : loggedUser.getAddress();
			String phoneTmp = loggedUser.getPhone() == null ? "" : loggedUser.getPhone();
			String mobileTmp = loggedUser.getMobile() == null ? "" : loggedUser.getMobile();

            // Closes at once when not editing, or when both password boxes checked here are empty
            // and every contact box matches the loaded value; the repeated-password box is not
            // part of this test.
            if (!editMode || (oldPassword.getValue().equals("") && password.getValue().equals("") && email.getValue().equals(emailTmp) && address.getValue().equals(addressTmp) && phone.getValue().equals(phoneTmp) && mobile.getValue().equals(mobileTmp))) {
                clearData();
                hide();
            } else {
              String title = GeneralMessages.instance.popupMyAccountClosingEditMyAccount();
              String message = GeneralMessages.instance.popupConfirmClosingAction();
              
              AdvancedInfoDialog confirmationDialog = new AdvancedInfoDialog(message, AdvancedInfoDialog.Level.WARN, AdvancedInfoDialog.AdvancedDialogType.YESNO);
              confirmationDialog.setTitle(title);
              // Without a close button the user must answer; only the yes handler is registered,
              // and it clears the boxes and hides the dialog.
              confirmationDialog.hideCloseButton();
              confirmationDialog.addYesClickHandler(new AdvancedDialogClickHandler() {
                                                      @Override
                                                      public void onClick() {
                                                        clearData();
                                                        hide();                           
                                                      }
                                                    });
              
              confirmationDialog.show();
              confirmationDialog.center();
            }
          } catch (InvalidInputException e) {}
        }
    });
    
    save.addClickHandler(new ClickHandler(){
        public void onClick(ClickEvent event) {
          if (checkForChanges(loggedUser)) {
            try {
              // The password path runs when either the old or the new password box has text.
              if (!oldPassword.getValue().equals("") || !password.getValue().equals("")) {
                // The server checks the old password; a new one without it is refused here
                if (oldPassword.getValue().equals("")){
                  Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, GeneralMessages.instance.popupMyAccountIncorrectOldPassword()));
                  return;
                } else {
                  try {
                    // An exception from this first check is discarded, but password_again carries
                    // the same two validators, so its failure reaches the outer catch and stops
                    // the save.
                    password.validate();
                  } catch (InvalidInputException e) {}
                  password_again.validate();
                  
                  // The digests are compared again here; on a match loggedUser receives the digest
                  // of the new password, not the plain text.
                  String digest = MD5CustomDigest.digestPassword(password.getValue());
                  String digest_again = MD5CustomDigest.digestPassword(password_again.getValue());
                  
                  if (!digest.equals(digest_again)) {
                    Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, GeneralMessages.instance.popupMyAccountNewPasswordsDontMatch()));
                    return;
                  }
                  else
                    loggedUser.setPassword(MD5CustomDigest.digestPassword(password.getValue()));
                }
              }
              // Runs after the password step; if the email check fails the outer catch returns
              // before the contact fields are copied and before any command is sent.
              email.validate();
              loggedUser.setEmail(email.getValue());
              loggedUser.setAddress(address.getValue());
              loggedUser.setPhone(phone.getValue());
              loggedUser.setMobile(mobile.getValue());
            } catch (InvalidInputException e) {
              return;
            }
            
            // The digest of the old-password box is sent even when only contact fields changed.
            EditMyAccountCommand command = new EditMyAccountCommand(Framework.getSession("misc"), loggedUser,
                MD5CustomDigest.digestPassword(oldPassword.getUncheckedTextValue()));
            
            Framework.execute(command, new ServiceResponse<EditMyAccountResponse>() {
              public void onResponse(EditMyAccountResponse result) {
                // Success and general failure both fall through to clearing and hiding; only the
                // incorrect-old-password case returns early.
                if (result.isSuccess()){
                  Framework.fireEvent(new MessageEvent(MessageType.INFO, GeneralMessages.instance.notificationAccountSuccessfullyEdited()));
                } else if (EditMyAccountResponse.INCORRECT_OLD_PASSWORD.equals(result.getMessage())) {
                  // the dialog stays open with what was typed; the account keeps its password
                  loggedUser.setPassword(null);
                  Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, GeneralMessages.instance.popupMyAccountIncorrectOldPassword()));
                  return;
                } else {
                  Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, GeneralMessages.instance.notificationEditAccountFailed()));
                }
                clearData();
                hide();
              }
            });
          } else {
            // With no changes detected, OK closes this dialog without calling clearData, so the
            // loaded values stay in the boxes.
            AdvancedInfoDialog info = new AdvancedInfoDialog(GeneralMessages.instance.popupMyAccountNoChangesWereMade(), AdvancedInfoDialog.AdvancedDialogType.OKCANCEL);
            info.addOkClickHandler(new AdvancedDialogClickHandler() {
                                @Override
                                public void onClick() {
                                  hide();    
                                }
                             });
            
            info.show();
          }
        }
    });

    edit.addClickHandler(new ClickHandler(){
        public void onClick(ClickEvent event) {
    	  // Enlarges the dialog to fit the input boxes, and center() repositions it after the
    	  // resize.
    	  setPixelSize(360, 340);
    	  editMode = true;
    	  save.setVisible(true);
    	  edit.setVisible(false);
    	  loginInfo.setVisible(true);
    	  
    	  for (Label lbl : placeholders)
    		  lbl.setVisible(false);
    	  
    	  for (SmartTextBox box : inputTextFields)
    		  box.setVisible(true);

    	  center();  
        }
    });
  }

  /**
   * Only creates and binds the widgets; it loads no data, adds no validators or click handlers,
   * sets no button images and does not use its parameter.
   */
  public MyAccountDialog(String firstName) {
    oldPassword = new SmartTextBox(true);
    password = new SmartTextBox(true);
    password_again = new SmartTextBox(true);
    setWidget(uiBinder.createAndBindUi(this));
  }
  
  private boolean checkForChanges(User loggedUser) {
    boolean changedPassword = false;
    boolean changedUserInfo = false;
    try {
      changedPassword = !oldPassword.getValue().isEmpty() || !oldPassword.getValue().equals("") || !password.getValue().isEmpty() || !password.getValue().equals("");
      changedUserInfo = !email.getValue().equals(loggedUser.getEmail()) || !address.getValue().equals(loggedUser.getAddress()) ||
                             !phone.getValue().equals(loggedUser.getPhone()) || !mobile.getValue().equals(loggedUser.getMobile());
    } catch (InvalidInputException e) {}
    
    return (changedPassword || changedUserInfo);
  }

  /**
   * Resets only the boxes' text and the validation messages of the password and email boxes; the
   * labels, editMode and the dialog size are left as they are.
   */
  private void clearData() {
    oldPassword.setText("");
    password.clearVadidationMessage();
    password.setText("");
    password_again.clearVadidationMessage();
    password_again.setText("");
    
    email.clearVadidationMessage();
    email.setText("");
    address.setText("");
    phone.setText("");
    mobile.setText("");
  }
}
