/*
 * Reads, saves or tests the LDAP login configuration, depending on the command type, using a
 * LoginManager bound to a fresh entity manager. GET loads the stored configuration and passes it
 * through JpaUtils.removeProxiesFor. SET saves it inside a transaction and returns the saved
 * entity. VERIFY builds an LdapService from the submitted configuration and checks its test
 * credentials. Any exception becomes a failed response carrying the exception's message.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.JpaUtils;
import rs.zendenix.icmynet.manager.login.LoginManager;
import rs.zendenix.icmynet.manager.login.LoginManagerImpl;
import rs.zendenix.icmynet.model.login.LdapConfiguration;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.client.service.ldap.LdapSSLSocketFactory;
import rs.zendenix.icmynet.view.framework.client.service.ldap.LdapService;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.ldap.LdapConfigurationCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.ldap.LdapConfigurationResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

public class LdapConfigurationHandler implements CommandHandler<LdapConfigurationCommand, LdapConfigurationResponse> {
	private Logger logger = LogManager.getLogger(LdapConfigurationHandler.class);
	
	private LdapConfigurationResponse response;
	private Boolean storeCertificate;

	@Override
	public Class<LdapConfigurationCommand> getCommandClass() {
		return LdapConfigurationCommand.class;
	}

	@SecureMethod(SecurityLevel.WRITE)
	@Override
	public LdapConfigurationResponse handle(LdapConfigurationCommand command) {		
		LdapConfigurationResponse response = new LdapConfigurationResponse();
		
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		LoginManager lm = new LoginManagerImpl();
		lm.setEm(em);
		try{			
			LdapConfiguration config = null;
			switch(command.getCommandType()){
				case GET :
					config = lm.findLdapConfiguration();
					config = (LdapConfiguration) JpaUtils.removeProxiesFor(config);
					break;
				case SET :
					// Only SET opens a transaction. If saving throws, the catch finds it active
					// and rolls it back.
					em.getTransaction().begin();
					config = lm.saveLdapConfiguration(command.getConfiguration());
					em.getTransaction().commit();
					break;
				case VERIFY :
					LdapConfiguration c = command.getConfiguration();
					LdapService ldap = new LdapService(c);			
					// VERIFY leaves config null, so the response carries no configuration. Success
					// here means checkCredentials returned without throwing.
					ldap.checkCredentials(command.getConfiguration().getUsernameTest(), command.getConfiguration().getPasswordTest());
					break;
				default:
					break;
			}
			response.setSuccess(true);
			response.setConfiguration(config);
		} catch(Exception e){
			// A transaction can be active here only on the SET path, because GET and VERIFY never
			// begin one.
			if(em.getTransaction().isActive())
				em.getTransaction().rollback();
			
			response.setSuccess(false);
			// The exception message is passed to the client unchanged and may be null. The full
			// stack trace goes only to the log below.
			response.setMessage(e.getMessage());
						
			if(LdapSSLSocketFactory.ldapConfigurationHandler != null){
			}
				
			logger.error("Could not " + command.getCommandType().name() + " LDAP configuration", e);
		} finally {
			em.close();
		}
		
		return response;
	}
	
	public LdapConfigurationResponse getResponse() {
		return response;
	}

	public Boolean getStoreCertificate() {
		return storeCertificate;
	}
}
