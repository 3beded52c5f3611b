/*
 * Keeps a launch counter and a first-launch time in the private "rate_app" preferences, and
 * app_launched shows a three-button rating dialog once both thresholds are met. Choosing Rate or
 * No thanks sets "dontshowagain", which ends both counting and prompting. Remind me later only
 * closes the dialog, so any later launch that still meets the thresholds prompts again.
 */
package com.solvano.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches in the "rate_app" preferences and, from the third launch at least two days
 * after the first, asks the user to rate the app until they rate it or decline.
 */
public class AppRater {

	static final int LAUNCHES_UNTIL_PROMPT = 3;
	static final int DAYS_UNTIL_PROMPT = 2;

	public static void app_launched(final Context mContext) {
		final SharedPreferences prefs = mContext.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false))
			return;
		SharedPreferences.Editor editor = prefs.edit();
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);
		long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no first launch is stored yet, so the current time becomes the start of the
		// waiting period.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}
		// The count and the date are written before the dialog check, so a launch that prompts is
		// counted too.
		editor.commit();

		// The wait is 2 × 86,400,000 ms = 172,800,000 ms; the final 1000L makes the product a
		// long. Example: a third launch one day after the first fails the time test and shows no
		// dialog, while a fourth launch on day three shows it.
		if (launch_count >= LAUNCHES_UNTIL_PROMPT && System.currentTimeMillis() >= date_firstLaunch
				+ DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L)
			showRateDialog(mContext, prefs);
	}

	static void showRateDialog(final Context mContext, final SharedPreferences prefs) {
		new AlertDialog.Builder(mContext)
				.setTitle("Rate this app")
				.setMessage("If you enjoy using this app, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontshowagain", true).commit();
						try {
							// If starting the viewer throws, the exception is only printed, and
							// the flag already stored still stops further prompts.
							mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("market://details?id=" + mContext.getPackageName())));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				})
				.setNeutralButton("Remind me later", null)
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontshowagain", true).commit();
					}
				}).show();
	}
}
