package android.support.v7.media;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media router library's route selector (the library is not served): the
 * control categories a route must offer.
 */
public final class MediaRouteSelector {
	final List<String> categories;

	MediaRouteSelector(List<String> categories) {
		this.categories = categories;
	}

	public static final class Builder {
		private final List<String> categories = new ArrayList<String>();

		public Builder addControlCategory(String category) {
			categories.add(category);
			return this;
		}

		public MediaRouteSelector build() {
			return new MediaRouteSelector(categories);
		}
	}
}
