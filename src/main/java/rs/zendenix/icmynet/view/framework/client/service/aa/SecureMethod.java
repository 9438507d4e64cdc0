/*
 * Marks a method with its required SecurityLevel, and runtime retention lets reflection read that
 * level.
 */
package rs.zendenix.icmynet.view.framework.client.service.aa;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import rs.zendenix.icmynet.model.login.module.SecurityLevel;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SecureMethod {

	public SecurityLevel value();
}
