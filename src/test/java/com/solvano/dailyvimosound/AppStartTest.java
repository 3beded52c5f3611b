/*
 * Robolectric tests of a fresh MainActivity start. The tab strip must hold four tabs, an ad banner
 * must sit in its layout, and the fourth page must show the Settings fragment. The rate dialog
 * must appear only when AppRater's launch and age thresholds are both met.
 */
package com.solvano.dailyvimosound;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(Host.Runner.class)
public class AppStartTest {
	@Before
	public void setUp() {
		Host.up();
	}

	/**
	 * setup runs create, start and resume; idling the main looper then runs the tasks those steps
	 * posted, so views filled later are ready.
	 */
	private MainActivity launch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	@Test
	public void startShowsFourTabsBannerAndSettingsPage() {
		MainActivity activity = launch();
		// The tab bar's first child is the strip of tab views. Titles are upper-cased before
		// comparing, so the test does not depend on their letter case.
		ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
		String[] titles = { "HISTORY", "SEARCH", "OFFLINE", "SETTINGS" };
		assertEquals(titles.length, strip.getChildCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) strip.getChildAt(i)).getText().toString().toUpperCase());
		}
		RelativeLayout banner = (RelativeLayout) activity.findViewById(R.id.relativeLayout2);
		assertTrue(banner.getChildAt(0) instanceof AdView);

		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// Page index 3 is the fourth tab; the idle lets the pager attach that fragment before the
		// check for a shown settings view.
		pager.setCurrentItem(3);
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().getFragments().stream()
				.anyMatch(f -> f instanceof settings && f.getView() != null && f.getView().isShown()));
	}

	@Test
	public void rateDialogOnlyFromThirdLaunchAfterTwoDays() {
		// The first launch is dated three days back, so only the count can block the dialog.
		// Launches one and two reach counts 1 and 2, and the third reaches 3 and prompts.
		RuntimeEnvironment.getApplication().getSharedPreferences("rate_app", Context.MODE_PRIVATE).edit()
				.putLong("date_firstlaunch", System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L).commit();
		launch();
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog != null && dialog.isShowing());
	}
}
