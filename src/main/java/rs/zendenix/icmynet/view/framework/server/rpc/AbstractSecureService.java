package rs.zendenix.icmynet.view.framework.server.rpc;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.lang.reflect.Method;
import java.util.HashMap;

import javax.persistence.EntityManager;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.view.framework.client.service.SecureService;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.aa.UserCredentials;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;
import rs.zendenix.icmynet.view.framework.client.service.exceptions.ExpiredSessionException;
import rs.zendenix.icmynet.view.framework.client.service.exceptions.MissingCommandHandlerException;
import rs.zendenix.icmynet.view.framework.client.service.exceptions.MissingUserSessionException;
import rs.zendenix.icmynet.view.framework.client.service.exceptions.NoPriviledgesException;
import rs.zendenix.icmynet.view.framework.client.service.exceptions.SecureTokenException;

/**
 * Base class for services that validate user credentials. It keeps the
 * registered {@link CommandHandler} instances and executes each incoming
 * {@link Command} on the handler registered for its class, after checking the
 * security token of the {@link SecureSession} carried by the command against
 * the session cookie and the user's security level against the level required
 * by the handler method.
 */
public abstract class AbstractSecureService extends RemoteServiceServlet
		implements SecureService {
	

	/**
	 * Default serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The session cookie name.
	 */
	private static final String cookieName = "JSESSIONID";

	/**
	 * Registers the command handlers of the service. Called from the
	 * constructor.
	 */
	protected abstract void initialize();

	/**
	 * The registered handlers, keyed by the class of the {@link Command} they
	 * handle.
	 */
	private HashMap<Class<? extends Command<? extends Response>>, CommandHandler<? extends Command<? extends Response>, ? extends Response>> handlers = new HashMap<Class<? extends Command<? extends Response>>, CommandHandler<? extends Command<? extends Response>, ? extends Response>>();

	/**
	 * Constructor that initializes the service.
	 */
	public AbstractSecureService() {
		initialize();
	}

	/**
	 * Registers a handler for the commands of its command class.
	 * 
	 * @param handler
	 *            The {@link CommandHandler} instance which will handle the
	 *            commands of the same class that are sent
	 *            through {@link #execute(Command)} method.
	 */
	protected void registerHandler(
			CommandHandler<? extends Command<? extends Response>, ? extends Response> handler) {
		this.handlers.put(handler.getCommandClass(), handler);
	}

	/**
	 * Executes the command. The security token of the command session is
	 * validated, the handler for the command class is looked up, and the
	 * command is handled only if the user's security level for the session
	 * module is at least the level required by the handler method.
	 * 
	 * @param command
	 *            The new command, instance of a class implementing the
	 *            {@link Command} interface
	 * 
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <C extends Command<R>, R extends Response> R execute(C command)
			throws MissingUserSessionException, MissingCommandHandlerException,
			NoPriviledgesException, ExpiredSessionException, SecureTokenException {

		SecureSession session = command.getSession();

		if (session == null)
			throw new MissingUserSessionException();

		validateToken(command.getSession().getToken());

		/*
		 * We need to get the instance of handler that is a capable of handling
		 * this class of command...
		 */
		CommandHandler<C, R> handler = (CommandHandler<C, R>) this.handlers
				.get(command.getClass());

		if (handler == null)
			throw new MissingCommandHandlerException(command.getClass());

		SecurityLevel neededLevel = getNeededLevel(command.getClass(), handler);

		UserCredentials serverSession = ActiveSessions.instance().get(
				session.getToken());

		if (serverSession == null)
			throw new ExpiredSessionException(
					"Session has expired. Please log out and log in again");

		SecurityLevel actualLevel = serverSession.getSessionForModule(
				session.getTag()).getLevel();

		/*
		 * The command is handled only if the actual level is greater or equal
		 * to the needed level.
		 */
		if (actualLevel == null
				|| actualLevel.getLevel() < neededLevel.getLevel()) {
			throw new NoPriviledgesException(neededLevel);
		}

		return handle(command, handler, serverSession);
	}

	/**
	 * Gets the security level described by the {@link SecureMethod} annotation
	 * of the handler's "handle" method for the given command class.
	 * 
	 * @param commandClass
	 *            The class of the command which is handled by this
	 *            {@link CommandHandler} instance
	 * @param handler
	 *            The {@link CommandHandler} which handles the given
	 *            {@link Command}
	 * @return The needed {@link SecurityLevel}, or {@link SecurityLevel#NONE}
	 *         when the method is not annotated
	 */
	private <C extends Command<R>, R extends Response> SecurityLevel getNeededLevel(
			Class<? extends Command> commandClass,
			CommandHandler<C, R> handler) {
		Method method = null;
		try {
			if (handler instanceof EmCommandHandler) {
				method = handler
						.getClass()
						.getMethod("handle",
								EntityManager.class, commandClass);
			} else {
				method = handler.getClass().getMethod(
						"handle", commandClass);
			}
		} catch (Exception e) {
			throw new RuntimeException("Error locating handler method for "
					+ handler.getClass().getName());
		}

		SecureMethod annotation = method.getAnnotation(SecureMethod.class);

		if (annotation != null) {
			return annotation.value();
		} else {
			return SecurityLevel.NONE;
		}
	}

	/**
	 * Lets the handler handle the command and logs the action together with
	 * its outcome and execution time.
	 */
	private <C extends Command<R>, R extends Response> R handle(C command,
			CommandHandler<C, R> handler, UserCredentials userCredentials) {
		long startTime = System.currentTimeMillis();
		boolean successfulHandling = false;
		try {
			R response = handler.handle(command);

			forgetfulDeveloperCheckThrowsException(response);

			successfulHandling = response.isSuccess();
			return response;
		} catch (Exception e) {
			throw new RuntimeException("Error handling command "
					+ command.getClass().getName(), e);
		} finally {
			long executionTime = System.currentTimeMillis() - startTime;
			ActionLog.log(command, userCredentials, successfulHandling,
					executionTime);
		}
	}

	private void forgetfulDeveloperCheckThrowsException(Response response) {
		if (response.getSuccess() == null) {
			throw new IllegalStateException(
					"Dear forgetful developer, add success state to the response!!!");
		}
	}

	private void validateToken(String token) throws SecureTokenException {
		if (token == null)
			throw new SecureTokenException("missing token");

		Cookie cookie = getCookie(getThreadLocalRequest());

		if (cookie == null || cookie.getValue() == null
				|| cookie.getValue().length() == 0) {
			throw new SecureTokenException(
					"cannot verify security token because session cookie is missing or empty");
		}

		if (!cookie.getValue().equals(token)) {
			throw new SecureTokenException("token validation failed");
		}
	}

	private Cookie getCookie(HttpServletRequest request) {

		Cookie found = null;

		/* first try, sid cookie */
		Cookie[] cookies = request.getCookies();
		if (cookies == null) {
			return null;
		}
		for (Cookie cookie : cookies) {
			if (cookie.getName().equals("sid")) {
				if (found != null)
					throw new IllegalArgumentException("Duplicate cookie!");
				found = cookie;
			}
		}
		if (found != null) {
			return found;
		}

		/* second try, JSESSIONID cookie */
		for (Cookie cookie : cookies) {
			if (cookie.getName().equals(cookieName)) {
				if (found != null)
					throw new IllegalArgumentException("Duplicate cookie!");

				found = cookie;
			}
		}

		return found;
	}
}
