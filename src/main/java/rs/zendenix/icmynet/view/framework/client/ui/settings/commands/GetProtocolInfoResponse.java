/*
 * Returns a list of ProtocolInfo records with a separate integer total. Until set, the total reads
 * 0 and the list reads null.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import java.util.ArrayList;

import rs.zendenix.icmynet.model.mapping.ProtocolInfo;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetProtocolInfoResponse extends Response {
    
    private static final long serialVersionUID = 1L;
    
    private int totalLength;
    private ArrayList<ProtocolInfo> protocolInfos;

    public int getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public ArrayList<ProtocolInfo> getProtocolInfos() {
        return protocolInfos;
    }

    public void setProtocolInfos(ArrayList<ProtocolInfo> protocolInfos) {
        this.protocolInfos = protocolInfos;
    }
}
