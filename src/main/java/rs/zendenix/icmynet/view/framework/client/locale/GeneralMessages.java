/*
 * Declares the client-side catalogue of UI text. Each method returns one localized string, found
 * by the property key in its @Key annotation. GWT.create in the shared instance field puts in a
 * generated implementation for each locale. Callers read text through GeneralMessages.instance, as
 * in GeneralMessages.instance.menuAbout(). Methods with no parameters return fixed text. Methods
 * with parameters fill the pattern's numbered placeholders in the order the parameters are
 * declared. No default text is given here, so the properties files must supply every key.
 */
package rs.zendenix.icmynet.view.framework.client.locale;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.Messages;

public interface GeneralMessages extends Messages {
  public static GeneralMessages instance = GWT.create(GeneralMessages.class);

  //Menu
  @Key("menu.Settings")
  String menuSettings();

  @Key("menu.AskForHelp")
  String menuAskForHelp();

  @Key("menu.GettingStarted")
  String menuGettingStarted();

  @Key("menu.Dashboard")
  String menuDashboard();

  @Key("menu.AnomalyDetection")
  String menuAnomalyDetection();

  @Key("menu.NetFlow")
  String menuNetFlow();

  @Key("menu.Alarm")
  String menuAlarm();

  @Key("menu.MIB")
  String menuMIB();
  
  @Key("menu.EventLog")
  String menuEventLog();

  @Key("menu.Network")
  String menuNetwork();

  @Key("menu.DashboardDescription")
  String menuDashboardDescription();
  
  @Key("menu.DashboardNewDescription")
  String menuDashboardNewDescription();

  /**
   * The key string here is spelled differently from the method name. The properties files must
   * carry menu.AnomalyDetectionDescripiton exactly as written, because the method name is never
   * consulted.
   */
  @Key("menu.AnomalyDetectionDescripiton")
  String menuAnomalyDetectionDescription();
  
  @Key("menu.NetFlowDescription")
  String menuNetFlowDescription();
  
  @Key("menu.AlarmDescription")
  String menuAlarmDescription();
  
  @Key("menu.MIBDescription")
  String menuMIBDescription();
  
  @Key("menu.EventLogDescription")
  String menuEventLogDescription();
  
  @Key("menu.NetworkDescription")
  String menuNetworkDescription();
  
  //Main Panel
  @Key("mainPanel.unit.Bytes")
  String mainPanelUnitBytes();

  /**
   * The unit labels and the counter labels that follow are plain no-argument lookups. Any number
   * shown next to them is put together by the caller, not by these patterns.
   */
  @Key("mainPanel.unit.Packets")
  String mainPanelUnitPackets();
  
  @Key("mainPanel.unit.Flows")
  String mainPanelUnitFlows();
  
  @Key("mainPanel.unit.BitsS")
  String mainPanelUnitBitsS();

  @Key("mainPanel.unit.PacketsS")
  String mainPanelUnitPacketsS();
  
  @Key("mainPanel.unit.FlowsS")
  String mainPanelUnitFlowsS();
  
  @Key("mainPanel.unit.Bps")
  String mainPanelUnitBps();
  
  @Key("mainPanel.unit.Pps")
  String mainPanelUnitPps();
  
  @Key("mainPanel.unit.Fps")
  String mainPanelUnitFps();
  
  @Key("mainPanel.NumberPackets")
  String mainPanelNumberPackets();

  @Key("mainPanel.NumberFlows")
  String mainPanelNumberFlows();
  
  @Key("mainPanel.CountersNumber")
  String mainPanelCountersNumber();
  
  @Key("mainPanel.NodesNumber")
  String mainPanelNodesNumber();
  
  @Key("mainPanel.DbWriteTime")
  String mainPanelDbWriteTime();
  
  @Key("mainPanel.AlarmCheckTime")
  String mainPanelAlarmCheckTime();
  
  @Key("mainPanel.DbAggregationTime")
  String mainPanelDbAggregationTime();
    
  @Key("mainPanel.unit.Seconds")
  String mainPanelUnitSeconds();
    
  @Key("mainPanel.unit.B")
  String mainPanelUnitB();

  @Key("mainPanel.unit.P")
  String mainPanelUnitP();
  
    @Key("mainPanel.unit.F")
  String mainPanelUnitF();
  
