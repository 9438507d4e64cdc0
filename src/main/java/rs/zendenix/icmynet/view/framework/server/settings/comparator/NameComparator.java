package rs.zendenix.icmynet.view.framework.server.settings.comparator;

public class NameComparator extends FlowInfoComparator {

    public NameComparator(String name, int direction) {
        super(name, direction);
    }

    @Override
    protected int compareField(Object f1, Object f2) {
        // Only two Strings are compared; nulls and other types compare equal, as in
        // NumberComparator.
        if (f1 instanceof String && f2 instanceof String) {
            return ((String) f1).compareTo((String) f2);
        }
        return 0;
    }

}
