package rs.zendenix.icmynet.view.commons.locale;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.ConstantsWithLookup;

/**
 * Texts of the widget library. The upper-case keys are enum constant names, looked up by
 * EnumTranslator.
 */
public interface CommonsConstants extends ConstantsWithLookup {

	CommonsConstants instance = GWT.create(CommonsConstants.class);

	String ok();

	String cancel();

	String yes();

	String no();

	String CUSTOM();

	String LAST_HOUR();

	String LAST_6_HOURS();

	String LAST_12_HOURS();

	String LAST_24_HOURS();

	String LAST_7_DAYS();

	String LAST_30_DAYS();

	String LAST_DAY();

	String LAST_WEEK();

	String LAST_MONTH();
}
