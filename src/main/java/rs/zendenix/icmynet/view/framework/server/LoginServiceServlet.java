/*
 * GWT RPC endpoint for password login, LDAP login, session lookup and logout. Both login paths
 * resolve a User through a fresh EntityManager and pass it to createCredentials. That method
 * requires the JSESSIONID cookie and builds the module access list from the user's permissions,
 * filtered by license, plus fixed entries. It then registers the credentials in ActiveSessions and
 * attaches the user's language. getSession and logout use the token to read or remove those
 * entries, and a client calls hello first so the container issues the session cookie that
 * createCredentials demands.
 */
package rs.zendenix.icmynet.view.framework.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map.Entry;

import javax.persistence.EntityManager;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.ModuleUtils;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManager;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;
import rs.zendenix.icmynet.manager.common.UserPropertiesManager;
import rs.zendenix.icmynet.manager.common.UserPropertiesManagerImpl;
import rs.zendenix.icmynet.manager.login.LoginManagerImpl;
import rs.zendenix.icmynet.model.login.LdapConfiguration;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.login.module.UserType;
import rs.zendenix.icmynet.model.netflow.configuration.FlowConfigurationDefaults;
import rs.zendenix.icmynet.view.framework.client.service.LoginService;
import rs.zendenix.icmynet.view.framework.client.service.aa.UserCredentials;
import rs.zendenix.icmynet.view.framework.client.service.aa.UserModuleLevel;
import rs.zendenix.icmynet.view.framework.client.service.ldap.LdapService;
import rs.zendenix.icmynet.view.framework.server.rpc.ActiveSessions;
import rs.zendenix.icmynet.view.framework.server.system.FrameworkLicense;
import rs.zendenix.icmynet.view.framework.shared.license.LicenseModules;

public class LoginServiceServlet extends RemoteServiceServlet implements LoginService {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = LogManager.getLogger(LoginServiceServlet.class);

    /**
     * Session cookie name.
     */
    private static final String cookieName = "JSESSIONID";

    /**
     * Just a simple way to get the session.
     */
    @Override
    public void hello() {
        // Creates the session if it doesn't exist yet
        getThreadLocalRequest().getSession(true);
    }

    @Override
    public UserCredentials login(String username, String password) {
        User currentUser = null;
        // Each call gets its own EntityManager, closed in finally, so nothing is shared between
        // requests.
        EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
        try {
            LoginManagerImpl loginManager = new LoginManagerImpl();
            loginManager.setEm(em);
            // If authenticateUser returns null, createCredentials returns null as well.
            currentUser = loginManager.authenticateUser(username, password);
            return createCredentials(currentUser);
        } finally {
            // Closed only after createCredentials has finished, whether it returned or threw.
            em.close();
        }
    }

    @Override
    public UserCredentials loginLdap(String username, String password) {
        User currentUser = null;
        EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
        try {
            LoginManagerImpl loginManager = new LoginManagerImpl();
            loginManager.setEm(em);
            // find user in db
            User userDb = loginManager.findUserByUsername(username);
            // if it exists as static user return null, so just login as static user will work
            if (userDb != null && !userDb.isLdapUser()) {
                return null;
            }
            // find active ldap server configuration
            LdapConfiguration config = loginManager.findLdapConfiguration();
            if (config == null) {
                return null;
            }
            // attempt to login:
            LdapService ldap = new LdapService(config);
            User user = ldap.checkCredentials(username, password);
            // if the credentials are not correct return null
            if (user == null) {
                return null;
            }
            // credentials are right
            // if user(of the type LDAP) doesn't exist, create it
            if (userDb == null) {

                // save user in db with default module permissions
                // give him read for all licensed modules
                Collection<ModuleIdentificator> allModules = ModuleUtils.moduleMap.values();
                // Modules with order 0 or less are granted whatever the license says; a
                // positive-order module needs its tag in the license. Example: order 3 with an
                // unlicensed tag is skipped, while order 0 always gets READ.
                LicenseModules licensedModules = FrameworkLicense.get().getLicenseModules();
                for (ModuleIdentificator module : allModules) {
                    if (module.getOrder() > 0 && !licensedModules.hasModule(module.getTag())) {
                        continue;
                    }
                    user.addModulePermission(module, SecurityLevel.READ);
                }
                // Only a new LDAP user is persisted; an LDAP user already in the database is used
                // as stored, with its saved permissions.
                em.getTransaction().begin();
                // The returned instance replaces user, so the credentials are built from the
                // persisted object, including its id.
                user = loginManager.saveOrUpdateUser(user);
                em.getTransaction().commit();
                // go on
                currentUser = user;
            } else {
                // already exists in db
                currentUser = userDb;
            }
            // ok, we have db user, authenticated
            // return new creds
            return createCredentials(currentUser);

        } catch (Exception e) {
            // Any failure, including the IllegalArgumentException that createCredentials throws
            // over the cookie, is logged and ends in a null result; rollback runs only if the save
            // transaction is still open.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            logger.error(e.getMessage());
        } finally {
            em.close();
        }
        return null;
    }

