package rs.zendenix.icmynet.view.framework.server;

import java.lang.reflect.Proxy;
import java.util.UUID;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.BeforeEach;

import rs.zendenix.icmynet.model.core.policy.SnmpPolicy;
import rs.zendenix.icmynet.model.core.policy.SnmpVersion;
import rs.zendenix.icmynet.test.TestDatabase;
import rs.zendenix.icmynet.utility.DigestUtils;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.aa.UserCredentials;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.SavePolicyCommand;
import rs.zendenix.icmynet.view.framework.server.rpc.ActiveSessions;
import rs.zendenix.icmynet.view.framework.server.rpc.FrameworkSecureService;

/**
 * Drives the login servlet and the command service in-process the way the client does: hello()
 * opens an HTTP session, login issues the token (the JSESSIONID value), and every command carries
 * that token while the request carries the matching cookie. Each test starts on a fresh database.
 */
public abstract class ServiceTestBase {

	static final Login LOGIN = new Login();
	static final Service SERVICE = new Service();

	/** The user logged in last. */
	protected UserCredentials user;

	@BeforeEach
	void freshDatabase() {
		TestDatabase.reset();
		ActiveSessions.instance().clear();
	}

	protected UserCredentials login(String username, String password) {
		LOGIN.use(request(UUID.randomUUID().toString()));
		LOGIN.hello();
		user = LOGIN.login(username, DigestUtils.md5(password));
		return user;
	}

	protected UserCredentials admin() {
		return login("admin", "admin01");
	}

	protected SecureSession session(String tag) {
		return user.getSessionForModule(tag);
	}

	protected <R extends Response> R exec(Command<R> command) {
		SecureSession session = command.getSession();
		SERVICE.use(request(session == null ? null : session.getToken()));
		return SERVICE.execute(command);
	}

	/** Stores an SNMPv2c policy without retries through the service (an admin must be logged in). */
	protected SnmpPolicy policy(String name, String community, int port, long timeout) {
		SnmpPolicy policy = new SnmpPolicy();
		policy.setName(name);
		policy.setSnmpVersion(SnmpVersion.SNMPv2c);
		policy.setCommunity(community);
		policy.setPort(port);
		policy.setTimeoutMilliseconds(timeout);
		policy.setRetries(0);
		exec(new SavePolicyCommand(session("controlpanel"), policy));
		return policy;
	}

	/** A request with the session cookie (none for a null id) and an HTTP session of that id. */
	static HttpServletRequest request(String sessionId) {
		HttpSession httpSession = (HttpSession) Proxy.newProxyInstance(ServiceTestBase.class.getClassLoader(),
				new Class<?>[] { HttpSession.class }, (p, m, a) -> m.getName().equals("getId") ? sessionId : null);
		return (HttpServletRequest) Proxy.newProxyInstance(ServiceTestBase.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> {
					switch (m.getName()) {
					case "getCookies":
						return sessionId == null ? null : new Cookie[] { new Cookie("JSESSIONID", sessionId) };
					case "getSession":
						return httpSession;
					case "getContextPath":
						return "/elrerio";
					default:
						return null;
					}
				});
	}

	static class Login extends LoginServiceServlet {
		private static final long serialVersionUID = 1L;

		void use(HttpServletRequest request) {
			if (perThreadRequest == null) {
				perThreadRequest = new ThreadLocal<HttpServletRequest>();
			}
			perThreadRequest.set(request);
		}
	}

	static class Service extends FrameworkSecureService {
		private static final long serialVersionUID = 1L;

		void use(HttpServletRequest request) {
			if (perThreadRequest == null) {
				perThreadRequest = new ThreadLocal<HttpServletRequest>();
			}
			perThreadRequest.set(request);
		}
	}
}
