/*
 * Builds the Settings tab's page as one padded TextView, made anew on each onCreateView, with the
 * app name above the settings title.
 */
package com.solvano.dailyvimosound;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import loaders.Bridge;

/**
 * The Settings tab: the app's name and its settings title.
 */
public class settings extends Fragment {

	private Bridge con;

	public settings() {
	}

	public void Setconnection(Bridge con) {
		this.con = con;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TextView text = new TextView(getActivity());
		// Converts 16 dp to pixels for all four sides. At a density of 2.0 this is 32 px; the cast
		// drops any fraction, so 1.5 gives 24 and 1.33 gives 21.
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		text.setText(getString(R.string.app_name) + "\n" + getString(R.string.Settings));
		return text;
	}
}
