package rs.zendenix.icmynet.view.framework.server.settings.filter;

import rs.zendenix.icmynet.view.framework.shared.FlowInfoFilter;

public class FlowDetailsFilterFactory {

    /**
     * Kreira filter po prosledjenom polju.
     * 
     * @param condition
     *            - uslov filtera.
     * @param field
     *            - polje objekta za filtriranje.
     * @param exactMatch
     *            - da li uslov filtriranja mora biti tacno poklapanje.
     * @return FlowDetailsFilter objekat.
     */
    public static FlowDetailsFilter makeFilter(FlowInfoFilter filter, final String condition, final String field, final boolean exactMatch) {
        // Maps the filter kind to its implementation, and any other kind yields null. A null
        // condition throws IllegalArgumentException from the constructor. PortFilter also throws
        // when the condition is not an integer.
        if (filter == FlowInfoFilter.NAME) {
            return new NameFilter(condition, field, exactMatch);
        }
        else if (filter == FlowInfoFilter.NUMBER) {
            return new NumberFilter(condition, field, exactMatch);
        }
        else if (filter == FlowInfoFilter.PORT) {
            return new PortFilter(condition, field, exactMatch);
        }
        else {
            return null;
        }
    }
}
