/*
 * Serializable login result that holds user identity, a token and per-module security levels,
 * queried by module tag. Lookups walk moduleLevels in order and stop at the first match.
 * getModulePermission also skips modules with a negative order, while getSessionForModule and
 * getModuleIdentificator do not. Equality and hashing use the token only.
 */
package rs.zendenix.icmynet.view.framework.client.service.aa;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.login.module.UserType;

public class UserCredentials implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long idUser;

	private String username;

	private String name;

	private String token;

	private String language;

	private UserType userType;

	/*
	 * Mapping from module ID to level on that module
	 */
	private List<UserModuleLevel> moduleLevels = new ArrayList<UserModuleLevel>();

	/**
	 * Holds the moment the object was constructed unless the setter overwrites it.
	 */
	private Date createdOn = new Date();

	private String contextPath;

	public UserCredentials() {}

	public UserCredentials(String token, String name) {
		this();
		this.token = token;
		this.name = name;
	}

	public UserCredentials(Long idUser, String token, String name) {
		this(token, name);
		this.idUser = idUser;
	}

	/**
	 * Constructors chain down to the no-argument one, so every path keeps the default empty module
	 * list and creation time.
	 */
	public UserCredentials(Long idUser, String username, String token, String name, UserType userType,
			String contextPath) {
		this(idUser, token, name);
		this.username = username;
		this.userType = userType;
		this.contextPath = contextPath;
	}

	public Long getIdUser() {
		return idUser;
	}

	public void setIdUser(Long idUser) {
		this.idUser = idUser;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Builds a new session from this token and the level of the first entry whose tag matches, and
	 * returns null when no entry has the tag.
	 */
	public SecureSession getSessionForModule(String tag) {

		for (UserModuleLevel moduleLevel : moduleLevels) {
			if (moduleLevel.getModuleIdentificator().getTag().equals(tag)) {
				return new SecureSession(token, tag, moduleLevel.getLevel());
			}
		}
		return null;
	}

	public List<UserModuleLevel> getModuleLevels() {
		return moduleLevels;
	}

	public void setModuleLevels(List<UserModuleLevel> moduleLevels) {
		this.moduleLevels = moduleLevels;
	}

	public List<ModuleIdentificator> getAssignedModules() {
		List<ModuleIdentificator> list = new ArrayList<ModuleIdentificator>();
		for (UserModuleLevel moduleLevel : moduleLevels) {
			// Only levels strictly above NONE count, so an entry holding NONE is left out of the
			// assigned list.
			if (moduleLevel.getLevel().getLevel() > SecurityLevel.NONE.getLevel()) {
				list.add(moduleLevel.getModuleIdentificator());
			}
		}

		return list;
	}

	/**
	 * For example, a matching entry with order -1 is skipped, and with no other match the result
	 * is NONE rather than that entry's level.
	 */
	public SecurityLevel getModulePermission(String moduleTag) {
		for (UserModuleLevel level : moduleLevels) {
			if (level.getModuleIdentificator().getTag().equals(moduleTag) &&
					level.getModuleIdentificator().getOrder() >= 0) {
				return level.getLevel();
			}
		}
		return SecurityLevel.NONE;
	}

	public ModuleIdentificator getModuleIdentificator(String tag) {

		for (UserModuleLevel level : moduleLevels) {
			ModuleIdentificator module = level.getModuleIdentificator();
			if (module.getTag().equals(tag)) {
				return module;
			}
		}

		return null;
	}

	/**
	 * Token-only identity means two credentials with the same token are equal even if their names
	 * or levels differ.
	 */
	@Override
	public final int hashCode() {
		return token == null ? 0 : token.hashCode();
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof UserCredentials) {
			String otherToken = ((UserCredentials) obj).token;
			return token == null ? otherToken == null : token.equals(otherToken);
		}
		return false;
	}

	public UserType getUserType() {
		return userType;
	}

	public void setUserType(UserType userType) {
		this.userType = userType;
	}

	public Date getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public String getContextPath() {
		return contextPath;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

	/**
	 * Gives the name followed by the username in parentheses, such as "Admin (root)", and unset
	 * fields appear as null.
	 */
	public String getDisplayString() {
		return name + " (" + username + ")";
	}
}
