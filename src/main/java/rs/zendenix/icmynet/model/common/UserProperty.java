/*
 * Per-user variant of Property, mapped to its own table and adding the username column that ties
 * each row to one user.
 */
package rs.zendenix.icmynet.model.common;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A setting of a module for one user.
 */
@Entity
@Table(name = "user_property", schema = "framework")
public class UserProperty extends Property {

	private static final long serialVersionUID = 1L;

	@Column(name = "username")
	private String username;

	public void setUsername(String username) {
		this.username = username;
	}
}
