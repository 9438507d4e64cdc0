package rs.zendenix.icmynet.view.framework.client.command;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

/**
 * A null smtpPassword makes the server remove the stored password; STORED_PASSWORD_MASK, which the
 * client is given in place of a stored password, keeps it.
 */
public class SaveEmailPropertiesCommand extends Command<SaveEmailPropertiesResponse> {

	private static final long serialVersionUID = 1L;
	public static final String STORED_PASSWORD_MASK = "********";
	private String smtpServer;
	private String emailSender;
	private String smtpPassword;

	public SaveEmailPropertiesCommand() {
		super();
	}

	public SaveEmailPropertiesCommand(SecureSession session) {
		super(session);
		setActionType(ActionType.WRITE);
		setLogLevel(LogLevel.WARN);
	}

	public String getSmtpServer() {
		return smtpServer;
	}

	public void setSmtpServer(String smtpServer) {
		this.smtpServer = smtpServer;
	}

	public String getEmailSender() {
		return emailSender;
	}

	public void setEmailSender(String emailSender) {
		this.emailSender = emailSender;
	}

	public String getSmtpPassword() {
		return smtpPassword;
	}

	public void setSmtpPassword(String smtpPassword) {
		this.smtpPassword = smtpPassword;
	}
}
