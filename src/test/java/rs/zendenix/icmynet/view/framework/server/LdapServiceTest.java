/*
 * Exercises LDAP configuration and LDAP login against an UnboundID in-memory directory that is
 * started once for the class on loopback, with a plain and an LDAPS listener on system-chosen
 * ports. Each test logs in through ServiceTestBase, then sends LdapConfigurationCommand with SET,
 * GET or VERIFY through the command service, starting from configuration(), which points at the
 * plain listener and the posixGroup "staff". The directory's access log feeds the shared
 * connections set, so a test can compare the open connection ids before and after a call. The
 * directory is static and outlives the per-test database reset, so its entries are the same in
 * every test.
 */
package rs.zendenix.icmynet.view.framework.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.SelfSignedCertificateGenerator;
import com.unboundid.util.ObjectPair;
import com.unboundid.util.ssl.KeyStoreKeyManager;
import com.unboundid.util.ssl.SSLUtil;

import rs.zendenix.icmynet.model.login.LdapConfiguration;
import rs.zendenix.icmynet.model.login.LdapConfiguration.AuthenticationType;
import rs.zendenix.icmynet.model.login.LdapConfiguration.LdapDefaultConfig;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.utility.DigestUtils;
import rs.zendenix.icmynet.view.framework.client.command.CheckPasswordCommand;
import rs.zendenix.icmynet.view.framework.client.service.aa.UserCredentials;
import rs.zendenix.icmynet.view.framework.client.service.exceptions.NoPriviledgesException;
import rs.zendenix.icmynet.view.framework.client.service.ldap.LdapService;
import rs.zendenix.icmynet.view.framework.client.service.ldap.TrustManagerCallback;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetAllUsersCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.ldap.LdapConfigurationCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.ldap.LdapConfigurationCommand.COMMAND_TYPE;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.ldap.LdapConfigurationResponse;

/**
 * LDAP against an in-memory directory (plain and LDAPS with a self-signed certificate): jdoe /
 * secret, a member of the group "staff" by name and of "admins" by DN.
 */
class LdapServiceTest extends ServiceTestBase {

	/**
	 * Shared by every test in the class; started in startDirectory and shut down in stopDirectory.
	 */
	private static InMemoryDirectoryServer directory;
	/** The ids of the connections the directory has open, from its access log. */
	private static final Set<String> connections = ConcurrentHashMap.newKeySet();

