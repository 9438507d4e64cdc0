/*
 * Drives the client from page load to logout. It restores a session from the sid cookie or shows
 * the login panel and verifies credentials. It then builds the client factory, history handling
 * and ApplicationPanel, and hands control to the subclass through initAppState. Subclasses supply
 * modules, settings panels and app state setup through the abstract methods. Most state lives in
 * static fields, so the static helpers for events, sessions and command execution work only after
 * initFramework has set clientFactory. Command calls are tracked in requestMap so that the busy
 * cursor stays on while any call is outstanding.
 */
package rs.zendenix.icmynet.view.framework.client;

import com.google.gwt.core.client.Duration;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.RunAsyncCallback;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Document;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.place.shared.Place;
import com.google.gwt.place.shared.PlaceController;
import com.google.gwt.place.shared.PlaceHistoryHandler;
import com.google.gwt.place.shared.PlaceHistoryMapper;
import com.google.gwt.user.client.Cookies;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.ServiceDefTarget;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.web.bindery.event.shared.Event;
import com.google.web.bindery.event.shared.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;
import rs.zendenix.icmynet.view.framework.client.command.GetLicensePropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.command.GetLicensePropertiesResponse;
import rs.zendenix.icmynet.view.framework.client.command.GetSchemaStatusCommand;
import rs.zendenix.icmynet.view.framework.client.command.GetSchemaStatusResponse;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageLog;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.module.DefaultPlace;
import rs.zendenix.icmynet.view.framework.client.module.Module;
import rs.zendenix.icmynet.view.framework.client.module.ModuleHistoryMapper;
import rs.zendenix.icmynet.view.framework.client.resource.AppBundle;
import rs.zendenix.icmynet.view.framework.client.service.LoginService;
import rs.zendenix.icmynet.view.framework.client.service.LoginServiceAsync;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.service.aa.MD5CustomDigest;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.aa.UserCredentials;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;
import rs.zendenix.icmynet.view.framework.client.state.AppState;
import rs.zendenix.icmynet.view.framework.client.ui.ApplicationPanel;
import rs.zendenix.icmynet.view.framework.client.ui.login.Login;
import rs.zendenix.icmynet.view.framework.shared.SystemStatusMessagesHolder;

public abstract class Framework implements EntryPoint
{
	/**
	 * Cookie that holds the session token; onModuleLoad reads it to skip the login form, and
	 * handleCookie writes it.
	 */
	public static final String SID_COOKIE_NAME = "sid";
	/** In milliseconds */
	private static final long SID_COOKIE_DURATION = 1209600000L; // 14 days

	/**
	 * Set by a restored session or a new login and cleared on logout. getSession and handleCookie
	 * read the per-module sessions, token and language from it.
	 */
	protected static UserCredentials credentials;
	/**
	 * Built by setVisibleModules as the subset of assigned modules this build offers; null until
	 * the first login completes.
	 */
	protected static List<ModuleIdentificator> visibleModules;
	/**
	 * Null until initFramework runs, so the static event and execute helpers below must not be
	 * called earlier.
	 */
	protected static ClientFactory clientFactory;
	protected static UserPrivileges userPrivileges;

	private ApplicationPanel app;
	private PlaceHistoryHandler historyHandler;
	
	private Login loginPanel;
	private LoginServiceAsync loginService;
	
	/**
	 * Stops logout from sending a second request while one is in flight; it is reset when that
	 * request fails or a new login starts.
	 */
	private boolean destroyingAppState = false;

	/**
	 * Outstanding command calls keyed by a unique DOM id. An empty map means no request is
	 * pending, so the normal cursor can return.
	 */
	private static HashMap<String, CommandCallEntry<? extends Response>> requestMap = new HashMap<String, CommandCallEntry<? extends Response>>();

	protected abstract Module provideModule(String tag);
	protected abstract Set<String> getAvailableModules();
	protected abstract IsWidget provideSettingsPanel(String tag);
	protected abstract void initAppState();
	protected abstract void destroyAppState();

