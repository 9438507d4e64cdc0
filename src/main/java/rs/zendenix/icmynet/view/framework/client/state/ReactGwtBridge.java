/*
 * Exposes static methods to JavaScript as the global ReactGwtBridge object, and declares native
 * global JavaScript functions that the GWT side calls back into. Most incoming calls become events
 * fired through Framework, such as TimeSelectionEvent, MessageEvent and SwitchModuleEvent. Answers
 * that need a server round trip or a user decision are not returned; they are pushed back later
 * through the native send functions, so the JavaScript side must define those functions in global
 * scope. Static fields hold view and aggregation state shared by every caller.
 */
package rs.zendenix.icmynet.view.framework.client.state;

import com.google.gwt.core.client.JavaScriptObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jsinterop.annotations.JsMethod;
import jsinterop.annotations.JsPackage;
import jsinterop.annotations.JsType;

import rs.zendenix.icmynet.flow.client.ui.event.TagChangeEvent;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogClickHandler;
import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.command.GetAggregationIntervalCommand;
import rs.zendenix.icmynet.view.framework.client.command.GetAggregationIntervalResponse;
import rs.zendenix.icmynet.view.framework.client.command.GetRawdataTypeCommand;
import rs.zendenix.icmynet.view.framework.client.command.GetRawdataTypeResponse;
import rs.zendenix.icmynet.view.framework.client.command.ResetADAlarmsCommand;
import rs.zendenix.icmynet.view.framework.client.command.ResetADAlarmsResponse;
import rs.zendenix.icmynet.view.framework.client.event.SwitchModuleEvent;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralSettingsMessages;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.state.timeframe.TimeframeFactory;

@JsType(namespace = JsPackage.GLOBAL, name = "ReactGwtBridge")
public class ReactGwtBridge {

    /**
     * Set both from Java through setCurrentView and from JavaScript through viewChanged; whichever
     * call ran last wins.
     */
    private static String currentView;

    private static String currentNodeType;

    private static String period;

    /**
     * -1 means not yet loaded; getAggregationPeriod replaces it with the server value on the first
     * response and sends the stored value afterwards.
     */
    private static int aggregationInterval = -1;


    public static String getCurrentView() {
        return currentView;
    }

    public static String getCurrentNodeType() {
        return currentNodeType;
    }

    public static void setCurrentView(String currentView) {
        ReactGwtBridge.currentView = currentView;
    }

    public static void setCurrentNodeType(String currentNodeType) {
        ReactGwtBridge.currentNodeType = currentNodeType;
    }

    @JsMethod
    public static double getStartTimeFrame() {
        // Returns epoch milliseconds as a double, the type JavaScript numbers map to; it needs a
        // current timeframe, because AppState returns null before any selection or after clear and
        // the chained getStart would then throw NullPointerException.
        return Framework.getState().getTimeframe().getStart().getTime();
    }

    @JsMethod
    public static double getEndTimeFrame() {
        return Framework.getState().getTimeframe().getEnd().getTime();
    }

    @JsMethod
    public static void setTimeFrame(Double timeframeStart, Double timeframeEnd) {
        // longValue truncates fractional milliseconds, so 1000.9 becomes 1000; a null argument
        // throws NullPointerException.
        Date start = new Date(timeframeStart.longValue());
        Date end = new Date(timeframeEnd.longValue());

        Timeframe tf = TimeframeFactory.from(start, end);
        // AppState's TimeSelectionEvent handler records this timeframe in TimeframeHistory and
        // then calls timeframeChangeHandler, so the new range is echoed back to JavaScript.
        Framework.fireEvent(new TimeSelectionEvent(tf));
    }

    @JsMethod
    public static void tagsUpdated(Double exporterId) {
        Framework.fireEvent(new TagChangeEvent(Long.valueOf("" + exporterId)));
    }


    /**
     * With the GLOBAL namespace, a Java call invokes a global JavaScript function of this name,
     * which must exist before the first time selection.
     */
    @JsMethod(namespace = JsPackage.GLOBAL)
    public static native void timeframeChangeHandler(double start, double end);



    @JsMethod
    public static void fireMessageEvent(String message) {
        Framework.fireEvent(new MessageEvent(message));
    }

