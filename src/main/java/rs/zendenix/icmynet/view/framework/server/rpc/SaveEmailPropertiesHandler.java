/*
 * Stores the e-mail settings from the form under the "controlpanel" tag: SMTP server, sender
 * address and SMTP password, all in one transaction. The password field follows the mask rule
 * shared with GetEmailPropertiesHandler, so the stored password is never needed on the client. Any
 * exception rolls back every change, is logged, and gives success false.
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManager;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.view.framework.client.command.SaveEmailPropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.command.SaveEmailPropertiesResponse;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;

public class SaveEmailPropertiesHandler implements CommandHandler<SaveEmailPropertiesCommand, SaveEmailPropertiesResponse> {
	private Logger logger = LogManager.getLogger(SaveEmailPropertiesHandler.class);

	@Override
	public Class<SaveEmailPropertiesCommand> getCommandClass() {
		return SaveEmailPropertiesCommand.class;
	}

	@Override
	@SecureMethod(SecurityLevel.WRITE)
	public SaveEmailPropertiesResponse handle(SaveEmailPropertiesCommand command) {
		SaveEmailPropertiesResponse response = new SaveEmailPropertiesResponse();
		
		response.setSuccess(Boolean.FALSE);

		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		SystemPropertiesManager properties = new SystemPropertiesManagerImpl();
		properties.setEm(em);

		try {
			// Begun before the first write so that all three settings commit or roll back
			// together.
			em.getTransaction().begin();
			
			properties.setSystemProperty("controlpanel","SMTP_SERVER", command.getSmtpServer());
			properties.setSystemProperty("controlpanel","EMAIL_SENDER", command.getEmailSender());

			// The mask the client got in place of the stored password keeps it; no password removes it.
			String password = command.getSmtpPassword();
			String oldPassword = properties.getTextProperty("controlpanel", "SMTP_PASSWORD");
			// Cases: a newly typed password replaces the stored one; the mask leaves it untouched;
			// null removes it, and with nothing stored nothing happens.
			if (password != null && !password.equals(SaveEmailPropertiesCommand.STORED_PASSWORD_MASK)) {
				properties.setSystemProperty("controlpanel", "SMTP_PASSWORD", password);
			} else if (password == null && oldPassword != null) {
				properties.removeSystemProperty("controlpanel", "SMTP_PASSWORD");
			}

			em.getTransaction().commit();
			response.setSuccess(Boolean.TRUE);
		} catch(Exception e) {
			// Checked first because a failing commit may already have ended the transaction.
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			response.setSuccess(Boolean.FALSE);
			logger.error("Could not save e-mail properties ", e);
			return response;
		} finally {
			// Closed on every path, after rollback or commit.
			em.close();
		}

		return response;
	}
}
