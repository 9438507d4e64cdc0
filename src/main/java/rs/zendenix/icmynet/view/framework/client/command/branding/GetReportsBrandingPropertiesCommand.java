/*
 * Request command with no fields of its own, whose generic parameter fixes
 * GetReportsBrandingPropertiesResponse as the reply type.
 */
package rs.zendenix.icmynet.view.framework.client.command.branding;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

/**
 * Service command used to read icm report branding properties file
 */
public class GetReportsBrandingPropertiesCommand extends Command<GetReportsBrandingPropertiesResponse> {

    private static final long serialVersionUID = 1L;

    public GetReportsBrandingPropertiesCommand() {
        super();
    }
    
    /**
     * Only hands the session to the base class; unlike the save command, it sets no action type or
     * log level.
     */
    public GetReportsBrandingPropertiesCommand(SecureSession session) {
        super(session);
    }
    
}
