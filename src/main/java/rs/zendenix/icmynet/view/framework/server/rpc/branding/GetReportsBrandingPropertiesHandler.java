/*
 * Returns the report footer link and footer text, which are stored as system properties in the
 * "misc" group. It uses the EntityManager passed in through EmCommandHandler instead of opening
 * its own. It only reads, so it never begins a transaction.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.branding;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.common.SystemPropertiesManager;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.view.framework.client.command.branding.GetReportsBrandingPropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.command.branding.GetReportsBrandingPropertiesResponse;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.server.rpc.EmCommandHandler;

public class GetReportsBrandingPropertiesHandler extends
		EmCommandHandler<GetReportsBrandingPropertiesCommand, GetReportsBrandingPropertiesResponse> {
	private Logger logger = LogManager.getLogger(GetReportsBrandingPropertiesHandler.class);

	@Override
	public Class<GetReportsBrandingPropertiesCommand> getCommandClass() {
		return GetReportsBrandingPropertiesCommand.class;
	}

	@Override
	@SecureMethod(SecurityLevel.WRITE)
	public GetReportsBrandingPropertiesResponse handle(final EntityManager em,
			final GetReportsBrandingPropertiesCommand cmd) {
		final GetReportsBrandingPropertiesResponse response = new GetReportsBrandingPropertiesResponse();
		response.setSuccess(false);

		final SystemPropertiesManager propertiesManager = new SystemPropertiesManagerImpl();
		propertiesManager.setEm(em);

		try {
			// Both lookups run before either setter, so if the second lookup fails, the response
			// carries neither footer value.
			final String footerURL = propertiesManager.getTextProperty("misc", "REPORT_FOOTER_LINK");
			final String footerText = propertiesManager.getTextProperty("misc", "REPORT_FOOTER_TEXT");
			response.setFooterText(footerText);
			response.setFooterURL(footerURL);
			response.setSuccess(true);
			return response;
		} catch (Exception e) {
			// Any exception is logged and becomes an unsuccessful response instead of reaching the
			// caller.
			logger.error(e.getMessage(), e);
			response.setSuccess(false);
			return response;
		}
	}

}