    private UserCredentials createCredentials(User currentUser) {
        UserCredentials credentials = null;
        if (currentUser != null) {
            // ok, lets make sure we have cookie
            Cookie cookie = getCookie(getThreadLocalRequest());
            // Without a usable session cookie there is no session value to put in the credentials,
            // so login throws instead of returning credentials.
            if (cookie == null || cookie.getValue() == null || cookie.getValue().length() == 0) {
                throw new IllegalArgumentException("Session cookie not set or empty");
            }

            // See what are the modules user can see
            // by comparing user permisions and license
            LicenseModules licensedModules = FrameworkLicense.get().getLicenseModules();
            // Each permission becomes one UserModuleLevel; a null permission map leaves this list
            // empty, but the control panel and misc entries are still added below.
            List<UserModuleLevel> availableUserModules = new ArrayList<UserModuleLevel>();
            if (currentUser.getModulePermissions() != null) {
                for (Entry<ModuleIdentificator, SecurityLevel> modulePermission : currentUser.getModulePermissions().entrySet()) {
                    // Same license rule as in loginLdap: a positive-order module with an
                    // unlicensed tag is left out of the client list, while the stored permission
                    // itself is left untouched.
                    if (modulePermission.getKey().getOrder() > 0 && !licensedModules.hasModule(modulePermission.getKey().getTag())) {
                        continue;
                    }
                    UserModuleLevel userModuleLevel = new UserModuleLevel(modulePermission.getKey(), modulePermission.getValue());
                    availableUserModules.add(userModuleLevel);
                }
            }

            // dashboard_v2 gets the same security level as the netflow module
            if (isNetflowAvailable(availableUserModules)) {
                // isNetflowAvailable checks the already filtered list, so an unlicensed netflow
                // module also hides this entry, and the NONE fallback of
                // getNetflowUserSecurityLevel is not reached here.
                ModuleIdentificator dashboardModuleV2 = new ModuleIdentificator();
                dashboardModuleV2.setTag("dashboard_v2");
                dashboardModuleV2.setName("Dashboard New");
                dashboardModuleV2.setDescription("New Dashboard Overview");
                dashboardModuleV2.setOrder(5);
                availableUserModules.add(new UserModuleLevel(dashboardModuleV2, getNetflowUserSecurityLevel(availableUserModules)));
            }

            // Finally lets make sure that Control Panel is available for ADMIN users and unavailable for NORMAL users
            ModuleIdentificator controlPanelModule = new ModuleIdentificator();
            controlPanelModule.setTag("controlpanel");
            controlPanelModule.setName("Control Panel");
            controlPanelModule.setDescription("Control Panel");
            // Control panel access depends only on user type: ADMIN gets WRITE and every other
            // type gets NONE, whatever the license or stored permissions say.
            SecurityLevel level = currentUser.getUserType() == UserType.ADMIN ? SecurityLevel.WRITE : SecurityLevel.NONE;
            availableUserModules.add(new UserModuleLevel(controlPanelModule, level));

            // miscellaneous is writable only for ADMIN, read-only for others
            ModuleIdentificator generalModule = new ModuleIdentificator();
            generalModule.setTag("misc");
            generalModule.setName("Miscellaneous");
            generalModule.setDescription("Miscellaneous");
            // The level variable is reused here: ADMIN gets WRITE on misc and any other type gets
            // READ.
            level = currentUser.getUserType() == UserType.ADMIN ? SecurityLevel.WRITE : SecurityLevel.READ;
            availableUserModules.add(new UserModuleLevel(generalModule, level));

            // finally create the credentials for client side
            credentials = new UserCredentials(currentUser.getId(), currentUser.getUsername(), cookie.getValue(), currentUser.getName(),
                    currentUser.getUserType(), getThreadLocalRequest().getContextPath());
            // The JSESSIONID value was passed to the credentials above as their session
            // identifier.
            credentials.setModuleLevels(availableUserModules);

            // add to currently active sessions
            ActiveSessions.instance().put(credentials);
            // The language comes from the per-user LANGUAGE property of the misc group.
            credentials.setLanguage(getLanguage(currentUser.getUsername()));
        }

        return credentials;
    }

