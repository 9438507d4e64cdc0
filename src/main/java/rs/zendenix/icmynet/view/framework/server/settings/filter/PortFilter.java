/*
 * Accepts a row when any ServicePort in its port list matches the condition port, by equal number
 * when exactMatch is set and by decimal prefix otherwise. The condition is parsed once in
 * construct, which the base constructor calls.
 */
package rs.zendenix.icmynet.view.framework.server.settings.filter;

import java.util.ArrayList;

import rs.zendenix.icmynet.model.mapping.ServicePort;

public class PortFilter extends FlowDetailsFilter {

    private Integer port;

    /**
     * Podrazumevani konstruktor.
     * 
     * @param condition
     *            - uslov filtriranja.
     * @param field
     *            - polje DTO objekta.
     */
    protected PortFilter(final String condition, final String field, final boolean exactMatch) {
        super(condition, field, exactMatch);
    }

    @Override
    protected void construct(String condition) {
        if (condition == null) {
            throw new IllegalArgumentException("condition mora biti ne-null vrednost");
        } else {
            // A non-numeric condition throws NumberFormatException out of the constructor; port
            // must keep no field initializer, because construct runs before subclass initializers.
            port = Integer.valueOf(condition);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean acceptable(final Object value) {

        if (value instanceof ArrayList<?> && port != null) {
            if (exactMatch) {
                final ArrayList<ServicePort> list = (ArrayList<ServicePort>) value;
                for (final ServicePort servicePort : list) {
                    if (servicePort.getPort().intValue() == port.intValue()) {
                        return true;
                    }
                }

                return false;
            }
            else {
                final ArrayList<ServicePort> list = (ArrayList<ServicePort>) value;
                for (final ServicePort portic : list) {
                    // This is a prefix match on the digits, so condition 80 accepts ports 80, 800
                    // and 8080.
                    if (portic.getPort().toString().startsWith(port.toString())) {
                        return true;
                    }
                }
            }
        }

        // Values that are not lists, and lists with no matching port, end here.
        return false;
    }
}
