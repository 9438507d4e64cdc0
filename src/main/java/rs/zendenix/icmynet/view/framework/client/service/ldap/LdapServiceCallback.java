/*
 * Declares a single callback that accepts or rejects an X.509 certificate chain with a boolean.
 */
package rs.zendenix.icmynet.view.framework.client.service.ldap;

import java.security.cert.X509Certificate;

public interface LdapServiceCallback {
	public boolean userValidate(X509Certificate[] chain);
}
