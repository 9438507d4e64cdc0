/*
 * Reads the SMTP server, sender address and SMTP password setting from the "controlpanel" system
 * properties for the e-mail settings form. Each value is read through SystemPropertiesManager on a
 * short-lived EntityManager that is closed before the response is finished.
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManager;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;
import rs.zendenix.icmynet.view.framework.client.command.GetEmailPropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.command.GetEmailPropertiesResponse;
import rs.zendenix.icmynet.view.framework.client.command.SaveEmailPropertiesCommand;

public class GetEmailPropertiesHandler implements CommandHandler<GetEmailPropertiesCommand, GetEmailPropertiesResponse> {
	@Override
	public Class<GetEmailPropertiesCommand> getCommandClass() {
		return GetEmailPropertiesCommand.class;
	}

	@Override
	public GetEmailPropertiesResponse handle(GetEmailPropertiesCommand command) {
		GetEmailPropertiesResponse response = new GetEmailPropertiesResponse();

		// If a read throws, the exception leaves the method after the EntityManager is closed, and
		// the success TRUE below is never reached.
		response.setSuccess(Boolean.FALSE);

		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();

		try {
			SystemPropertiesManager properties = new SystemPropertiesManagerImpl();
			properties.setEm(em);
			
			response.setSmtpServer(properties.getTextProperty("controlpanel", "SMTP_SERVER"));
			response.setEmailSender(properties.getTextProperty("controlpanel", "EMAIL_SENDER"));
			// The stored SMTP password is never sent to the client, only a mask in its place.
			if (properties.getTextProperty("controlpanel", "SMTP_PASSWORD") != null) {
				// SaveEmailPropertiesHandler treats this same mask as "keep the stored password";
				// when no password is stored the field stays unset.
				response.setSmtpPassword(SaveEmailPropertiesCommand.STORED_PASSWORD_MASK);
			}
		} finally {
			em.close();
		}

		response.setSuccess(Boolean.TRUE);
		return response;
	}
}
