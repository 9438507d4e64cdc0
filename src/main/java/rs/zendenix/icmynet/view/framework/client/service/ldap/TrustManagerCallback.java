package rs.zendenix.icmynet.view.framework.client.service.ldap;

import java.security.cert.X509Certificate;

/**
 * Returning true accepts the server certificate chain; false rejects it.
 */
public interface TrustManagerCallback {
	/**
	 * @param chain - chain of certificates
	 * @param authType - SSL protocol in use
	 * @see javax.net.ssl.X509TrustManager
	 */
	boolean checkServerTrusted(X509Certificate[] chain, String authType);
}
