package com.google.sample.castcompanionlibrary.cast;

import android.content.Context;

/**
 * Stand-in for the cast companion library's manager. There is no cast device here, so it never
 * connects and a reconnect request finds no session.
 */
public class VideoCastManager {
	public boolean newsasion;

	public VideoCastManager(Context context) {
	}

	public boolean isConnected() {
		return false;
	}

	public void disconnect() {
	}

	public void reconnectSessionIfPossible(Context context, boolean showDialog) {
	}
}
