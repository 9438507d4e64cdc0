/*
 * Accepts a row when its chosen String property contains the condition text, ignoring case; the
 * exactMatch flag is never read here.
 */
package rs.zendenix.icmynet.view.framework.server.settings.filter;

public class NameFilter extends FlowDetailsFilter {

    private String name;

    /**
     * Podrazumevani konstruktor.
     * 
     * @param condition
     *            - uslov filtriranja.
     * @param field
     *            - polje DTO objekta.
     */
    protected NameFilter(final String condition, final String field, final boolean exactMatch) {
        super(condition, field, exactMatch);
    }

    @Override
    protected void construct(final String condition) {
        if (condition == null) {
            throw new IllegalArgumentException("condition mora biti ne-null vrednost");
        }

        else {
            // construct runs from the superclass constructor, so this field must keep no
            // initializer, or the initializer would overwrite the value set here.
            name = condition;
        }
    }

    @Override
    protected boolean acceptable(final Object value) {
        if (value instanceof String && name != null) {
            String v = (String) value;
            // An empty condition matches every String value.
            if (v.toLowerCase().contains(name.toLowerCase())) {
                return true;
            }
        }

        return false;
    }
}
