/*
 * Serializable holder of a token, a module tag and a security level, whose identity is defined by
 * the token alone.
 */
package rs.zendenix.icmynet.view.framework.client.service.aa;

import java.io.Serializable;

import rs.zendenix.icmynet.model.login.module.SecurityLevel;

public class SecureSession implements Serializable {

	private static final long serialVersionUID = 1L;

	private String token;

	private String tag;

	/**
	 * Stays NONE when the two-argument or no-argument constructor is used.
	 */
	private SecurityLevel level = SecurityLevel.NONE;

	public SecureSession() {}

	public SecureSession(String token, String tag) {
		this.token = token;
		this.tag = tag;
	}

	public SecureSession(String token, String tag, SecurityLevel level) {
		this.token = token;
		this.tag = tag;
		this.level = level;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public SecurityLevel getLevel() {
		return level;
	}

	public void setLevel(SecurityLevel level) {
		this.level = level;
	}

	/**
	 * Hash and equality use only the token, so sessions for tags "a" and "b" that share token "t"
	 * are equal, and final keeps subclasses consistent with this.
	 */
	@Override
	public final int hashCode() {
		return token == null ? 0 : token.hashCode();
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof SecureSession) {
			String otherToken = ((SecureSession) obj).token;
			return token == null ? otherToken == null : token.equals(otherToken);
		}
		return false;
	}
}
