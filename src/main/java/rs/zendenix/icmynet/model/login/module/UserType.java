/*
 * The roles a user account can have; User stores them by constant name.
 */
package rs.zendenix.icmynet.model.login.module;

public enum UserType {
	ADMIN, USER, GUEST
}
