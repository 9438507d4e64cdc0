/*
 * Declares the history mapper that GWT generates from the three listed tokenizers, converting
 * between places and browser history tokens.
 */
package rs.zendenix.icmynet.view.framework.client.module;

import com.google.gwt.place.shared.PlaceHistoryMapper;
import com.google.gwt.place.shared.WithTokenizers;

@WithTokenizers({ DefaultPlace.DefaultPlaceTokenizer.class, ModulePlace.ModulePlaceTokenizer.class,
        SettingsPlace.SettingsPlaceTokenizer.class })
public interface ModuleHistoryMapper extends PlaceHistoryMapper {
}