	@BeforeAll
	static void startDirectory() throws Exception {
		// Base DN dc=example,dc=com: every entry added below sits under it.
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		// No schema, so the entries added below are stored without schema checks.
		config.setSchema(null);
		// A temporary JKS keystore holding a self-signed certificate that no client trust store
		// knows, which the LDAPS test relies on.
		ObjectPair<File, char[]> keyStore = SelfSignedCertificateGenerator.generateTemporarySelfSignedCertificate("test", "JKS");
		// Wraps that keystore as the key manager for the LDAPS listener's server sockets.
		SSLUtil ssl = new SSLUtil(new KeyStoreKeyManager(keyStore.getFirst(), keyStore.getSecond(), "JKS", null), null);
		// Port 0 lets the system pick free ports; tests read them back with getListenPort(), the
		// first listener "ldap", and getListenPort("ldaps").
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null),
				InMemoryListenerConfig.createLDAPSConfig("ldaps", InetAddress.getLoopbackAddress(), 0,
						ssl.createSSLServerSocketFactory(), null));
		// Every access log record passes through publish; it is the only way the tests see
		// connections open and close on the server side.
		config.setAccessLogHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				// Picks the connection id out of CONNECT and DISCONNECT records, e.g. " CONNECT
				// conn=3" adds "3" and a later " DISCONNECT conn=3" removes it; records without
				// either pattern are ignored.
				Matcher m = Pattern.compile(" (CONNECT|DISCONNECT) conn=(\\d+)").matcher(record.getMessage());
				if (m.find()) {
					if (m.group(1).equals("CONNECT")) connections.add(m.group(2));
					else connections.remove(m.group(2));
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		// Entries are added before startListening, so they exist before any client can connect.
		directory = new InMemoryDirectoryServer(config);
		directory.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
		directory.add("dn: ou=people,dc=example,dc=com", "objectClass: organizationalUnit", "ou: people");
		// The user every test binds as; with the password stored as plain "secret", a simple bind
		// with "secret" succeeds and any other password fails.
		directory.add("dn: uid=jdoe,ou=people,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: jdoe",
				"cn: John Doe", "givenName: John", "sn: Doe", "userPassword: secret");
		// Membership by uid in memberUid, matching the group settings of configuration().
		directory.add("dn: cn=staff,dc=example,dc=com", "objectClass: posixGroup", "cn: staff", "memberUid: jdoe");
		// Membership by full DN in member, used by openLdapGroupMemberMayBeADn.
		directory.add("dn: cn=admins,dc=example,dc=com", "objectClass: groupOfNames", "cn: admins",
				"member: uid=jdoe,ou=people,dc=example,dc=com");
		directory.startListening();
	}

	@AfterAll
	static void stopDirectory() {
		// true also closes client connections that are still open.
		directory.shutDown(true);
	}

	private static LdapConfiguration configuration() {
		LdapConfiguration config = new LdapConfiguration();
		config.setServerAddress("127.0.0.1");
		config.setPort(directory.getListenPort());
		config.setSsl(false);
		config.setAuthenticationType(AuthenticationType.SIMPLE);
		config.setDomainName("example.com");
		config.setOrganizationUnitAttr("ou");
		config.setOrganizationUnitValue("people");
		config.setUserNameAttribute("uid");
		config.setUserObjectClass("inetOrgPerson");
		config.setDefaultConfig(LdapDefaultConfig.OPEN_LDAP);
		config.setGroupName("staff");
		config.setUserInGroup(true);
		config.setGroupNameAttribute("cn");
		config.setGroupObjectClass("posixGroup");
		config.setGroupMemberAttribute("memberUid");
		return config;
	}

	/**
	 * Sends the command with the controlpanel session of the last login, so a test must log in
	 * first.
	 */
	private LdapConfigurationResponse ldap(COMMAND_TYPE type, LdapConfiguration config) {
		return exec(new LdapConfigurationCommand(session("controlpanel"), type, config));
	}

	/**
	 * Same handshake as ServiceTestBase.login, but through the LDAP login with the clear password
	 * instead of its MD5 digest; it does not set the user field, so callers assign it when they
	 * need its sessions.
	 */
	private UserCredentials loginLdap(String username, String password) {
		LOGIN.use(request(UUID.randomUUID().toString()));
		LOGIN.hello();
		return LOGIN.loginLdap(username, password);
	}

	/**
	 * Looks jdoe up among the application's own users, not in the directory; null when no such
	 * local user exists.
	 */
	private User jdoe() {
		return exec(new GetAllUsersCommand(session("controlpanel"), null)).getUsers().stream()
				.filter(u -> u.getUsername().equals("jdoe")).findFirst().orElse(null);
	}

	@Test
	void configurationIsSetReadAndVerified() {
		admin();
		assertTrue(ldap(COMMAND_TYPE.SET, configuration()).isSuccess());
		assertEquals(directory.getListenPort(), ldap(COMMAND_TYPE.GET, null).getConfiguration().getPort());

		LdapConfiguration test = configuration();
		test.setUsernameTest("jdoe");
		test.setPasswordTest("secret");
		// VERIFY binds with usernameTest and passwordTest against the given configuration; with
		// the wrong password it must fail with a message that starts with the authentication
		// failure text.
		assertTrue(ldap(COMMAND_TYPE.VERIFY, test).isSuccess());
		test.setPasswordTest("wrong");
		LdapConfigurationResponse refused = ldap(COMMAND_TYPE.VERIFY, test);
		assertFalse(refused.isSuccess());
		assertTrue(refused.getMessage().startsWith("LDAP authentication failed"));
	}

	@Test
	void configurationNeedsWriteRights() {
		// guest lacks write rights on controlpanel, so even GET is refused.
		login("guest", "guest");
		assertThrows(NoPriviledgesException.class, () -> ldap(COMMAND_TYPE.GET, null));
		assertThrows(NoPriviledgesException.class, () -> ldap(COMMAND_TYPE.SET, configuration()));
	}

	@Test
	void failedGroupCheckClosesTheConnection() throws Exception {
		admin();
		LdapConfiguration test = configuration();
		test.setGroupName("nobody");
		test.setUsernameTest("jdoe");
		test.setPasswordTest("secret");
		// Snapshot of the ids open before the call; an id left afterwards that is not in it is a
		// connection the verification kept open.
		Set<String> before = new HashSet<>(connections);
		assertFalse(ldap(COMMAND_TYPE.VERIFY, test).isSuccess());
		// the directory logs the disconnect a moment after the close
		for (int i = 0; i < 50 && !before.containsAll(connections); i++) Thread.sleep(100);
		assertTrue(before.containsAll(connections));
	}

	@Test
	void openLdapGroupMemberMayBeADn() {
		admin();
		LdapConfiguration test = configuration();
		test.setGroupName("admins");
		test.setGroupObjectClass("groupOfNames");
		test.setGroupMemberAttribute("member");
		test.setUsernameTest("jdoe");
		test.setPasswordTest("secret");
		assertTrue(ldap(COMMAND_TYPE.VERIFY, test).isSuccess());
	}

	@Test
	void ldapsTrustsAnUnknownCertificateOnlyThroughTheCallback() {
		admin();
		LdapConfiguration test = configuration();
		test.setSsl(true);
		// The LDAPS listener presents the self-signed certificate, which the default callback is
		// expected to refuse.
		test.setPort(directory.getListenPort("ldaps"));
		test.setUsernameTest("jdoe");
		test.setPasswordTest("secret");
		assertFalse(ldap(COMMAND_TYPE.VERIFY, test).isSuccess());

		// The callback is a static field shared by every use of LdapService; restoring it in
		// finally keeps a failed assertion from leaving later tests trusting any certificate.
		TrustManagerCallback rejecting = LdapService.trustManagerCallback;
		LdapService.trustManagerCallback = (chain, authType) -> true;
		try {
			assertTrue(ldap(COMMAND_TYPE.VERIFY, test).isSuccess());
		} finally {
			LdapService.trustManagerCallback = rejecting;
		}
	}

	@Test
	void firstLdapLoginCreatesTheUser() {
		admin();
		ldap(COMMAND_TYPE.SET, configuration());
		assertNull(loginLdap("jdoe", "wrong"));
		assertNull(jdoe());

		// Assigned to user so that session("misc") below uses this login's sessions.
		user = loginLdap("jdoe", "secret");
		assertNotNull(user);
		User created = jdoe();
		assertTrue(created.isLdapUser());
		assertEquals("John Doe", created.getName());
		// CheckPasswordCommand gets "secret" and its MD5 digest; it must report the password
		// verified for the newly created user.
		assertTrue(exec(new CheckPasswordCommand("secret", DigestUtils.md5("secret"), session("misc"))).isPasswordVerified());
	}
}