    @Key("mainPanel.unit.S")
  String mainPanelUnitS();
    
    @Key("mainPanel.Counters")
  String mainPanelCounters();
  
    @Key("mainPanel.Nodes")
  String mainPanelNodes();
    
    
    
  /**
   * These two entries sit in the mainPanel group. Their tooltip counterparts further down live
   * under the mainPanel.table prefix instead.
   */
  @Key("mainPanel.EmailSendingTime")
  String mainPanelEmailSendingTime();
  
  @Key("mainPanel.HeapMemoryUsage")
  String mainPanelHeapMemoryUsage();
  

    // NetFlow
  @Key("mainPanel.table.Received")
  String mainPanelTableReceived();

  @Key("mainPanel.table.Discarded")
  String mainPanelTableDiscarded();

  @Key("mainPanel.table.Total")
  String mainPanelTableTotal();

  @Key("mainPanel.table.Processed")
  String mainPanelTableProcessed();

  @Key("mainPanel.table.Unlicensed")
  String mainPanelTableUnlicensed();

  @Key("mainPanel.table.Filtered")
  String mainPanelTableFiltered();
  
  @Key("mainPanel.table.Dropped")
  String mainPanelTableDropped();
  
  @Key("mainPanel.table.TotalStored")
  String mainPanelTableTotalStored();
  
    @Key("mainPanel.table.DbCompactingTime")
  String mainPanelTableDbCompactingTime();

    
      /**
       * The key carries the mainPanel.table prefix even though the method name has no Table in it.
       * The properties files follow the key, so the entry must sit under
       * mainPanel.table.EmailSendingTimeTooltip.
       */
      @Key("mainPanel.table.EmailSendingTimeTooltip")
  String mainPanelEmailSendingTimeTooltip();
  
  @Key("mainPanel.table.HeapMemoryUsageTooltip")
  String mainPanelHeapMemoryUsageTooltip();
  
  // NetFlow Tooltips
  @Key("mainPanel.table.ReceivedTooltip")
  String mainPanelTableReceivedTooltip();

  /**
   * Each NetFlow counter label above is paired with a Tooltip key here that has the same stem.
   * Adding a new counter therefore means adding two keys to every properties file.
   */
  @Key("mainPanel.table.DiscardedTooltip")
  String mainPanelTableDiscardedTooltip();

  @Key("mainPanel.table.TotalTooltip")
  String mainPanelTableTotalTooltip();

  @Key("mainPanel.table.ProcessedTooltip")
  String mainPanelTableProcessedTooltip();

  @Key("mainPanel.table.UnlicensedTooltip")
  String mainPanelTableUnlicensedTooltip();

  @Key("mainPanel.table.FilteredTooltip")
  String mainPanelTableFilteredTooltip();
  
  @Key("mainPanel.table.DroppedTooltip")
  String mainPanelTableDroppedTooltip();
  
  @Key("mainPanel.table.TotalStoredTooltip")
  String mainPanelTableTotalStoredTooltip();
  
    @Key("mainPanel.table.DbCompactingTimeTooltip")
  String mainPanelTableDbCompactingTimeTooltip();
  
  @Key("mainPanel.table.CountersNumberTooltip")
  String mainPanelCountersNumberTooltip();
  
  @Key("mainPanel.table.NodesNumberTooltip")
  String mainPanelNodesNumberTooltip();
  
  @Key("mainPanel.table.DbWriteTimeTooltip")
  String mainPanelDbWriteTimeTooltip();
  
  @Key("mainPanel.table.AlarmCheckTimeTooltip")
  String mainPanelAlarmCheckTimeTooltip();
  
  // Syslog Tooltips
  @Key("mainPanel.table.TotalSyslogTooltiop")
  String mainPanelTableTotalSyslogTooltiop();
  
  /**
   * Like the one above, every key in this syslog group ends in Tooltiop. Translations must use
   * that exact spelling, or the lookup finds no entry.
   */
  @Key("mainPanel.table.ProcessedSyslogTooltiop")
  String mainPanelTableProcessedSyslogTooltiop();
  
  @Key("mainPanel.table.UnlicensedSyslogTooltiop")
  String mainPanelTableUnlicensedSyslogTooltiop();
    
