package com.ui.video;

import android.content.Context;

/**
 * The picture VideoView makes on SDK 14 and older: the same player view as VideoViewSurface.
 */
public class VideoViewT extends VideoViewSurface {

	/**
	 * Adds only the two no-op hooks. Playback and surface handling are inherited unchanged.
	 */
	public VideoViewT(Context context) {
		super(context);
	}

	/**
	 * The surface connects itself when it is created; nothing more to do.
	 */
	public void ConnectSufrface() {
	}

	/**
	 * The surface disconnects itself when it is destroyed; nothing more to do.
	 */
	public void DisconnectSufrface() {
	}
}
