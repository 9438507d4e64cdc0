/*
 * Flow info filter choices, usable wherever a FilterType is expected.
 */
package rs.zendenix.icmynet.view.framework.shared;

import rs.zendenix.icmynet.view.commons.pivot.shared.FilterType;

public enum FlowInfoFilter implements FilterType {

    NAME,
    NUMBER,
    PORT
}
