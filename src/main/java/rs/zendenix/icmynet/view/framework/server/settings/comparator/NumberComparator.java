package rs.zendenix.icmynet.view.framework.server.settings.comparator;

public class NumberComparator extends FlowInfoComparator {

    /**
     * Konstruktor za prosledjeno polje i smer poredjenja.
     * 
     * @param name
     *            - ime polja.
     * @param direction
     *            - smer poredjenja.
     */
    public NumberComparator(String name, int direction) {
        super(name, direction);
    }

    @Override
    protected int compareField(Object f1, Object f2) {

        // Only two Longs or two Integers are compared. Mixed types, other types and nulls compare
        // equal, so they keep their relative order.
        if (f1 instanceof Long && f2 instanceof Long) {
            return ((Long) f1).compareTo((Long) f2);
        }

        else if (f1 instanceof Integer && f2 instanceof Integer) {
            return ((Integer) f1).compareTo((Integer) f2);
        }

        else {
            return 0;
        }

    }

}
