package rs.zendenix.icmynet.model.common;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A setting of a module that holds for the whole application.
 */
@Entity
@Table(name = "system_property", schema = "framework")
public class SystemProperty extends Property {

	private static final long serialVersionUID = 1L;
}