  @Key("mainPanel.table.FilteredSyslogTooltiop")
  String mainPanelTableFilteredSyslogTooltiop();
  
  @Key("mainPanel.table.DroppedSyslogTooltiop")
  String mainPanelTableDroppedSyslogTooltiop();
    
  // Snmp Tooltips
  @Key("mainPanel.table.TotalTrapTooltip")
  String mainPanelTableTotalTrapTooltip();

  /**
   * The trap tooltip group has its own keys, separate from the NetFlow and syslog tooltips, even
   * where the label words match. Each of the three groups can be worded independently in each
   * locale.
   */
  @Key("mainPanel.table.UnlicensedTrapTooltip")
  String mainPanelTableUnlicensedTrapTooltip();

  @Key("mainPanel.table.FilteredTrapTooltip")
  String mainPanelTableFilteredTrapTooltip();

  @Key("mainPanel.table.ProcessedTrapTooltip")
  String mainPanelTableProcessedTrapTooltip();

  // Dialoge
  @Key("mainPanel.BlankLogInWarning")
  String mainPanelBlankLogInWarning();

  // Buttons
  @Key("mainPanel.button.Select")
  String mainPanelButtonSelect();

  @Key("mainPanel.button.Edit")
  String mainPanelButtonEdit();

  @Key("mainPanel.button.Skip")
  String mainPanelButtonSkip();

  @Key("mainPanel.button.Download")
  String mainPanelButtonDownload();

  //Popups
  @Key("popup.myAccount.InvalidMail")
  String popupMyAccountInvalidMail();

  @Key("popup.InvalidPassword")
  String popupInvalidPassword();

  @Key("popup.myAccount.LoginInformation")
  String popupMyAccountLoginInformation();

  @Key("popup.about.ProductInformation")
  String popupAboutProductInformation();

  @Key("popup.gettingStarted.ThankYouForChoosing")
  String popupGettingStartedThankYouForChoosing();

  @Key("timepicker.From")
  String timepickerFrom();
  @Key("timepicker.To")
  String timepickerTo();
  @Key("timepicker.GoBackTo")
  String timepickerGoBackTo();
  @Key("timepicker.GoBackToPrevious")
  String timepickerGoBackToPrevious();
  @Key("timepicker.GoForwardToNext")
  String timepickerGoForwardToNext();
  @Key("timepicker.InvalidTimeWindow")
  String timepickerInvalidTimeWindow();

  //Notifications
  @Key("notification.ShowLog")
  String notificationShowLog();
  @Key("notification.HideLog")
  String notificationHideLog();
  /**
   * moduleName fills placeholder {0} in the pattern. A translation can put it anywhere in the
   * sentence, or more than once, without any change here.
   */
  @Key("notification.ModuleSwitchInsufficientPrivileges")
  String notificationModuleSwitchInsufficientPrivileges(String moduleName);
  @Key("notification.NoMessagesInLog")
  String notificationNoMessagesInLog();
  @Key("notification.Message")
  String notificationMessage();
  @Key("notification.Level")
  String notificationLevel();
  @Key("notification.Time")
  String notificationTime();
  @Key("notification.InsufficientPriviledges")
  String notificationInsufficientPriviledges();
  /**
   * The parameter is declared as Object, so callers can pass any value without converting it
   * first. It is rendered into placeholder {0} of the pattern.
   */
  @Key("notification.SecurityRoleNeeded")
  String notificationSecurityRoleNeeded(Object securityRole);
      /**
       * The entries from here to the timepicker units use popup, notification and mainPanel
       * prefixes side by side. Lookup depends only on each key, not on where the method is
       * declared.
       */
      @Key("mainPanel.ConfirmWithPassword")
  String mainPanelConfirmWithPassword();
      @Key("popup.InternalErrorOccured")
  String popupInternalErrorOccured();
      @Key("popup.myAccount.InvalidPasswordFormat")
  String popupMyAccountInvalidPasswordFormat();
      @Key("popup.myAccount.NewPasswordsDontMatch")
  String popupMyAccountNewPasswordsDontMatch();
      @Key("popup.myAccount.ClosingEditMyAccount")
  String popupMyAccountClosingEditMyAccount();
      @Key("popup.ConfirmClosingAction")
  String popupConfirmClosingAction();
      @Key("popup.myAccount.NoChangesWereMade")
  String popupMyAccountNoChangesWereMade();
      @Key("popup.myAccount.IncorrectOldPassword")
  String popupMyAccountIncorrectOldPassword();
      @Key("notification.AccountSuccessfullyEdited")
  String notificationAccountSuccessfullyEdited();
      @Key("notification.EditAccountFailed")
  String notificationEditAccountFailed();
      @Key("popup.myAccount.OldPassword")
  String popupMyAccountOldPassword();
      @Key("popup.myAccount.NewPassword")
  String popupMyAccountNewPassword();
      @Key("popup.myAccount.RepeatPassword")
  String popupMyAccountRepeatPassword();
      @Key("popup.myAccount.ContactInformation")
  String popupMyAccountContactInformation();
      @Key("popup.myAccount.Email")
  String popupMyAccountEmail();
      @Key("popup.myAccount.Address")
  String popupMyAccountAddress();
      @Key("popup.myAccount.Phone")
  String popupMyAccountPhone();
      @Key("popup.myAccount.Mobile")
  String popupMyAccountMobile();

