/*
 * Filter choices for the users table, usable as a FilterType.
 */
package rs.zendenix.icmynet.view.framework.shared;

import rs.zendenix.icmynet.view.commons.pivot.shared.FilterType;

public enum UsersTableFilters implements FilterType {
       
    NAME,
    STATUS
}
