/*
 * Request command that carries a file name plus a footer link and text to be written, with
 * SaveReportsBrandingPropertiesResponse as its reply type. The three values are filled through
 * setters after construction, and this class does no checks on them.
 */
package rs.zendenix.icmynet.view.framework.client.command.branding;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

/**
 * Service command used to save custom properties file
 */
public class SaveReportsBrandingPropertiesCommand extends Command<SaveReportsBrandingPropertiesResponse> {

    private static final long serialVersionUID = 1L;

    private String fileName;
    private String footerURL;
    private String footerText;

    public SaveReportsBrandingPropertiesCommand() {
        super();
    }
    
    /**
     * Only this constructor marks the command as a write action logged at WARN level; the
     * no-argument form leaves both settings as the base class sets them.
     */
    public SaveReportsBrandingPropertiesCommand(SecureSession session) {
        super(session);
        setActionType(ActionType.WRITE);
        setLogLevel(LogLevel.WARN);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFooterURL() {
        return footerURL;
    }

    public void setFooterURL(String footerURL) {
        this.footerURL = footerURL;
    }

    public String getFooterText() {
        return footerText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

}
