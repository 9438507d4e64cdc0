/*
 * Server answer carrying an SMTP server, a sender address and an SMTP password as plain settable
 * fields, beside the success flag and message inherited from Response.
 */
package rs.zendenix.icmynet.view.framework.client.command;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetEmailPropertiesResponse extends Response {

	private static final long serialVersionUID = 1L;
	private String smtpServer;
	private String emailSender;
	private String smtpPassword;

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

	/**
	 * Sets the value as given; none of the three setters checks for null.
	 */
	public void setSmtpPassword(String smtpPassword) {
		this.smtpPassword = smtpPassword;
	}
}
