package rs.zendenix.icmynet.view.framework.client.module;

import com.google.gwt.place.shared.Place;
import com.google.gwt.place.shared.PlaceTokenizer;
import com.google.gwt.place.shared.Prefix;

/**
 * The place shown for an empty history token. All instances are equal, so the history handler
 * maps any of them back to the empty token.
 */
public class DefaultPlace extends Place {

	@Override
	public boolean equals(Object obj) {
		return obj instanceof DefaultPlace;
	}

	@Override
	public int hashCode() {
		return DefaultPlace.class.hashCode();
	}

	@Prefix("default")
	public static class DefaultPlaceTokenizer implements PlaceTokenizer<DefaultPlace> {

		@Override
		public DefaultPlace getPlace(String token) {
			return new DefaultPlace();
		}

		@Override
		public String getToken(DefaultPlace place) {
			return "";
		}
	}
}
