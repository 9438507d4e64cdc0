/*
 * Reply to a service write. The message field holds null unless the handler stored an error text.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class DbServiceInfoResponse extends Response {
    
    private static final long serialVersionUID = 1L;
    
    private String errorMsg = null;
    
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
    

}
