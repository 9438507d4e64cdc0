/*
 * Orders flow info rows by a port-list property, comparing only the first ServicePort of each list
 * through its compareTo. The base class reads the values by reflection and applies the sort
 * direction.
 */
package rs.zendenix.icmynet.view.framework.server.settings.comparator;

import java.util.ArrayList;

import rs.zendenix.icmynet.model.mapping.ServicePort;

public class PortComparator extends FlowInfoComparator {

    /**
     * Konstruktor za prosledjeno polje i smer poredjenja.
     * 
     * @param name
     *            - ime polja.
     * @param direction
     *            - smer poredjenja.
     */
    public PortComparator(String name, int direction) {
        super(name, direction);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected int compareField(final Object o1, final Object o2) {
        if (o1 instanceof ArrayList<?> && o2 instanceof ArrayList<?>) {
            // Both lists must be non-empty, because get(0) on an empty list throws
            // IndexOutOfBoundsException, which compare does not catch.
            final ServicePort p1 = ((ArrayList<ServicePort>) o1).get(0);
            final ServicePort p2 = ((ArrayList<ServicePort>) o2).get(0);

            return p1.compareTo(p2);
        }

        return 0;
    }

}
