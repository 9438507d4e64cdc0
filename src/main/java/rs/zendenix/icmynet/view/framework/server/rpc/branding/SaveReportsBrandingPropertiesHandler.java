/*
 * Stores report branding as system properties in the "misc" group: the logo file name, the footer
 * link and the footer text. All three writes share one transaction on the EntityManager supplied
 * through EmCommandHandler. Footer values are normalised so the store never gets null, while the
 * logo is written only when a file name is given. Any failure rolls the whole set back, is logged,
 * and gives an unsuccessful response.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.branding;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.common.SystemPropertiesManager;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.view.framework.client.command.branding.SaveReportsBrandingPropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.command.branding.SaveReportsBrandingPropertiesResponse;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.server.rpc.EmCommandHandler;

public class SaveReportsBrandingPropertiesHandler extends
		EmCommandHandler<SaveReportsBrandingPropertiesCommand, SaveReportsBrandingPropertiesResponse> {
	private Logger logger = LogManager.getLogger(SaveReportsBrandingPropertiesHandler.class);

	@Override
	public Class<SaveReportsBrandingPropertiesCommand> getCommandClass() {
		return SaveReportsBrandingPropertiesCommand.class;
	}

	@Override
	@SecureMethod(SecurityLevel.WRITE)
	public SaveReportsBrandingPropertiesResponse handle(final EntityManager em,
			final SaveReportsBrandingPropertiesCommand cmd) {
		final SaveReportsBrandingPropertiesResponse response = new SaveReportsBrandingPropertiesResponse();
		response.setSuccess(false);

		final SystemPropertiesManager propertiesManager = new SystemPropertiesManagerImpl();
		propertiesManager.setEm(em);

		try {
			em.getTransaction().begin();

			// db does not accept null values; no file name keeps the stored logo
			String fileName = cmd.getFileName();
			String footerURL = cmd.getFooterURL();
			String footerText = cmd.getFooterText();

			// A missing footer value clears the stored one. For example, a null link stores "" and
			// does not keep the old link, unlike the logo above.
			footerURL = footerURL != null ? footerURL : "";
			footerText = footerText != null ? footerText : "";

			if (fileName != null) propertiesManager.setSystemProperty("misc", "REPORT_LOGO", fileName);
			propertiesManager.setSystemProperty("misc", "REPORT_FOOTER_LINK", footerURL);
			propertiesManager.setSystemProperty("misc", "REPORT_FOOTER_TEXT", footerText);

			// The commit comes only after all three writes, so if any write fails, none of them is
			// applied.
			em.getTransaction().commit();
			response.setSuccess(true);
			return response;
		} catch (Exception e) {
			// The rollback runs only if a transaction is still open. For example, begin may have
			// thrown before one started.
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			logger.error(e.getMessage(), e);
			response.setSuccess(false);
			return response;
		}
	}
}
