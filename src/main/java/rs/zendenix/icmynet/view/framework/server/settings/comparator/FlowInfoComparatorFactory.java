package rs.zendenix.icmynet.view.framework.server.settings.comparator;

public class FlowInfoComparatorFactory {

    /**
     * Pravi komparator datog polja sa datim smerom poredjenja.
     * 
     * @param name
     *            - ime polja.
     * @param direction
     *            - smer poredjenja.
     * @return FlowInfoComparator objekat.
     */
    public static FlowInfoComparator makeComparator(final String name, final int direction) {
        // The field name is matched by substring, in this order, so a name containing both "Name"
        // and "Number" gets NameComparator. Any other field yields null, and callers must check
        // for it.
        if (name.contains("Name") || name.contains("Direction")) {
            return new NameComparator(name, direction);
        }
        else if (name.contains("Number")) {
            return new NumberComparator(name, direction);
        }
        else if (name.contains("Port")) {
            return new PortComparator(name, direction);
        }
        else {
            return null;
        }
    }
}
