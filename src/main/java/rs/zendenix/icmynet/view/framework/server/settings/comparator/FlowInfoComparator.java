package rs.zendenix.icmynet.view.framework.server.settings.comparator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;

import rs.zendenix.icmynet.model.mapping.AsInfo;
import rs.zendenix.icmynet.model.mapping.DscpInfo;
import rs.zendenix.icmynet.model.mapping.ProtocolInfo;
import rs.zendenix.icmynet.model.mapping.ServiceInfo;

/**
 * Sorts mapping info objects by one property, read through its getter by reflection. The result is
 * multiplied by direction, so 1 keeps the subclass order and -1 reverses it.
 */
public abstract class FlowInfoComparator implements Comparator<Object> {

    private String field;
    private int direction;

    /**
     * Poredi vrednosti polja dva objekta.
     * 
     * @param f1
     *            - vrednost prvog objekta
     * @param f2
     *            - vrednost drugog objekta
     * @return Negativan broj ako je f1 manje od f2, pozitivan broj ako je f1 vece od f2, ili 0 ako su isti.
     */
    protected abstract int compareField(Object f1, Object f2);

    /**
     * Konstruktor za prosledjeno polje i smer poredjenja.
     * 
     * @param name
     *            - ime polja.
     * @param direction
     *            - smer poredjenja.
     */
    protected FlowInfoComparator(final String name, final int direction) {
        // Builds the getter suffix by capitalizing the first letter, so "asName" becomes "AsName"
        // and the getter is getAsName. An empty name throws here.
        field = name.substring(0, 1).toUpperCase() + name.substring(1);
        this.direction = direction;
    }

    @Override
    public int compare(final Object o1, final Object o2) {
        try {
            // The getter is chosen from o1's type only. If o2 is of another class, invoke fails
            // and the pair compares as 0.
            if (o1 instanceof AsInfo) {
                final Method method = AsInfo.class.getMethod("get" + field);
                return compareField(method.invoke(o1), method.invoke(o2)) * direction;
            }

            else if (o1 instanceof ProtocolInfo) {
                final Method method = ProtocolInfo.class.getMethod("get" + field);
                return compareField(method.invoke(o1), method.invoke(o2)) * direction;
            }

            else if (o1 instanceof DscpInfo) {
                final Method method = DscpInfo.class.getMethod("get" + field);
                return compareField(method.invoke(o1), method.invoke(o2)) * direction;
            }

            else if (o1 instanceof ServiceInfo) {
                final Method method = ServiceInfo.class.getMethod("get" + field);
                return compareField(method.invoke(o1), method.invoke(o2)) * direction;
            }

            else {
                // Unknown types compare equal, so a stable sort leaves them in their original
                // order.
                return 0;
            }
        }

        catch (SecurityException e) {
            // Any reflection failure, including a missing getter, makes the pair compare equal
            // instead of aborting the sort.
            return 0;
        } catch (NoSuchMethodException e) {
            return 0;
        } catch (IllegalArgumentException e) {
            return 0;
        } catch (IllegalAccessException e) {
            return 0;
        } catch (InvocationTargetException e) {
            return 0;
        }
    }
}