	@Override
	public void onModuleLoad()
	{
		// Reports any uncaught exception as a CRITICAL message event and prints its full cause
		// chain to standard error.
		GWT.setUncaughtExceptionHandler(new GWT.UncaughtExceptionHandler()
		{
			@Override
			public void onUncaughtException(Throwable throwable)
			{
				MessageEvent error = new MessageEvent();
				error.setType(MessageType.CRITICAL);
				error.setMessage("Uncaught exception: " + throwable.getMessage());
				error.setThrowable(throwable);
				// Before login there is no client factory; the trace below still reports it
				if (clientFactory != null)
					clientFactory.fireEvent(error);
				System.err.print(createStackTraceText(throwable));
			}
		});
		
		AppBundle.instance.applicationCSS().ensureInjected();
		
		RootLayoutPanel.get().addStyleName("framework");
		
		loginService = GWT.create(LoginService.class);
		((ServiceDefTarget)loginService).setServiceEntryPoint(GWT.getModuleBaseURL() + "login");
		
		// A remembered session skips the form: the server returns credentials for a valid token,
		// or null, in which case the login panel is shown.
		String sessionID = Cookies.getCookie(SID_COOKIE_NAME);
		if (sessionID != null)
		{
			loginService.getSession(sessionID, new AsyncCallback<UserCredentials>()
			{
				public void onFailure(Throwable caught)
				{
					Window.alert("Error while pinging login service: " + caught.getMessage());
					insertLoginPanelAsync();
				}

				@Override
				public void onSuccess(UserCredentials result)
				{
					if (result == null)
						insertLoginPanelAsync();
					else
					{
						credentials = result;
						doLoginAsync();
					}
				}
			});
		}
		else
			insertLoginPanelAsync();
	}
	
	public void initFramework()
	{
		// Order matters here: the history handler registers against the factory's place controller
		// and bus. DefaultPlace is the place used when the URL carries no known token.
		clientFactory = GWT.create(ClientFactory.class);
		userPrivileges = GWT.create(UserPrivileges.class);
		PlaceHistoryMapper historyMapper = GWT.create(ModuleHistoryMapper.class);
		historyHandler = new PlaceHistoryHandler(historyMapper);
		historyHandler.register(clientFactory.getPlaceController(), clientFactory.getEventBus(), new DefaultPlace());
	}