    @JsMethod
    public static void fireMessageEventWithException(String message, JavaScriptObject exception) {
        // The exception argument is read as a JavaScript array of entries with className,
        // methodName, fileName and lineNumber, which NativeJSMethods turns into the stack trace of
        // a new Exception.
        Framework.fireEvent(new MessageEvent(NativeJSMethods.createException(message, exception)));
    }

    @JsMethod
    public static void viewChanged(String view) {
        ReactGwtBridge.currentView = view;
    }

    @JsMethod
    public static void jumpToAlarmsModule(String nodeType, String level, String nodeFirstId, String nodeSecondId, String source, String isActive) {
        // Level, source and isActive go into the map as given, nulls included, unlike the other
        // jump methods, which leave out a null level.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("sourceDescription", source);
        parameters.put("level", level);
        parameters.put("isActive", isActive);
        SwitchModuleEvent switchEvent = new SwitchModuleEvent("shadow", "alarm", parameters);
        Framework.fireEvent(switchEvent);
    }

    @JsMethod
    public static void jumpToAlarmsModuleWithSourceDescriptions(String[] sourceDescriptions, String level, String isActive) {

        // A null array fires nothing; an empty array still fires, with an empty sourceDescriptions
        // value.
        if (sourceDescriptions == null) {
            return;
        }

        Map<String, String> parameters = new HashMap<>();

        String sourceDescriptionToSearch = "";

        int counter = 0;

        for (String sourceDescription : sourceDescriptions) {

            // The counter puts ":::" only between entries, so ["a","b","c"] becomes "a:::b:::c"
            // and a single entry gets no separator.
            if (counter > 0) {
                sourceDescriptionToSearch += ":::";
            }

            sourceDescriptionToSearch += sourceDescription;

            counter += 1;

        }

        parameters.put("sourceDescriptions", sourceDescriptionToSearch);

        if (level != null) {
            parameters.put("level", level);
        }

        // String concatenation turns a null isActive into the text "null" instead of leaving the
        // key out.
        parameters.put("onlyActive", ""+isActive);

        SwitchModuleEvent switchEvent = new SwitchModuleEvent("shadow", "alarm", parameters);
        Framework.fireEvent(switchEvent);
    }

    @JsMethod
    public static void jumpToAlarmsModuleFromDashboard(String level) {
        Map<String, String> parameters = new HashMap<>();
        if (level != null) {
            // Left out when level is null, so the alarm module sees no eventLevel key at all.
            parameters.put("eventLevel", level);
        }
        SwitchModuleEvent switchEvent = new SwitchModuleEvent("dashboard_v2", "alarm", parameters);
        Framework.fireEvent(switchEvent);
    }

    @JsMethod
    public static void getAggregationPeriod() {

        // Calls made before the first response arrives each issue a request, because the value
        // changes only in the callback; a server result of -1 is never kept.
        if (aggregationInterval == -1) {

            // load the aggregation period first
            GetAggregationIntervalCommand cmd = new GetAggregationIntervalCommand(Framework.getSession("netflow"));
            Framework.execute(cmd, new ServiceResponse<GetAggregationIntervalResponse>() {
                @Override
                public void onResponse(GetAggregationIntervalResponse result) {
                    String value = Integer.toString(result.getResult());

                    aggregationInterval = result.getResult();

                    // The value returns to JavaScript through the global sendAggregationPeriod
                    // function, not as a return value, so this method returns before the server
                    // answers.
                    sendAggregationPeriod(value);
                }
            });

        } else {
            // the value is already loaded
            // just send it
            sendAggregationPeriod(Integer.toString(aggregationInterval));
        }
    }

    @JsMethod
    public static void getRawdataType() {
        // load the rawdata type
        GetRawdataTypeCommand cmd = new GetRawdataTypeCommand(Framework.getSession("netflow"));
        Framework.execute(cmd, new ServiceResponse<GetRawdataTypeResponse>() {
            @Override
            public void onResponse(GetRawdataTypeResponse result) {
                String value = result.getResult();
                sendRawdataType(value);
            }
        });
    }

