/*
 * SSLSocketFactory whose sockets use a TLS context with one custom trust manager. Each instance
 * builds its own context in the constructor from the platform's default TrustManagerFactory,
 * loaded with the default trust store. A server certificate goes first to that default manager; if
 * it throws, the chain goes to LdapService.trustManagerCallback, and the original exception is
 * rethrown only if the callback refuses. Client checks and accepted issuers pass straight through.
 * Every socket and cipher-suite method forwards to the built factory.
 */
package rs.zendenix.icmynet.view.framework.client.service.ldap;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;

import rs.zendenix.icmynet.view.framework.server.rpc.settings.LdapConfigurationHandler;

/**
 * The socket factory JNDI uses for LDAPS (named by string in LdapService). A certificate the JVM
 * trust store accepts is trusted; any other is trusted only when
 * LdapService.trustManagerCallback accepts it.
 */
public class LdapSSLSocketFactory extends SSLSocketFactory {

	/** The handler waiting for a certificate decision, if any. */
	public static LdapConfigurationHandler ldapConfigurationHandler;

	/**
	 * Factory of the TLS context built in the constructor; every override below forwards to it.
	 */
	private final SSLSocketFactory delegate;

	public LdapSSLSocketFactory() {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the JVM's default trust store.
			tmf.init((KeyStore) null);
			SSLContext context = SSLContext.getInstance("TLS");
			// The first manager is cast to X509ExtendedTrustManager, and the cast throws
			// ClassCastException if the provider gives another kind. The null key managers mean no
			// client certificate is offered, and the null SecureRandom selects the default source.
			context.init(null, new TrustManager[] { new CallbackTrustManager((X509ExtendedTrustManager) tmf.getTrustManagers()[0]) }, null);
			delegate = context.getSocketFactory();
		} catch (GeneralSecurityException e) {
			// Any setup failure becomes unchecked, because neither this constructor nor getDefault
			// declares checked exceptions.
			throw new IllegalStateException(e);
		}
	}

	/** Called by JNDI to obtain the factory. */
	public static SocketFactory getDefault() {
		// Returns a new factory on every call, and so a new SSLContext; no instance is cached.
		return new LdapSSLSocketFactory();
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return delegate.createSocket(host, port);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return delegate.createSocket(host, port, localHost, localPort);
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return delegate.createSocket(host, port);
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return delegate.createSocket(address, port, localAddress, localPort);
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		// Layers TLS over a socket that is already connected; autoClose decides whether closing
		// the TLS socket also closes s.
		return delegate.createSocket(s, host, port, autoClose);
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return delegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return delegate.getSupportedCipherSuites();
	}

	/**
	 * Accepts what the system trust manager accepts (host name check included) and otherwise asks
	 * LdapService.trustManagerCallback.
	 */
	private static class CallbackTrustManager extends X509ExtendedTrustManager {

		private final X509ExtendedTrustManager system;

		CallbackTrustManager(X509ExtendedTrustManager system) {
			this.system = system;
		}

		/**
		 * When the callback refuses, the system manager's exception is rethrown, so the handshake
		 * fails with the original reason. When the callback accepts, the method returns normally
		 * and the chain counts as trusted.
		 */
		private static void askCallback(X509Certificate[] chain, String authType, CertificateException e)
				throws CertificateException {
			// The static callback is read on each call, so whatever is set there when the
			// handshake runs makes the decision.
			if (!LdapService.trustManagerCallback.checkServerTrusted(chain, authType)) {
				throw e;
			}
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			try {
				system.checkServerTrusted(chain, authType);
			} catch (CertificateException e) {
				askCallback(chain, authType, e);
			}
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
			try {
				// The socket-aware check lets the system manager apply the connection's endpoint
				// identification; a failure of any kind, including a name mismatch, goes to the
				// callback.
				system.checkServerTrusted(chain, authType, socket);
			} catch (CertificateException e) {
				askCallback(chain, authType, e);
			}
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
			try {
				// The same fallback applies to handshakes run through an SSLEngine.
				system.checkServerTrusted(chain, authType, engine);
			} catch (CertificateException e) {
				askCallback(chain, authType, e);
			}
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			// Client chains get no callback: the system manager's verdict stands for all three
			// client overloads.
			system.checkClientTrusted(chain, authType);
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
			system.checkClientTrusted(chain, authType, socket);
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
			system.checkClientTrusted(chain, authType, engine);
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			// Lists the issuers of the default trust store only; this class adds none for
			// certificates the callback accepts.
			return system.getAcceptedIssuers();
		}
	}
}
