package com.ui.video;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.sample.castcompanionlibrary.cast.VideoCastManager;

/**
 * Media route button that toggles the cast session through a VideoCastManager instead of opening
 * the standard route chooser.
 */
public class MediaRouteButtonCustom extends MediaRouteButton {

	private MediaRouter mMediaRouter;
	private MyMediaRouterCallback mMediaRouterCallback;

	private VideoCastManager castManager;

	public MediaRouteButtonCustom(Context context) {
		super(context, null);
	}

	public MediaRouteButtonCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MediaRouteButtonCustom(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Without a manager, a click does nothing. With one, it disconnects when connected and
	 * otherwise asks for a new session to be reconnected.
	 */
	@Override
	public boolean performClick() {
		if (castManager != null) {
			if (castManager.isConnected()) {
				castManager.disconnect();
			} else {
				castManager.newsasion = true;
				castManager.reconnectSessionIfPossible(getContext(), false);
			}
		}

		// Returning false without calling super means the base button's click handling never runs.
		return false;

	}

	public void SetCast(VideoCastManager castManager) {
		this.castManager = castManager;
		SetCast();
	}

	/**
	 * Registers a scanning route callback and sets visibility at once, so the button is right
	 * before any callback fires.
	 */
	public void SetCast() {
		// Initialize the media router.
		mMediaRouter = MediaRouter.getInstance(getContext());

		MediaRouteSelector mMediaRouteSelector = new MediaRouteSelector.Builder()
				.addControlCategory(
						CastMediaControlIntent.categoryForCast("YOUR_CAST_APP_ID"))
				.build();

		// create callback, in place of the one an earlier call added
		if (mMediaRouterCallback != null)
			mMediaRouter.removeCallback(mMediaRouterCallback);
		mMediaRouterCallback = new MyMediaRouterCallback();

		// add callback
		 mMediaRouter.addCallback(mMediaRouteSelector,
		 mMediaRouterCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
		 
		// Set initial visibility based on whether we have a route
		setVisibility(mMediaRouter
				.isRouteAvailable(
						mMediaRouteSelector, MediaRouter.AVAILABILITY_FLAG_IGNORE_DEFAULT_ROUTE) ? View.VISIBLE
						: View.GONE);
	}

	/**
	 * The button goes with its popup's window: the scan stops with it.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mMediaRouterCallback != null)
			mMediaRouter.removeCallback(mMediaRouterCallback);
	}

	/**
	 * After the first added route this callback unregisters itself. Later additions and removals
	 * no longer change visibility.
	 */
	private class MyMediaRouterCallback extends MediaRouter.Callback {
		@Override
		public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {
			// When a new route is added, show the button.
			setVisibility(View.VISIBLE);

			// remove callback
			 mMediaRouter.removeCallback(mMediaRouterCallback);
		}

		@Override
		public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo info) {
			// When a route is removed, hide the button.
			setVisibility(View.GONE);
		}
	}
}
