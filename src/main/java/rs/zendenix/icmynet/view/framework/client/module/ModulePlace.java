/*
 * Place for a module, identified by its tag. Because the prefix is empty, the tokenizer uses the
 * whole token as the tag and the tag as the token. A place therefore turns into a token and back
 * without change.
 */
package rs.zendenix.icmynet.view.framework.client.module;

import com.google.gwt.place.shared.Place;
import com.google.gwt.place.shared.PlaceTokenizer;
import com.google.gwt.place.shared.Prefix;

/**
 * A module's place; its history token is the bare module tag, e.g. "#netflow".
 */
public class ModulePlace extends Place {

	private final String tag;

	public ModulePlace(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	@Prefix("")
	public static class ModulePlaceTokenizer implements PlaceTokenizer<ModulePlace> {

		@Override
		public ModulePlace getPlace(String token) {
			return new ModulePlace(token);
		}

		@Override
		public String getToken(ModulePlace place) {
			return place.getTag();
		}
	}
}
