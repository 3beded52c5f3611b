package com.solvano.dailyvimosound;

import android.os.Environment;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

import site.VideoSite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a device would supply to the app under Robolectric: the stand-in video site, mounted
 * external storage and a media decoder that prepares any data source with a duration.
 */
public final class Host {
	/**
	 * Length in ms that every prepared source reports; tests seek to half of it or advance the
	 * clock by all of it to reach a clip's end.
	 */
	public static final int DURATION = 60000;

	/**
	 * Robolectric with org.apache.http taken whole from httpclient: android-all holds a few old
	 * classes of that package, which don't fit httpclient's own.
	 */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("org.apache.http.").build();
		}
	}

	/** Runs the main looper's due tasks until done holds, for at most about ten seconds. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 50 ms give the ten seconds; the sleep lets background threads make
		// progress between looper runs.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(50);
		}
		// Fails the test when time runs out, rather than returning as if done held.
		assertTrue(done.getAsBoolean());
	}

	public static void up() {
		VideoSite.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every source prepares with no delay and reports DURATION, whatever its URI or path.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
	}
}
