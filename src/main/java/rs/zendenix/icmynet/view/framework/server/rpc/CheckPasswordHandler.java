/*
 * Answers whether a password typed by the logged-in user matches the account tied to the command's
 * session token. The user is found in ActiveSessions. Local users are checked through LoginManager
 * with the password digest. LDAP users are checked against the server configured in the database,
 * using the plain password. success says the check could be carried out, and passwordVerified says
 * whether it passed; a fresh EntityManager is opened per call and closed at the end.
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.login.LoginManager;
import rs.zendenix.icmynet.manager.login.LoginManagerImpl;
import rs.zendenix.icmynet.model.login.LdapConfiguration;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.view.framework.client.command.CheckPasswordCommand;
import rs.zendenix.icmynet.view.framework.client.command.CheckPasswordResponse;
import rs.zendenix.icmynet.view.framework.client.service.ldap.LdapService;

public class CheckPasswordHandler implements CommandHandler<CheckPasswordCommand, CheckPasswordResponse> {
    private Logger logger = LogManager.getLogger(CheckPasswordHandler.class);

    @Override
    public Class<CheckPasswordCommand> getCommandClass() {
        return CheckPasswordCommand.class;
    }

    @Override
    public CheckPasswordResponse handle(CheckPasswordCommand command) {
        CheckPasswordResponse response = new CheckPasswordResponse();
        // Starts as a failure so that every early return below reports that no answer could be
        // given.
        response.setSuccess(false);

        EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();

        try {
            LoginManager lm = new LoginManagerImpl();
            lm.setEm(em);

            ActiveSessions s = ActiveSessions.instance();
            User user = s.getUser(command.getSession().getToken());
            if (user == null) {
                // The session ended or its user was removed: no password to check against.
                return response;
            }

            // If LDAP is not used, fallback to usual local DB authentication
            if (!user.isLdapUser()) {
                // The local check gets the digest and the LDAP check below gets the plain
                // password; a null user afterwards means the password did not match.
                user = lm.authenticateUser(user.getUsername(), command.getPasswordDigest());
            } else {
                LdapConfiguration ldapConfiguration = lm.findLdapConfiguration();
                LdapService ldap = new LdapService(ldapConfiguration);

                // Try to authenticate using LDAP server.
                try {
                    user = ldap.checkCredentials(user.getUsername(), command.getPassword());
                } catch (Exception e) {
                    user = null;
                    // Only a refused bind means a wrong password; an unreachable or misconfigured
                    // server is reported as a failure.
                    if (!String.valueOf(e.getMessage()).startsWith("LDAP authentication failed")) {
                        logger.error("Could not check the password on the LDAP server", e);
                        return response;
                    }
                }
            }

            // Reached for both outcomes of a completed check, so a wrong password gives success
            // true with passwordVerified false.
            response.setSuccess(true);
            response.setPasswordVerified(user != null);
        } finally {
            if (em.isOpen()) {
                em.close();
            }
        }
        return response;
    }


}