    private String getLanguage(String username) {
        // Uses its own short-lived EntityManager, so it behaves the same whether it is reached
        // from login or from loginLdap.
        EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
        UserPropertiesManager manager = new UserPropertiesManagerImpl();
        manager.setEm(em);
        String lang = manager.getTextProperty("misc", username, "LANGUAGE");
        em.close();
        return lang;
    }

    private boolean isDashboardNewAvailable() {
        EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
        try {
            SystemPropertiesManager properties = new SystemPropertiesManagerImpl();
            properties.setEm(em);

            return properties.getBooleanProperty("netflow", FlowConfigurationDefaults.ELASTICSEARCH.getName());
        } finally {
            em.close();
        }

    }

    /**
     * Returns the level of the first netflow entry, or NONE when the list has none.
     */
    private SecurityLevel getNetflowUserSecurityLevel(List<UserModuleLevel> levelsForAvailableModules) {
        for (UserModuleLevel level : levelsForAvailableModules) {
            if ("netflow".equals(level.getModuleIdentificator().getTag())) {
                return level.getLevel();
            }
        }
        return SecurityLevel.NONE;
    }

    private boolean isNetflowAvailable(List<UserModuleLevel> availableUserModules) {
        for (UserModuleLevel availableUserModule : availableUserModules) {
            if ("netflow".equals(availableUserModule.getModuleIdentificator().getTag())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void logout(String token) {
        // Remove active sessions from the list
        ActiveSessions.instance().remove(token);

        // Invalidate session
        HttpSession session = this.getThreadLocalRequest().getSession();
        // getSession() without an argument creates a session if none exists, so invalidate always
        // has a session to act on.
        session.invalidate();
        session = this.getThreadLocalRequest().getSession(false);
    }

    /**
     * Returns session cookie.
     */
    private Cookie getCookie(HttpServletRequest request) {
        Cookie found = null;
        // getCookies returns null when the request carries no cookies, and that maps to a null
        // result here.
        Cookie[] cookies = request.getCookies();
        if (cookies == null) {
            return found;
        }
        for (Cookie c : cookies) {
            if (c.getName().equals(cookieName)) {
                // Two JSESSIONID cookies make the session ambiguous, so this throws rather than
                // pick one; createCredentials lets the exception pass on.
                if (found != null) {
                    throw new IllegalArgumentException("Duplicate cookie!");
                }
                found = c;
            }
        }
        return found;
    }

    @Override
    public UserCredentials getSession(String token) {
        // Lookup only: the credentials come from ActiveSessions, which createCredentials fills and
        // logout clears by token, with no database access here.
        return ActiveSessions.instance().get(token);
    }
}