  @Key("timepicker.Min")
  String timepickerMin();
  @Key("timepicker.H")
  String timepickerH();

  @Key("popup.StartTimeError")
  String popupStartTimeError();
  @Key("popup.EndTimeError")
  String popupEndTimeError();

  @Key("timepicker.TimeWindow")
  String timepickerTimeWindow();
    
  @Key("timepicker.Apply")
  String timepickerApply();
  @Key("timepicker.Cancel")
  String timepickerCancel();

  /**
   * This mainPanel.button key is declared apart from the other button keys. It is still looked up
   * by its own key, so its position in the interface has no effect.
   */
  @Key("mainPanel.button.Next")
  String mainPanelButtonNext();
  
    //Wizard pop ups
  @Key("popup.gettingStarted.NotVerified")
  String popupGettingStartedNotVerified();

  @Key("popup.gettingStarted.SuccessMessage")
  String popupGettingStartedSuccessMessage();

  @Key("popup.gettingStarted.DataCollecting")
  String popupGettingStartedDataCollecting();

  @Key("popup.gettingStarted.StepCheckFailed")
  String popupGettingStartedStepCheckFailed();

  @Key("popup.gettingStarted.Verified")
  String popupGettingStartedVerified();

  @Key("popup.gettingStarted.Verify")
  String popupGettingStartedVerify();

  /**
   * dataSizeEstimatedDays is a Long bound to {0}. Because it is numeric, a translation may write
   * {0,number} in its pattern to get locale-aware digit grouping.
   */
  @Key("popup.gettingStarted.Estimate")
  String popupGettingStartedEstimate(Long dataSizeEstimatedDays);

  /**
   * step fills {0}. This and the Estimate entry above are the only two parameterized messages in
   * the wizard status group.
   */
  @Key("popup.gettingStarted.StillNotCollecting")
  String popupGettingStartedStillNotCollecting(String step);

  @Key("popup.gettingStarted.DontShowAgainMessage")
  String popupGettingStartedDontShowAgainMessage();

  @Key("popup.gettingStarted.WelcomeStepTitle")
  String popupGettingStartedWelcomeStepTitle();

  @Key("popup.gettingStarted.Congratulations")
  String popupGettingStartedCongratulations();

  @Key("popup.gettingStarted.ReadyToUseMessage")
  String popupGettingStartedReadyToUseMessage();

  @Key("popup.gettingStarted.GoToMessage")
  String popupGettingStartedGoToMessage();

  @Key("popup.gettingStarted.GettingStarted")
  String popupGettingStartedGettingStarted();

  @Key("popup.gettingStarted.TopRightCorner")
  String popupGettingStartedTopRightCorner();

  @Key("popup.gettingStarted.DontShowThisAgain")
  String popupGettingStartedDontShowThisAgain();

  @Key("popup.gettingStarted.WelcomeMessage")
  String popupGettingStartedWelcomeMessage();
    
  @Key("mainPanel.button.RequestDemo")
  String mainPanelButtonRequestDemo();
    
  @Key("mainPanel.button.GetQuote")
  String mainPanelButtonGetQuote();
    
