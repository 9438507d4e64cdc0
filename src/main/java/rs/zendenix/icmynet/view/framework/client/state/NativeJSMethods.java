package rs.zendenix.icmynet.view.framework.client.state;

import com.google.gwt.core.client.JavaScriptObject;

import java.util.ArrayList;
import java.util.List;

public class NativeJSMethods {

    public static native int getArrayLength(JavaScriptObject arr) /*-{
        return arr.length;
    }-*/;

    public static native String getItemAtIndex(JavaScriptObject arr, int index) /*-{
        return arr[index];
    }-*/;

    public static native String getIntFromObject(JavaScriptObject obj, String key) /*-{
        return obj[key];
    }-*/;

    public static native String getStringFromObject(JavaScriptObject obj, String key) /*-{
        return obj[key];
    }-*/;

    /**
     * Each entry must carry className, methodName, fileName and lineNumber. The "| 0" turns a
     * missing or non-numeric lineNumber into 0.
     */
    public static native StackTraceElement[] getStackTraceElements(JavaScriptObject stackTrace) /*-{
        var stackTraceElements = [];
        for (var i = 0; i < stackTrace.length; i++) {
            var item = stackTrace[i];
            stackTraceElements.push(@java.lang.StackTraceElement::new(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)(item.className, item.methodName, item.fileName, item.lineNumber | 0));
        }
        return stackTraceElements;
    }-*/;

    /**
     * Creates Java ArrayList from JS Array of Strings
     * @param stringList JS Array of Strings
     * @return list of String objects
     */
    public static List<String> createJavaList(JavaScriptObject stringList) {
        // Keeps the JavaScript array order, and entries are added without checking that they are
        // strings.
        List<String> javaList = new ArrayList<String>();
        int length = NativeJSMethods.getArrayLength(stringList);
        for (int i = 0; i < length; i++) {
            String item = NativeJSMethods.getItemAtIndex(stringList, i);
            javaList.add(item);
        }

        return javaList;
    }

    /**
     * Creates Java Exception from JS Object
     * @param message Exception message
     * @param stackTrace JS Array of stack trace entries
     * @return a new Exception
     */
    public static Exception createException(String message, JavaScriptObject stackTrace) {
        // The JavaScript trace replaces the one captured when the Exception is built. Logged
        // traces therefore show the JavaScript frames, not this call site.
        StackTraceElement[] stackTraceElements = getStackTraceElements(stackTrace);
        Exception e = new Exception(message);
        e.setStackTrace(stackTraceElements);

        return e;
    }

}
