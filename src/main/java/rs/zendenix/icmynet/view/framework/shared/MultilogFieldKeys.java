/*
 * Keys naming the fields of a multilog entry, including trap fields.
 */
package rs.zendenix.icmynet.view.framework.shared;

public enum MultilogFieldKeys {

    SEVERITY,
    FACILITY,
    SRC_IP,
    MESSAGE,
    TRAP_OID,
    VAR_BINDINGS
}
