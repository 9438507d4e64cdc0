/*
 * Returns a list of AsInfo records together with a separate integer total. Until the setters run,
 * the total is 0 and the list is null; both are stored as given.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import java.util.ArrayList;

import rs.zendenix.icmynet.model.mapping.AsInfo;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetAsInfoResponse extends Response {
    
    private static final long serialVersionUID = 1L;
    
    private int totalLength;
    private ArrayList<AsInfo> asInfos;

    public int getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public ArrayList<AsInfo> getAsInfos() {
        return asInfos;
    }

    public void setAsInfos(ArrayList<AsInfo> asInfos) {
        this.asInfos = asInfos;
    }
}
