/*
 * Returns a list of DscpInfo records plus an integer total that is kept separately from the list's
 * size. The total starts at 0 and the list at null until they are set.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import java.util.ArrayList;

import rs.zendenix.icmynet.model.mapping.DscpInfo;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetDscpInfoResponse extends Response {
    
    private static final long serialVersionUID = 1L;
    
    private int totalLength;
    private ArrayList<DscpInfo> dscpInfos;

    public int getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public ArrayList<DscpInfo> getDscpInfos() {
        return dscpInfos;
    }

    public void setDscpInfos(ArrayList<DscpInfo> dscpInfos) {
        this.dscpInfos = dscpInfos;
    }
}
