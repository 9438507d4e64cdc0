/*
 * Reads the configured sender email address and SMTP server from system properties in the
 * "controlpanel" group. Each call opens a fresh EntityManager for the lookup and closes it before
 * returning.
 */
package rs.zendenix.icmynet.view.framework.server.system;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManager;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;

public class SystemService {

	public SystemService() {
	}

	public String getEmail() {
		// The finally block closes this EntityManager even when the lookup throws; getSMTPServer
		// follows the same pattern.
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {

			SystemPropertiesManager propertiesManager = new SystemPropertiesManagerImpl();
			propertiesManager.setEm(em);
			return propertiesManager.getTextProperty("controlpanel", "EMAIL_SENDER");
			
		} finally {
			em.close();
		}

	}

	public String getSMTPServer() {
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
			
			SystemPropertiesManager propertiesManager = new SystemPropertiesManagerImpl();
			propertiesManager.setEm(em);
			return propertiesManager.getTextProperty("controlpanel", "SMTP_SERVER");

		} finally {
			em.close();
		}

	}

}