    @JsMethod(namespace = JsPackage.GLOBAL)
    public static native void sendAggregationPeriod(String aggregationPeriod);

    @JsMethod(namespace = JsPackage.GLOBAL)
    public static native void sendRawdataType(String rawdataType);

    @JsMethod(namespace = JsPackage.GLOBAL)
    public static native void changeScheduleReportTitle(String title);

    @JsMethod(namespace = JsPackage.GLOBAL)
    public static native void shouldChangeChartParamsChanged(boolean isSaved);

    @JsMethod(namespace = JsPackage.GLOBAL)
    public static native void neflowChartParamsChangedHandler(String devicesLength, String ipGroup, String type, String timeLine, String column, String error, String rawdataType);

    @JsMethod(namespace = JsPackage.GLOBAL)
    public static native void userObjectChangedHandler(String exporterSelection, String selectedExporters, String exporterSelectionSnmp, String selectedExportersSnmp, String sourceType);

    @JsMethod(namespace = JsPackage.GLOBAL)
    public static native void patternsDeckTabChangedHandler(String item, Boolean globalTimeframe, Boolean featureChange);

    @JsMethod(namespace = JsPackage.GLOBAL)
    public static native void sendCurrentModule(String moduleName);

    @JsMethod(namespace = JsPackage.GLOBAL)
    public static native void sendInterfaceSNMP(String interfaceSnmp);

    @JsMethod(namespace = JsPackage.GLOBAL)
    public static native void rerenderComponent();

    @JsMethod(namespace = JsPackage.GLOBAL)
    public static native void tagNameChangedHandler(String tagName);

    @JsMethod(namespace = JsPackage.GLOBAL)
    public static native void commonDisplayItemChangedHandler(String exporterId, String ifIndex, String dscpId, String origin);

    @JsMethod(namespace = JsPackage.GLOBAL)
    public static native void interfaceDataChangedHandler(String exporterId, String dscpId);

    @JsMethod(namespace = JsPackage.GLOBAL)
    public static native void sendTimeWindowLimit(String view, int minimum, String timeunit, int maximum);

    @JsMethod
    public static void fireWarningEvent(String message) {

        // Shows an error-level dialog with only an OK button; nothing is reported back to
        // JavaScript when it closes.
        AdvancedInfoDialog dialog = new AdvancedInfoDialog(message, AdvancedInfoDialog.Level.ERR, AdvancedInfoDialog.AdvancedDialogType.OK);
        dialog.setTitle(GeneralMessages.instance.timepickerInvalidTimeWindow());
        dialog.show();
    }


    @JsMethod
    public static void resetAlarms(String anomalyType) {
        ResetADAlarmsCommand cmd = new ResetADAlarmsCommand(Framework.getSession("netflow"));
        cmd.setFeature(anomalyType);

        // The response is ignored, so JavaScript gets no signal about whether the reset succeeded.
        Framework.execute(cmd, new ServiceResponse<ResetADAlarmsResponse>() {
            @Override
            public void onResponse(ResetADAlarmsResponse result) {
            }
        });
    }

    @JsMethod
    public static void fireYesNoDialog(String message) {
        // The user's answer returns asynchronously through sendYesNoDialogResults: true from Yes,
        // false from No.
        AdvancedInfoDialog aid = new AdvancedInfoDialog(message, AdvancedInfoDialog.Level.WARN, AdvancedInfoDialog.AdvancedDialogType.YESNO);
        aid.addYesClickHandler(new AdvancedDialogClickHandler() {
            @Override
            public void onClick() {
                sendYesNoDialogResults(true);
            }
        });
        aid.setGlassEnabled(true);
        aid.setTitle(GeneralSettingsMessages.instance.popupContinueExport());
        // With the close button hidden, Yes and No are the only buttons shown, and each one
        // reports a result to JavaScript.
        aid.hideCloseButton();
        aid.addNoClickHandler(new AdvancedDialogClickHandler() {
            @Override
            public void onClick() {
                sendYesNoDialogResults(false);
            }
        });
        aid.show();
    }

    @JsMethod(namespace = JsPackage.GLOBAL)
    public static native void sendYesNoDialogResults(boolean result);
}
