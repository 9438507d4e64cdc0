/*
 * Serializable pairing of a module identifier with the security level granted on it, kept in
 * UserCredentials lists.
 */
package rs.zendenix.icmynet.view.framework.client.service.aa;

import java.io.Serializable;

import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;

public class UserModuleLevel implements Serializable {

	private static final long serialVersionUID = 1L;

	private ModuleIdentificator moduleIdentificator;

	private SecurityLevel level;

	/**
	 * GWT RPC deserialization needs a no-argument constructor, and the fields stay null until they
	 * are set.
	 */
	public UserModuleLevel() {}

	public UserModuleLevel(ModuleIdentificator identificator, SecurityLevel level) {
		this.moduleIdentificator = identificator;
		this.level = level;
	}

	public ModuleIdentificator getModuleIdentificator() {
		return moduleIdentificator;
	}

	public void setModuleIdentificator(ModuleIdentificator moduleIdentificator) {
		this.moduleIdentificator = moduleIdentificator;
	}

	public SecurityLevel getLevel() {
		return level;
	}

	public void setLevel(SecurityLevel level) {
		this.level = level;
	}
}
