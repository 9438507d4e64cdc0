/*
 * Answer with no fields of its own; it carries only Response's success flag and message.
 */
package rs.zendenix.icmynet.view.framework.client.command.branding;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class SaveReportsBrandingPropertiesResponse extends Response {

	private static final long serialVersionUID = 1L;
}
