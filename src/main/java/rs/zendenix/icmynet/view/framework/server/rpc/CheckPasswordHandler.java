package rs.zendenix.icmynet.view.framework.server.rpc;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.login.LoginManager;
import rs.zendenix.icmynet.manager.login.LoginManagerImpl;
import rs.zendenix.icmynet.model.login.LdapConfiguration;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.view.framework.client.command.CheckPasswordCommand;
import rs.zendenix.icmynet.view.framework.client.command.CheckPasswordResponse;
import rs.zendenix.icmynet.view.framework.client.service.ldap.LdapService;

public class CheckPasswordHandler implements CommandHandler<CheckPasswordCommand, CheckPasswordResponse> {


    @Override
    public Class<CheckPasswordCommand> getCommandClass() {
        return CheckPasswordCommand.class;
    }

    @Override
    public CheckPasswordResponse handle(CheckPasswordCommand command) {
        CheckPasswordResponse response = new CheckPasswordResponse();
        response.setSuccess(false);

        EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();

        try {
            LoginManager lm = new LoginManagerImpl();
            lm.setEm(em);

            ActiveSessions s = ActiveSessions.instance();
            User user = s.getUser(command.getSession().getToken());

            // If LDAP is not used, fallback to usual local DB authentication
            if (!user.isLdapUser()) {
                user = lm.authenticateUser(user.getUsername(), command.getPasswordDigest());
            } else {
                LdapConfiguration ldapConfiguration = lm.findLdapConfiguration();
                LdapService ldap = new LdapService(ldapConfiguration);

                // Try to authenticate using LDAP server.
                try {
                    user = ldap.checkCredentials(user.getUsername(), command.getPassword());
                } catch (Exception e) {
                    user = null;
                }
            }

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
