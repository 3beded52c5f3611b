package android.support.v7.media;

import android.content.Context;

/**
 * Stand-in for the media router library (not served). There is no cast device here, so no route
 * ever matches a selector and no callback is ever told of one.
 */
public final class MediaRouter {
	public static final int CALLBACK_FLAG_PERFORM_ACTIVE_SCAN = 1;
	public static final int AVAILABILITY_FLAG_IGNORE_DEFAULT_ROUTE = 1;

	private static MediaRouter instance;

	public static synchronized MediaRouter getInstance(Context context) {
		if (instance == null) {
			instance = new MediaRouter();
		}
		return instance;
	}

	public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
	}

	public void removeCallback(Callback callback) {
	}

	public boolean isRouteAvailable(MediaRouteSelector selector, int flags) {
		return false;
	}

	public static class RouteInfo {
	}

	public static abstract class Callback {
		public void onRouteAdded(MediaRouter router, RouteInfo route) {
		}

		public void onRouteRemoved(MediaRouter router, RouteInfo route) {
		}
	}
}
