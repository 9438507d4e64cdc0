/*
 * Accepts a row whose Long or Integer property equals the condition text when exactMatch is set,
 * or starts with it otherwise; for example, value 1234 passes for condition 12 but not for 34.
 */
package rs.zendenix.icmynet.view.framework.server.settings.filter;

public class NumberFilter extends FlowDetailsFilter {

    private String number;

    /**
     * Podrazumevani konstruktor.
     * 
     * @param condition
     *            - uslov filtriranja.
     * @param field
     *            - polje DTO objekta.
     */
    protected NumberFilter(String condition, String field, final boolean exactMatch) {
        super(condition, field, exactMatch);
    }

    @Override
    protected void construct(String condition) {
        if (condition == null) {
            throw new IllegalArgumentException("condition mora biti ne-null vrednost");
        } else {
            number = condition;
        }
    }

    @Override
    protected boolean acceptable(final Object value) {
        if (((value instanceof Long || value instanceof Integer)) && value != null) {
            if (exactMatch) {
                return value.toString().equalsIgnoreCase(number);
            } 
            else {
                return value.toString().startsWith(number);
            }

        }

        // Any other value, null included, ends here; the base accept catches this
        // IllegalArgumentException, logs it and rejects the row.
        throw new IllegalArgumentException(value + " mora biti ne-null vrednost Integer ili Long tipa");
    }
}
