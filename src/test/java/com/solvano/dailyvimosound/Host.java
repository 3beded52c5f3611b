package com.solvano.dailyvimosound;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import site.VideoSite;

/**
 * What a device would supply to the app under Robolectric: the stand-in video site, mounted
 * external storage and a media decoder that prepares any data source with a duration.
 */
public final class Host {
	public static final int DURATION = 60000;

	public static void up() {
		VideoSite.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
	}
}
