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
			em.getTransaction().begin();
			
			properties.setSystemProperty("controlpanel","SMTP_SERVER", command.getSmtpServer());
			properties.setSystemProperty("controlpanel","EMAIL_SENDER", command.getEmailSender());

			// No password in the command keeps the stored one, which the client never receives.
			String password = command.getSmtpPassword();
			if (password != null) {
				properties.setSystemProperty("controlpanel", "SMTP_PASSWORD", password);
			}

			em.getTransaction().commit();
			response.setSuccess(Boolean.TRUE);
		} catch(Exception e) {
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			response.setSuccess(Boolean.FALSE);
			logger.error("Could not save e-mail properties ", e);
			return response;
		} finally {
			em.close();
		}

		return response;
	}
}
