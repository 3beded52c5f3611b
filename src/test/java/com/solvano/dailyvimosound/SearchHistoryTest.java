/*
 * Drives MainActivity's Search and History pages. Queries go in through the action bar's
 * SearchView, the tests wait for the Search page's adapter (pager position 1) to reach an expected
 * row count, and rows are read back by asking the grid adapter for fresh views. setUp gives each
 * test a new activity after Host.up. Some tests swap in another activity, or launch a second one,
 * to check that state survives recreation or a restart. Suggestions are read by querying
 * DictionaryProvider's content URI directly.
 */
package com.solvano.dailyvimosound;

import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eo.adabters.DictionaryProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import loaders.GridLayoutFargment;
import loaders.superloader;

import static android.os.Looper.getMainLooper;
import static com.solvano.dailyvimosound.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search and history, driven through MainActivity with the stand-in site up. */
@RunWith(Host.Runner.class)
public class SearchHistoryTest {
	/**
	 * Reassigned in recreatedSearchPageShowsItsQueryOnce, so that searchView() and search() work
	 * on that controller's activity.
	 */
	private MainActivity activity;

	@Before
	public void setUp() {
		Host.up();
		activity = launch();
	}

	private static MainActivity launch() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		return a;
	}

	// the pager's page 0 is History, 1 is Search
	private static GridLayoutFargment page(MainActivity a, int i) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		return (GridLayoutFargment) pager.getAdapter().instantiateItem(pager, i);
	}

	private static GridView grid(GridLayoutFargment f) {
		return (GridView) f.getView().findViewById(R.id.gridView);
	}

	// a row as the grid draws it: title (with description) and duration
	private static String[] row(GridLayoutFargment f, int i) {
		// Passing a null convertView makes the adapter build a new row view.
		return texts(grid(f).getAdapter().getView(i, null, grid(f)));
	}

	private static String[] texts(View v) {
		return new String[] { ((TextView) v.findViewById(R.id.title)).getText().toString(),
				((TextView) v.findViewById(R.id.time)).getText().toString() };
	}

	private SearchView searchView() {
		Toolbar bar = (Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
		return (SearchView) MenuItemCompat.getActionView(bar.getMenu().findItem(R.id.menu_searc));
	}

	// submits the query as the action bar's SearchView does and waits for the Search page's answer
	private GridLayoutFargment search(String query, int rows) throws InterruptedException {
		searchView().setQuery(query, true);
		// A count of zero cannot tell a finished search from one that has not started, so an empty
		// result also waits for the result view to become visible.
		waitFor(() -> page(activity, 1).mAdapter != null && page(activity, 1).mAdapter.getCount() == rows
				&& (rows > 0 || page(activity, 1).getView().findViewById(R.id.result).getVisibility() == View.VISIBLE));
		return page(activity, 1);
	}

	private Cursor suggestions(String prefix) {
		// The prefix reaches the provider as the single selection argument of the " ?" selection.
		return activity.getContentResolver().query(
				Uri.parse("content://" + DictionaryProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY),
				null, " ?", new String[] { prefix }, null);
	}

	@Test
	public void searchShowsFirstPageAndAppendsNextOnScrollToEnd() throws Exception {
		GridLayoutFargment s = search("music", 25);
		View first = grid(s).getAdapter().getView(0, null, grid(s));
		assertEquals("Acoustic Guitar Lesson for Beginners\nFirst chords on the acoustic guitar, with slow music to play along.",
				texts(first)[0]);
		assertEquals("08:21", texts(first)[1]);
		waitFor(() -> ((ImageView) first.findViewById(R.id.list_image)).getDrawable() != null);
		assertTrue(row(s, 24)[0].startsWith("Morning Yoga Flow with Music\n"));
		assertEquals("20:05", row(s, 24)[1]);

		GridView grid = grid(s);
		// A first visible row of 24, one visible row and 25 in total means the end of the list is
		// showing, which asks for the next page. Row 25 is the loading indicator, tagged "show",
		// until the page arrives and the count reaches 28.
		s.onScroll(grid, 24, 1, 25);
		assertEquals("show", grid.getAdapter().getView(25, null, grid).getTag());
		waitFor(() -> s.mAdapter.getCount() == 28);
		assertTrue(row(s, 25)[0].startsWith("Sunset Timelapse with Music\n"));
		assertEquals("04:00", row(s, 25)[1]);
		assertTrue(row(s, 27)[0].startsWith("Best Song Covers of the Year\n"));
		assertEquals("42:17", row(s, 27)[1]);
		// once the last page is in, a further indicator request leaves the rows alone
		s.mAdapter.UpdateData(null);
		s.mAdapter.ShowIndecator(true);
		assertEquals(28, s.mAdapter.getCount());
	}

	@Test
	public void recreatedSearchPageShowsItsQueryOnce() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		activity = c.get();
		search("guitar", 8);
		Bundle saved = new Bundle();
		// The saved bundle is used for the second activity, which stands for a new process.
		c.saveInstanceState(saved);
		for (MainActivity a : new MainActivity[] { c.recreate().get(), // a configuration change
				Robolectric.buildActivity(MainActivity.class).setup(saved).get() }) { // a new process
			// Twenty rounds of idling and sleeping give any duplicate load time to arrive, so the
			// count must settle at 8 and not grow past it.
			for (int i = 0; i < 20; i++) {
				shadowOf(getMainLooper()).idle();
				Thread.sleep(50);
			}
			waitFor(() -> page(a, 1).mAdapter != null && page(a, 1).mAdapter.getCount() == 8);
			assertTrue(row(page(a, 1), 0)[0].startsWith("Acoustic Guitar Lesson for Beginners\n"));
		}
	}

	@Test
	public void playlistLoaderStartedAgainGivesTheSameRows() {
		superloader l = new superloader(activity, null, "Getplay", null);
		// Running the same loader twice must not add rows to the result.
		int rows = l.loadInBackground().size();
		assertTrue(rows > 0);
		assertEquals(rows, l.loadInBackground().size());
	}

	@Test
	public void noMatchShowsResultAndSuggestionSearchesAgain() throws Exception {
		search("guitar", 8);
		// The submitted query is stored, so the prefix "gui" matches one suggestion.
		waitFor(() -> suggestions("gui").getCount() == 1);
		search("nothingmatches", 0);

		Cursor c = suggestions("gui");
		searchView().setSuggestionsAdapter(new SimpleCursorAdapter(activity, android.R.layout.simple_list_item_1, c,
				new String[] { SearchManager.SUGGEST_COLUMN_TEXT_1 }, new int[] { android.R.id.text1 }, 0));
		// onSuggestionClick(0) searches again with row 0 of the adapter's cursor, which brings
		// back the 8 guitar rows.
		activity.onSuggestionClick(0);
		waitFor(() -> page(activity, 1).mAdapter.getCount() == 8);
		assertTrue(row(page(activity, 1), 0)[0].startsWith("Acoustic Guitar Lesson for Beginners\n"));
	}

	@Test
	public void tappedResultsAreListedInHistoryAlsoAfterRestart() throws Exception {
		GridLayoutFargment s = search("guitar", 8);
		GridView grid = grid(s);
		grid.performItemClick(null, 0, 0);
		shadowOf(getMainLooper()).idle();
		// The History page shows the tapped row as soon as the looper is idle.
		assertEquals(1, page(activity, 0).mAdapter.getCount());
		assertTrue(row(page(activity, 0), 0)[0].startsWith("Acoustic Guitar Lesson for Beginners"));

		grid.performItemClick(null, 3, 3);
		MainActivity again = launch();
		// The new activity reads the history back, newest first, so the row tapped at position 3
		// is listed first.
		assertEquals(2, page(again, 0).mAdapter.getCount());
		assertTrue(row(page(again, 0), 0)[0].startsWith("Guitar Fingerpicking Music for Relaxing"));
		assertEquals("01:02:05", row(page(again, 0), 0)[1]);
		assertTrue(row(page(again, 0), 1)[0].startsWith("Acoustic Guitar Lesson for Beginners"));
	}
}
