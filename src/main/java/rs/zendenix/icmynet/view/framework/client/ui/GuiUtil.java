/*
 * Focuses a text box and selects all its text, so typing replaces the current value.
 */
package rs.zendenix.icmynet.view.framework.client.ui;

import com.google.gwt.user.client.ui.TextBox;

public class GuiUtil {

    public static void setInitialFocus(TextBox component) {
        component.setFocus(true);
        if (component.getText() != null) {
            component.setSelectionRange(0, component.getText().length());
        }
    }

}
