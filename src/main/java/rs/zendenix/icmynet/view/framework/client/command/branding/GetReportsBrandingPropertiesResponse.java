/*
 * Reply to GetReportsBrandingPropertiesCommand that carries a footer link and a footer text as two
 * plain mutable strings.
 */
package rs.zendenix.icmynet.view.framework.client.command.branding;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetReportsBrandingPropertiesResponse extends Response {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields stay null until a setter runs, and the setters accept any value, null included,
     * without checks.
     */
    private String footerURL;
    private String footerText;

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
