package android.support.v7.media;

/**
 * Stand-in for the media router library's route selector (the library is not served). With no
 * cast device here no route is ever matched, so the categories asked for are not kept.
 */
public final class MediaRouteSelector {
	public static final class Builder {
		public Builder addControlCategory(String category) {
			return this;
		}

		public MediaRouteSelector build() {
			return new MediaRouteSelector();
		}
	}
}
