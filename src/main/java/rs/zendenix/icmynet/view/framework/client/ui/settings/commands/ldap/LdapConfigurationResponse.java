/*
 * Carries one LdapConfiguration back to the client. The field stays null until setConfiguration is
 * called, so a response with nothing set holds no configuration.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands.ldap;

import rs.zendenix.icmynet.model.login.LdapConfiguration;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class LdapConfigurationResponse extends Response {

	private static final long serialVersionUID = 1L;
	private LdapConfiguration configuration;

	public LdapConfiguration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(LdapConfiguration configuration) {
		this.configuration = configuration;
	}
}