	private void insertLoginPanelAsync()
	{
		// GWT.runAsync is a code split point, so the login panel code is downloaded only when it
		// is needed. If the download fails, the page shows no form.
		GWT.runAsync(new RunAsyncCallback()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				Window.alert("Failed to download login panel code: " + caught.getMessage());
				GWT.log("Failed to load code", caught);
			}

			@Override
			public void onSuccess()
			{
				loginPanel = new Login();
				// The panel is shown only after the login service answers the hello call; if that
				// call fails, the user sees an alert and no form.
				loginService.hello(new AsyncCallback<Void>()
				{
					public void onFailure(Throwable caught)
					{
						Window.alert("Error while pinging login service: " + caught.getMessage());
					}

					@Override
					public void onSuccess(Void result)
					{
						loginPanel.addLoginSubmitHandler(new Login.LoginSubmitHandler()
						{
							@Override
							public void onLoginSubmit()
							{
								maybeLogin();
							}
						});
						// Deferred so that positioning runs after the current event has been
						// handled.
						Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand()
						{
							public void execute()
							{
								// Place the login panel around the upper middle of the window
								int top = (int) (Window.getClientHeight() * 2.0f / 5) - 135;
								int left = (Window.getClientWidth() >> 1) - 175;
								// For a 1200 by 1000 window, top is 400 - 135 = 265 and left is
								// 600 - 175 = 425. On small windows, negative values are clamped
								// to 0.
								loginPanel.setPopupPosition(left < 0 ? 0 : left, top < 0 ? 0 : top);
								loginPanel.show();
								loginPanel.setEnabled(true);
							}
						});
					}
				});
			}
		});
	}

	private void doLoginAsync()
	{
		// Callers set credentials first, either from a restored session or from a successful
		// login.
		assert credentials != null;
		
		GWT.runAsync(new RunAsyncCallback()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				if (loginPanel != null)
					loginPanel.setWarning("Failed to load code - " + caught.getMessage());
				else
					Window.alert("Failed to load code - " + caught.getMessage());
				GWT.log("Failed to load code", caught);
			}

			@Override
			public void onSuccess()
			{
				// The panel exists only when the user went through the form; a restored session
				// never creates it.
				if (loginPanel != null)
					loginPanel.hide();
				
				// initFramework must come before getState, which reads the client factory. Visible
				// modules must be set before ApplicationPanel is built from them, and initAppState
				// runs last, once the panel is attached.
				initFramework();
				getState().initHandlers();
				
				setVisibleModules(credentials.getAssignedModules());
				
				app = new ApplicationPanel(Framework.this, credentials.getDisplayString(), visibleModules);
				RootLayoutPanel.get().add(app);
				// Both checks need a session for the misc module and are skipped without one.
				checkLicenseStatus();
				checkSchemaStatus();
				
				initAppState();
			}
		});
	}

	private void handleCookie()
	{
		assert credentials != null;
		
		loginPanel.setMessage("Loading application...");
		boolean rememberMe = loginPanel.getRememberMe();
		String sessionID = credentials.getToken();
		// Expiry is now plus 14 days. Without rememberMe the cookie gets no expiry, so it lasts
		// only for the browser session. Either way its path is the context path plus "/".
		Date expires = new Date(System.currentTimeMillis() + SID_COOKIE_DURATION);
		if (rememberMe)
			Cookies.setCookie(SID_COOKIE_NAME, sessionID, expires, null, credentials.getContextPath() + "/", false);
		else
			Cookies.setCookie(SID_COOKIE_NAME, sessionID, null, null, credentials.getContextPath() + "/", false);
		
		// When the stored locale differs from the user's language, the locale cookie is rewritten
		// and the page reloads so the UI comes up in that language.
		String cookie = Cookies.getCookie("GWT_LOCALE");
		if (cookie == null || (!cookie.equals(credentials.getLanguage())))
		{
			Cookies.setCookie("GWT_LOCALE", credentials.getLanguage());
			Window.Location.reload();
		}
	}
	
	private void maybeLogin()
	{
		destroyingAppState = false;
		// A blank username or password is rejected locally, without contacting the server.
		if (loginPanel.getUsername().equals("") || loginPanel.getPassword().equals(""))
		{
			loginPanel.setWarning(GeneralMessages.instance.mainPanelBlankLogInWarning());
			return;
		}
		loginPanel.setEnabled(false);
		loginPanel.setMessage("Verifying credentials...");
		
		// The first attempt sends an MD5CustomDigest of the password. A null result, as opposed to
		// a failure, falls back to an LDAP login, which sends the password as typed.
		loginService.login(loginPanel.getUsername(),
						   MD5CustomDigest.digestPassword(loginPanel.getPassword()),
						   new AsyncCallback<UserCredentials>()
		{
			@Override
			public void onSuccess(UserCredentials result)
			{
				credentials = result;
				
				// Non-null credentials mean success: the session cookie is stored, then the
				// application is loaded.
				if (credentials != null)
				{
					handleCookie();
					doLoginAsync();
				}
				else
				{
					//Try LDAP login
					loginService.loginLdap(loginPanel.getUsername(), 
										   loginPanel.getPassword(),
										   new AsyncCallback<UserCredentials>()
					{
						@Override
						public void onSuccess(UserCredentials result)
						{
							credentials = result;
							
							if (credentials != null)
							{
								handleCookie();
								doLoginAsync();
							}
							else
							{
								loginPanel.setEnabled(true);
								loginPanel.setWarning("Could not verify credentials");
							}
						}
						
						public void onFailure(Throwable caught)
						{
							loginPanel.setEnabled(true);
							loginPanel.setWarning("Exception caught: " + caught.getMessage());
						}
					});
				}
			}
			
			public void onFailure(Throwable caught)
			{
				// A transport or server failure re-enables the form so the user can retry.
				loginPanel.setEnabled(true);
				loginPanel.setWarning("Exception caught: " + caught.getMessage());
			}
		});
	}

	public void logout()
	{
		if (destroyingAppState == false)
		{
			destroyingAppState = true;
			// credentials must be non-null here, which holds only after a login has completed.
			loginService.logout(credentials.getToken(), new AsyncCallback<Void>()
			{
				public void onFailure(Throwable caught)
				{
					// Clearing the flag lets the user try logging out again.
					destroyingAppState = false;
					clientFactory.fireEvent(new MessageEvent(caught));
				}
				
				@Override
				public void onSuccess(Void result)
				{
					// On success the app panel is torn down, the subclass releases its state, and
					// a full page reload returns to the start.
					credentials = null;
					if (app != null)
					{
						app.clearApplication();
						app.removeFromParent();
						RootLayoutPanel.get().remove(app);
						app = null;
					}
					destroyAppState();
					Window.Location.reload();
				}
			});
		}
	}
	
	/**
	 * Returns null before login or after logout; otherwise it returns whatever session the
	 * credentials hold for that module tag.
	 */
	public static SecureSession getSession(String moduleTag)
	{
		if (credentials == null)
			return null;
		return credentials.getSessionForModule(moduleTag);
	}
	
	public static UserPrivileges getUserPrivileges()
	{
		return userPrivileges;
	}
	
	public static EventBus getEventBus()
	{
		return clientFactory.getEventBus();
	}
	
	public static <H extends EventHandler> void addEventHandler(Event.Type<H> type, H handler)
	{
		clientFactory.addEventHandler(type, handler);
	}

	public static <H extends EventHandler> void fireEvent(GwtEvent<H> event)
	{
		clientFactory.fireEvent(event);
	}
	
	public static <H extends EventHandler> void fireEventFromSource(GwtEvent<H> event, Object source)
	{
		clientFactory.fireEventFromSource(event, source);
	}

	public static AppState getState()
	{
		return clientFactory.getAppState();
	}
	
	/**
	 * Shows a progress cursor, records the call under a fresh DOM id, and sends the command with a
	 * callback that carries that id. Each call stays in requestMap until requestDone is given its
	 * id.
	 */
	public static <R extends Response> void execute(Command<R> command, ServiceResponse<R> callback)
	{
		DOM.setStyleAttribute(RootLayoutPanel.get().getElement(), "cursor", "progress");

		String callId = Document.get().createUniqueId();

		CommandCallEntry<R> callEntry = new CommandCallEntry<R>(command.getClass().getSimpleName(), Duration.currentTimeMillis(), callback);
		requestMap.put(callId, callEntry);
		
		clientFactory.getSecureService().execute(command, callback.withCallId(callId));
	}

	/**
	 * callId must be a pending id from execute, because the entry's call time is read without a
	 * null check. The cursor returns to default only when the last pending call is done, so two
	 * overlapping calls keep it busy until both finish.
	 */
	public static void requestDone(String callId)
	{
		CommandCallEntry<? extends Response> callEntry = requestMap.remove(callId);
		double duration = Duration.currentTimeMillis() - callEntry.getCallTime();
		if (requestMap.isEmpty())
			DOM.setStyleAttribute(RootLayoutPanel.get().getElement(), "cursor", "default");
	}
	
	public PlaceController getPlaceController()
	{
		return clientFactory.getPlaceController();
	}

	/** @deprecated Use static methods to obtain anything */
	@Deprecated
	public static ClientFactory getClientFactory()
	{
		return clientFactory;
	}

	public Module getModule(String tag)
	{
		return provideModule(tag);
	}
	
	/**
	 * Returns false for a null tag or before any visible modules exist; otherwise a linear scan
	 * compares tags.
	 */
	public static boolean isModuleVisible(String tag)
	{
		if (tag == null || visibleModules == null || visibleModules.isEmpty())
			return false;
		for (ModuleIdentificator identificator : visibleModules)
		{
			if (tag.equals(identificator.getTag()))
				return true;
		}
		return false;
	}
	
	public IsWidget getSettings(String tag)
	{
		return provideSettingsPanel(tag);
	}
	
	/**
	 * Valid only while the application panel exists, that is, between login and logout.
	 */
	public MessageLog getMessageLog()
	{
		return app.getMessageLog();
	}
	
	/**
	 * Keeps, in the user's order, each assigned module whose tag this build provides and whose
	 * order is not negative. For example, with available tags a and b and assignments a (order 0),
	 * b (order -1) and c (order 2), only a remains.
	 */
	private void setVisibleModules(List<ModuleIdentificator> userSetModules)
	{
		Set<String> availableModules = getAvailableModules();
		visibleModules = new ArrayList<ModuleIdentificator>();
		for (String m : availableModules)
			System.out.println(m);
		for (ModuleIdentificator module : userSetModules)
		{
			System.out.println("+" + module.getTag());
			if (availableModules.contains(module.getTag()) && module.getOrder() >= 0)
				visibleModules.add(module);
		}
	}
	
	private void checkLicenseStatus()
	{
		SecureSession session = Framework.getSession("misc");
		if (session == null)
			return;
		
		GetLicensePropertiesCommand cmd = new GetLicensePropertiesCommand(session);
		cmd.setForceKeyRead(true);
		Framework.execute(cmd, new ServiceResponse<GetLicensePropertiesResponse>()
		{
			@Override
			public void onResponse(GetLicensePropertiesResponse result)
			{
				fireEventsForSystemStatusMessages(result);
			}
		});
	}
	
	private void checkSchemaStatus()
	{
		SecureSession session = Framework.getSession("misc");
		if (session == null)
			return;
			
		GetSchemaStatusCommand cmd = new GetSchemaStatusCommand(session);
		Framework.execute(cmd, new ServiceResponse<GetSchemaStatusResponse>()
		{
			@Override
			public void onResponse(GetSchemaStatusResponse result)
			{
				fireEventsForSystemStatusMessages(result);
			}
		});
	}
	
	public static UserCredentials getCredentials()
	{
		return credentials;
	}

	/**
	 * Uses historyHandler, so it must run after initFramework. It applies the place in the current
	 * URL; when that resolves to DefaultPlace, the panel selects the first module instead.
	 */
	protected void appStateInitialized()
	{
		this.historyHandler.handleCurrentHistory();
		Place place = clientFactory.getPlaceController().getWhere();
		if (place instanceof DefaultPlace)
			app.firstModuleSelection();
	}
	
	/**
	 * Walks the cause chain, appending each throwable and its frames, with each cause introduced
	 * by "Caused by: ". For example, an exception with one cause and two frames each gives two
	 * header lines and four "at" lines.
	 */
	private String createStackTraceText(Throwable throwable)
	{
		String text = "Uncaught exception: ";
		while (throwable != null)
		{
			StackTraceElement[] stackTraceElements = throwable.getStackTrace();
			text += throwable.toString() + "\n";
			for (int i = 0; i < stackTraceElements.length; i++)
				text += "\tat " + stackTraceElements[i] + "\n";
			throwable = throwable.getCause();
			if (throwable != null)
				text += "Caused by: ";
		}

		return text;
	}

	private void fireEventsForSystemStatusMessages(SystemStatusMessagesHolder result)
	{
		// Does nothing when no messages are present. A missing details map is replaced by an empty
		// one, so each lookup by message text yields null rather than failing. One MessageEvent is
		// fired per message, tagged with its type.
		if (result.getMessages() != null)
		{
			HashMap<String, List<String>> details = result.getDetails();
			if (details == null)
				details = new HashMap<String, List<String>>();
			
			for (Map.Entry<MessageType, List<String>> entry : result.getMessages().entrySet())
			{
				for (String message : entry.getValue())
				{
					fireEvent(new MessageEvent(entry.getKey(), message, details.get(message)));
				}
			}
		}
	}
}