  /**
   * The menu.* keys continue here, away from the menu block at the top. Moving these declarations
   * does not change which text is returned.
   */
  @Key("menu.MyAccount")
  String menuMyAccount();
  
  @Key("menu.About")
  String menuAbout();
     
  @Key("menu.Logout")
  String menuLogout();
  
  @Key("menu.HomePage")
  String menuHomePage();

  @Key("popup.about.AboutElrerio")
  String popupAboutAboutElrerio();

    
  @Key("popup.about.BuildDate")
  String popupAboutBuildDate();

     
  @Key("popup.about.BuildNumber")
  String popupAboutBuildNumber();

     
  @Key("popup.about.Website")
  String popupAboutWebsite();

     
  @Key("popup.about.Support")
  String popupAboutSupport();

     
  @Key("popup.about.Elrerio")
  String popupAboutElrerio();

     
  @Key("popup.about.LegalInformation")
  String popupAboutLegalInformation();

     
  @Key("popup.about.AdditionalInformation")
  String popupAboutAdditionalInformation();

     
  /**
   * Three arguments map to {0}, {1} and {2} in declaration order. Swapping parameters here without
   * editing every locale pattern puts company in the wrong slot. Each translation may place the
   * three placeholders in its own order without any change here.
   */
  @Key("popup.about.Copyright")
  String popupAboutCopyright(String copyrightYears, String company, String product);

     
  @Key("popup.about.LegalAgreements")
  String popupAboutLegalAgreements();

     
  @Key("popup.about.Product")
  String popupAboutProduct();

     
  @Key("popup.about.Version")
  String popupAboutVersion();

     
  @Key("popup.about.Libraries")
  String popupAboutLibraries();
  
  @Key("mainPanel.Welcome")
  String mainPanelWelcome();
  
    //Wizard pop ups WelcomePanel
  @Key("popup.gettingStarted.Settings")
  String popupGettingStartedSettings();

  @Key("popup.gettingStarted.ReadMore")
  String popupGettingStartedReadMore();

  /**
   * eventLog fills {0}. In this set of four paragraphs, only Paragraph3 and Paragraph4 declare a
   * parameter, so only their patterns can use a placeholder.
   */
  @Key("popup.gettingStarted.DataStorageParagraph4")
  String popupGettingStartedDataStorageParagraph4(String eventLog);

  @Key("popup.gettingStarted.DataStorageParagraph3")
  String popupGettingStartedDataStorageParagraph3(String netflow);

  @Key("popup.gettingStarted.DataStorageParagraph2")
  String popupGettingStartedDataStorageParagraph2();

  @Key("popup.gettingStarted.DataStorageParagraph1")
  String popupGettingStartedDataStorageParagraph1();

  @Key("popup.gettingStarted.ThisIncludes")
  String popupGettingStartedThisIncludes();

  /**
   * endUsers and configuration, in the next entry, each fill {0} of their own pattern. Placeholder
   * numbering starts again from zero for every method.
   */
  @Key("popup.gettingStarted.EndUsersParagraph4")
  String popupGettingStartedEndUsersParagraph4(String endUsers);

  @Key("popup.gettingStarted.EndUsersParagraph3")
  String popupGettingStartedEndUsersParagraph3(String configuration);

  @Key("popup.gettingStarted.EndUsersParagraph2")
  String popupGettingStartedEndUsersParagraph2();

  @Key("popup.gettingStarted.EndUsersParagraph1")
  String popupGettingStartedEndUsersParagraph1();

  @Key("popup.gettingStarted.EventlogConfiguring")
  String popupGettingStartedEventlogConfiguring();

  @Key("popup.gettingStarted.EventlogChanging")
  String popupGettingStartedEventlogChanging(String settings);

  @Key("popup.gettingStarted.EventlogParagraph1")
  String popupGettingStartedEventlogParagraph1();

  @Key("popup.gettingStarted.ToDoSo")
  String popupGettingStartedToDoSo(String page);

  @Key("popup.gettingStarted.LoginCredentialsParagraph1")
  String popupGettingStartedLoginCredentialsParagraph1();

  @Key("popup.gettingStarted.MailServerParagraph1")
  String popupGettingStartedMailServerParagraph1();

  @Key("popup.gettingStarted.NetflowConfiguring")
  String popupGettingStartedNetflowConfiguring();

