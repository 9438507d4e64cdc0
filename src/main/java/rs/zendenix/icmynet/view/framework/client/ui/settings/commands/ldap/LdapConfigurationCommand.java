/*
 * Carries one LDAP configuration request, whose kind is chosen by COMMAND_TYPE, and is answered by
 * an LdapConfigurationResponse. Only the three-argument constructor attaches an LdapConfiguration.
 * Both session constructors mark the request as a write logged at WARN level, whatever its type,
 * including GET.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands.ldap;

import rs.zendenix.icmynet.model.login.LdapConfiguration;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class LdapConfigurationCommand extends Command<LdapConfigurationResponse> {

	private static final long serialVersionUID = 1L;

	public static enum COMMAND_TYPE {
		GET, SET, VERIFY
	};

	private COMMAND_TYPE commandType;
	private LdapConfiguration config;

	public LdapConfigurationCommand() {
		super();
	}

	/**
	 * Leaves config null, so getConfiguration returns null for a command built this way.
	 */
	public LdapConfigurationCommand(SecureSession session, COMMAND_TYPE commandType) {
		super(session);
		this.commandType = commandType;
		setActionType(ActionType.WRITE);
		setLogLevel(LogLevel.WARN);
	}

	public LdapConfigurationCommand(SecureSession session, COMMAND_TYPE commandType, LdapConfiguration cfg) {
		super(session);
		this.commandType = commandType;
		config = cfg;
		setActionType(ActionType.WRITE);
		setLogLevel(LogLevel.WARN);
	}

	public LdapConfiguration getConfiguration() {
		return config;
	}

	public COMMAND_TYPE getCommandType() {
		return commandType;
	}

}
