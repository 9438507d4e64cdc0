package rs.zendenix.icmynet.model.login.module;

/**
 * Access level of a user on a module; getLevel() grows from NONE to WRITE.
 */
public enum SecurityLevel {
	NONE(0), READ(1), WRITE(2);

	private int level;

	private SecurityLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}
}