  @Key("popup.gettingStarted.NetflowChanging")
  String popupGettingStartedNetflowChanging();

  @Key("popup.gettingStarted.NetflowParagraph1")
  String popupGettingStartedNetflowParagraph1();

  @Key("popup.gettingStarted.GoTo")
  String popupGettingStartedGoTo(String gotoPage);

  @Key("popup.gettingStarted.AlarmParagraph1")
  String popupGettingStartedAlarmParagraph1();

  @Key("popup.gettingStarted.PatternParagraph1")
  String popupGettingStartedPatternParagraph1();

  /**
   * Positional binding: allTraffic is {0}, internal is {1}, external is {2}.
   * Reordering these parameters silently changes which value appears where in every locale.
   */
  @Key("popup.gettingStarted.PatternParagraph2")
  String popupGettingStartedPatternParagraph2(String allTraffic, String internal, String external);

  /**
   * Here internal is {0}, while in PatternParagraph2 it is {1}. Every method numbers its
   * placeholders independently, from its own parameter list.
   */
  @Key("popup.gettingStarted.PatternParagraph3")
  String popupGettingStartedPatternParagraph3(String internal);

  @Key("popup.gettingStarted.AllTraffic")
  String popupGettingStartedAllTraffic();

  /**
   * The method names for the Internal and External labels include Pattern, but their keys do not.
   * The properties files use popup.gettingStarted.Internal and popup.gettingStarted.External.
   */
  @Key("popup.gettingStarted.Internal")
  String popupGettingStartedPatternInternal();

  @Key("popup.gettingStarted.External")
  String popupGettingStartedPatternExternal();

  /**
   * page is {0} and row is {1}. Swapping the two parameters would swap the values in every
   * locale's sentence, unless each pattern were edited to match.
   */
  @Key("popup.gettingStarted.GoToDoubleClick")
  String popupGettingStartedGoToDoubleClick(String page, String row);

  @Key("popup.gettingStarted.SnmpPolicyParagraph1")
  String popupGettingStartedSnmpPolicyParagraph1();

  @Key("popup.gettingStarted.SubnetParagraph1")
  String popupGettingStartedSubnetParagraph1();

  /**
   * settings fills {0} of the application-user paragraph. The same argument name in
   * EventlogChanging feeds a different pattern, with its own {0}.
   */
  @Key("popup.gettingStarted.AppUserParagraph")
  String popupGettingStartedAppUserParagraph(String settings);

  /**
   * The step titles from here to the end of the file are no-argument lookups. Each title needs its
   * own key in the properties files.
   */
  @Key("popup.gettingStarted.RequiredStep")
  String popupGettingStartedRequiredStep();

  @Key("popup.gettingStarted.AddingApplicationUsers")
  String popupGettingStartedAddingApplicationUsers();

  @Key("popup.gettingStarted.ChangingLoginCredentials")
  String popupGettingStartedChangingLoginCredentials();

  @Key("popup.gettingStarted.ChangingDataStorage")
  String popupGettingStartedChangingDataStorage();

  @Key("popup.gettingStarted.AddingSnmpPolicy")
  String popupGettingStartedAddingSnmpPolicy();

  @Key("popup.gettingStarted.AddingEmailServer")
  String popupGettingStartedAddingEmailServer();

  @Key("popup.gettingStarted.AddingAlarms")
  String popupGettingStartedAddingAlarms();

  @Key("popup.gettingStarted.StartUsingUsers")
  String popupGettingStartedStartUsingUsers();

  @Key("popup.gettingStarted.AddingSubnets")
  String popupGettingStartedAddingSubnets();

  @Key("popup.gettingStarted.IntroducingTrafficPatterns")
  String popupGettingStartedIntroducingTrafficPatterns();

  @Key("popup.gettingStarted.ConfiguringEventlogExport")
  String popupGettingStartedConfiguringEventlogExport();

  @Key("popup.gettingStarted.ConfiguringNetflowExport")
  String popupGettingStartedConfiguringNetflowExport();

  /**
   * Start and Finish end the getting-started set. Any new method added to this interface also
   * needs its key in every properties file that is meant to translate it.
   */
  @Key("popup.gettingStarted.Start")
  String popupGettingStartedStart();

  @Key("popup.gettingStarted.Finish")
  String popupGettingStartedFinish();
}
