package rs.zendenix.icmynet.view.framework.server.settings.filter;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
* Interfejs za filter u object details dialogu.
*/
public abstract class FlowDetailsFilter {

    private static final Log log = LogFactory.getLog(FlowDetailsFilter.class);
    
    /**
     * Polje po kom se filtrira.
     */
    protected String field;
    
    /**
     * Da li filtriranje argument i rezultat moraju da se u potpunosti poklapaju.
     */
    protected boolean exactMatch;

    /**
     * Inicijalizuje filter na osnovu uslova.
     * 
     * @param condition
     *            - uslov filtera.
     */
    protected abstract void construct(String condition);

    /**
     * Metoda koja proverava da li je proizvoljni o argument prosledjen filteru prihvatljiv.
     * 
     * @param value
     *            - proizvoljni o argument.
     * @return true ako je condition prihvatljiv.
     */
    protected abstract boolean acceptable(Object value);

    /**
     * Podrazumevani konstruktor.
     * 
     * @param condition
     *            - uslov filtriranja.
     * @param field
     *            - polje DTO objekta.
     * @param exactMatch
     *            - da li uslov filtriranja mora biti tacno poklapanje.
     */
    protected FlowDetailsFilter(final String condition, final String field, final boolean exactMatch) {
        // The getter name is "get" plus the capitalized field, so "srcPort" is read through
        // getSrcPort.
        this.field = field.substring(0, 1).toUpperCase() + field.substring(1);
        this.exactMatch = exactMatch;
        // construct runs inside the superclass constructor, before subclass field initializers. A
        // subclass field set in construct must therefore have no initializer, or that initializer
        // would overwrite it.
        construct(condition);
    }

    public boolean accept(final Object info) {
        try {
            // getDeclaredMethod sees only methods declared on the runtime class itself. An
            // inherited getter is not found, and the object is rejected.
            Object value = info.getClass().getDeclaredMethod("get" + field).invoke(info);
            return acceptable(value);
        }
        catch (IllegalArgumentException | SecurityException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            // IllegalArgumentException thrown by acceptable is caught here as well. Such a
            // rejection from a subclass therefore ends as a logged false, not an exception.
            log.info("Error in accepting info object", e);
            return false;
        }
    }
}
