/*
 * Robolectric tests of the Offline tab and of the popup player started through PlayerManegar. Each
 * PlayerManegar call or grid tap sends a start intent. start() hands that intent to one
 * PlayerPopupService controller kept across calls and returns the newest popup's player view,
 * which the playing checks then poll. offline() seeds two download rows and their files before the
 * activity starts. The static tools.mAdapter, tools.mMediaPlayer and tools.mUri carry state
 * between activity, service and test, so setUp clears them and running() fills the last two to
 * offer a live player for takeover.
 */
package com.solvano.dailyvimosound;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvoro.player.VideoViewEx13;
import com.data.brain.itemsdata;
import com.data.tools.utlstool;
import com.io.service.PlayerManegar;
import com.io.service.PlayerPopupService;
import com.solvano.tools.LibDataSource;
import com.solvano.tools.tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.solvano.dailyvimosound.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(Host.Runner.class)
public class OfflineAndStartsTest {
	static final String PL = "PLq4Wn7Rb2Tz9Kc5Vx1Lh8Ds3Gj6Fp0Yae";
	static final String[] ITEMS = { "gT4kQ9wLx2A", "Hb7nR2vPq8E", "Fy8hJ1qNd4S", "Kx3pT7gMw1C", "Zp1xW6cKt3M", "Nc2mV8jTr5K" };
	Application app;
	ServiceController<PlayerPopupService> svc;
	/**
	 * Start ids passed to startCommand, counted up so each request gets a new one.
	 */
	int starts;

	@Before
	public void setUp() {
		Host.up();
		app = RuntimeEnvironment.getApplication();
		// Cleared so that an adapter, player or Uri left by an earlier test is not reused here.
		tools.mAdapter = null;
		tools.mMediaPlayer = null;
		tools.mUri = null;
	}

	/** Runs the next start request the app sent to the service; returns the newest popup's player view. */
	VideoViewEx13 start() {
		// Takes the next start intent in the order sent and removes it, so each call handles one
		// request.
		Intent in = shadowOf(app).getNextStartedService();
		// The service is created once per test; later requests reuse it through withIntent, as
		// further startService calls reach a running service.
		svc = svc == null ? Robolectric.buildService(PlayerPopupService.class, in).create() : svc.withIntent(in);
		svc.startCommand(0, ++starts);
		shadowOf(getMainLooper()).idle();
		List<VideoViewEx13> found = new ArrayList<VideoViewEx13>();
		// Every window in the window manager is searched. The last player found belongs to the
		// newest popup, and found.get throws if there is none.
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		for (View v : wm.getViews())
			players(v, found);
		return found.get(found.size() - 1);
	}

	static void players(View v, List<VideoViewEx13> out) {
		if (v instanceof VideoViewEx13)
			out.add((VideoViewEx13) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				players(((ViewGroup) v).getChildAt(i), out);
	}

	static boolean playing(VideoViewEx13 v, String id) {
		// Only a playing player counts; the id query parameter of its source Uri names the video.
		Uri u = v.IsPlaying() ? shadowOf(v.getPlayer()).getSourceUri() : null;
		return u != null && id.equals(u.getQueryParameter("id"));
	}

	static boolean playing(VideoViewEx13 v, DataSource source, int ms) {
		// Source and position must both match, with the position within one second after ms; for
		// example, 12000 accepts 12000 to 12999.
		return v.IsPlaying() && source.equals(shadowOf(v.getPlayer()).getDataSource())
				&& v.GetPosition() >= ms && v.GetPosition() < ms + 1000;
	}

	static List<itemsdata> streams(String id) {
		// Fetches the stream list the app reads for a video.
		return utlstool.DownloadWebPagef("http://www.youtube.com/get_video_info?video_id=" + id);
	}

	/** A player already playing url at ms, as tools.mMediaPlayer holds one to hand over. */
	static MediaPlayer running(String url, int ms) throws Exception {
		// The player goes through prepare, seekTo and start before being stored, so the takeover
		// tests get a player that is already prepared and running.
		MediaPlayer m = new MediaPlayer();
		m.setDataSource(url);
		m.prepare();
		m.seekTo(ms);
		m.start();
		tools.mMediaPlayer = m;
		tools.mUri = Uri.parse(url);
		return m;
	}

	static File file(String name, int size) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), ".malo/" + name);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		// Zero bytes of the given length; Host's media info gives every source the same duration
		// whatever the content.
		out.write(new byte[size]);
		out.close();
		return f;
	}

	/** Two downloads in the table (one done, one half done when the app last ran) and the Offline tab's list. */
	GridView offline() throws Exception {
		LibDataSource db = new LibDataSource(app);
		db.open();
		// The stored pair "2048000;2048000" is expected to read as complete and "2048000;1024000"
		// as half, which the 50% checks below rely on.
		db.createVideoCash("Guitar Lesson", "111", "", "Complete", ITEMS[0], "2048000;2048000", 360,
				"https://i.ytimg.com/vi/" + ITEMS[0] + "/mqdefault.jpg");
		db.createVideoCash("Blues Riffs", "222", "", "Playing", ITEMS[5], "2048000;1024000", 360,
				"https://i.ytimg.com/vi/" + ITEMS[5] + "/mqdefault.jpg");
		file("111", 4096);
		file("222", 2048);
		// The activity is built after the rows and files exist, so the Offline list reads them
		// when it starts.
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments())
			if (f instanceof Listvideo)
				return (GridView) f.getView().findViewById(R.id.gridView);
		throw new AssertionError("no Offline tab");
	}

	@Test
	public void offlineListsRowsAndTapPlaysFileWithItsPercent() throws Exception {
		GridView grid = offline();
		assertEquals(2, grid.getAdapter().getCount());
		View done = grid.getAdapter().getView(0, null, grid), half = grid.getAdapter().getView(1, null, grid);
		assertEquals("Guitar Lesson", ((TextView) done.findViewById(R.id.title)).getText().toString());
		assertEquals("Complete", ((TextView) done.findViewById(R.id.textView1)).getText().toString());
		assertEquals(View.GONE, done.findViewById(R.id.progressBar1).getVisibility());
		// unfinished and not running since the restart: shown paused, with its progress
		assertEquals("Paused", tools.mAdapter.getvedio(1).getState());
		assertTrue(((TextView) half.findViewById(R.id.textView1)).getText().toString().startsWith("50% - "));
		assertEquals(View.VISIBLE, half.findViewById(R.id.Img_clic).getVisibility());
		// The thumbnail loads on a background thread, so the wait covers the post that sets it.
		waitFor(() -> ((ImageView) half.findViewById(R.id.list_image)).getDrawable() != null);

		// Tapping the half-finished row asks the service to play its local file, passing the
		// percent along with the path.
		grid.performItemClick(half, 1, 1);
		// peek leaves the intent queued, so start() below still handles it.
		Intent in = shadowOf(app).peekNextStartedService();
		String path = new File(Environment.getExternalStorageDirectory(), ".malo/222").getPath();
		assertEquals("url", in.getStringExtra("EXTRA_BB"));
		assertEquals(path, in.getStringExtra("EXTRA_PLAYLIST"));
		assertEquals(50, in.getIntExtra("EXTRA_prog", 0));
		VideoViewEx13 v = start();
		waitFor(() -> playing(v, DataSource.toDataSource(path), 0));
		SeekBar seek = (SeekBar) v.findViewById(com.belvoro.player.R.id.vv_seek);
		// The secondary progress marks the 50% of the file that is on disk: half the seek bar's
		// maximum.
		assertEquals(seek.getMax() / 2, seek.getSecondaryProgress());
	}

	@Test
	public void offlineLongPressNoKeepsYesDeletesRowAndFile() throws Exception {
		GridView grid = offline();
		File f = new File(Environment.getExternalStorageDirectory(), ".malo/111");
		// The same row is long-pressed twice. No comes first and must keep both file and row; Yes
		// comes next and must remove both, leaving Blues Riffs first in the table and in the
		// adapter.
		for (int which : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(0, null, grid), 0, 0));
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			d.getButton(which).performClick();
			shadowOf(getMainLooper()).idle();
			boolean kept = which == DialogInterface.BUTTON_NEGATIVE;
			assertEquals(kept, f.exists());
			LibDataSource db = new LibDataSource(app);
			db.open();
			assertEquals(kept ? 2 : 1, db.getAllVedio().size());
			assertEquals(kept ? 2 : 1, grid.getAdapter().getCount());
			assertEquals(kept ? "Guitar Lesson" : "Blues Riffs", tools.mAdapter.getvedio(0).getName());
		}
		// Deleting the first row must not touch the second row's file.
		assertTrue(new File(Environment.getExternalStorageDirectory(), ".malo/222").exists());
	}

	@Test
	public void recreatedOfflineTabShowsTheStreamDialogOnTheNewActivity() throws Exception {
		// recreate destroys the first activity and makes another one; the stream dialog must
		// belong to the new one.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		shadowOf(getMainLooper()).idle();
		tools.mAdapter.AddVediovimio(ITEMS[1], "Easy Guitar Songs: Three Chords", "Y");
		// Host.waitFor does not move the looper clock, so a delayed post would never run;
		// DownloadTest.await advances it.
		DownloadTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null); // posted with a delay
		Context owner = ShadowAlertDialog.getLatestAlertDialog().getContext();
		// A dialog's context may be a wrapper, so base contexts are unwrapped until the Activity
		// is reached.
		while (!(owner instanceof Activity))
			owner = ((ContextWrapper) owner).getBaseContext();
		assertSame(again, owner);
	}

	@Test
	public void clearDeletesEveryRowAndFile() throws Exception {
		GridView grid = offline();
		tools.mAdapter.clear();
		// clear must empty the adapter and delete the files, checked here on the unfinished row's
		// file.
		assertEquals(0, grid.getAdapter().getCount());
		assertFalse(new File(Environment.getExternalStorageDirectory(), ".malo/222").exists());
	}

	@Test
	public void fileWithMimeAndDirectUrlPlay() throws Exception {
		String path = file("333", 1024).getPath();
		// A local file with a title, a number and a MIME type; the popup must play the file from 0
		// and show the title.
		new PlayerManegar(app, path, "Clip", 100, "video/mp4");
		VideoViewEx13 f = start();
		waitFor(() -> playing(f, DataSource.toDataSource(path), 0));
		assertEquals("Clip", f.titles);

		String url = streams(ITEMS[0]).get(0).DownloadUrl;
		// A direct stream URL with type V opens a second popup, and the first must keep playing
		// alongside it.
		new PlayerManegar(app, url, "V");
		VideoViewEx13 h = start();
		waitFor(() -> playing(h, DataSource.toDataSource(app, Uri.parse(url), null), 0));
		assertTrue(f.IsPlaying());
	}

	@Test
	public void playlistPlaysItemsNextPreviousAndRepeatAllWraps() throws Exception {
		// A playlist id without a token; the popup must start at the first of the six items and
		// hold all of them in Array.
		new PlayerManegar(app, PL, null, "mp4", 360, false);
		VideoViewEx13 v = start();
		waitFor(() -> playing(v, ITEMS[0]));
		assertEquals(ITEMS.length, v.Array.size());
		// The foreground notification's layout is inflated to check that its previous button is
		// shown for a playlist.
		View bar = shadowOf(svc.get()).getLastForegroundNotification().contentView.apply(app, null);
		assertEquals(View.VISIBLE, bar.findViewById(R.id.status_bar_prev).getVisibility());
		v.NextTrack();
		waitFor(() -> playing(v, ITEMS[1]));
		v.PerviousTrack();
		waitFor(() -> playing(v, ITEMS[0]));
		v.PerviousTrack(); // no repeat: the first stays
		assertTrue(playing(v, ITEMS[0]));
		v.Setloopingplaylist(true);
		// With repeat on, Previous from the first item wraps to the last, ITEMS[5].
		v.PerviousTrack();
		waitFor(() -> playing(v, ITEMS[5]));
		// the last one ends: repeat-all goes on with the first
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Host.DURATION));
		// Host gives every source a 60000 ms duration, so idling that long takes the last item to
		// its end; waitFor then runs the start of the next one.
		waitFor(() -> playing(v, ITEMS[0]));

		// The same playlist with a token must also start at the first item.
		new PlayerManegar(app, PL, "token", "mp4", 360, false);
		VideoViewEx13 t = start();
		waitFor(() -> playing(t, ITEMS[0]));
	}

	@Test
	public void continueFromStreamList() throws Exception {
		List<itemsdata> s = streams(ITEMS[0]);
		itemsdata cur = s.get(1);
		DataSource src = DataSource.toDataSource(app, Uri.parse(cur.DownloadUrl), null);
		// A stream list with its current entry and a position of 12000 ms; playback must resume
		// there rather than from 0.
		new PlayerManegar(app, s, cur, 12000, 0, 0.5625, false);
		VideoViewEx13 r = start();
		waitFor(() -> playing(r, src, 12000));

		// A player already at 7000 ms is offered through tools, and passing tools.mUri asks the
		// service to take it over.
		MediaPlayer m = running(cur.DownloadUrl, 7000);
		new PlayerManegar(app, s, cur, 7000, 0, 0.5625, tools.mUri);
		VideoViewEx13 u = start();
		// The same MediaPlayer object must end up in the popup. The check runs without waiting
		// because no new prepare is needed. running() set the source as a string, so the expected
		// DataSource is built from the string.
		assertSame(m, u.getPlayer());
		assertTrue(playing(u, DataSource.toDataSource(cur.DownloadUrl), 7000));
	}

	@Test
	public void continuePlaylistFromStreamList() throws Exception {
		// Playlist rows as maps with IdVedio and title; here the id also serves as the title.
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (String id : ITEMS) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("IdVedio", id);
			row.put("title", id);
			rows.add(row);
		}
		List<itemsdata> s = streams(ITEMS[2]);
		itemsdata cur = s.get(0);
		// Index 2 with the stream list of ITEMS[2]: the popup resumes that item at 5000 ms, and
		// Next then moves on to ITEMS[3].
		new PlayerManegar(app, PL, null, 2, rows, s, cur, 5000, 0, 0.5625);
		VideoViewEx13 rr = start();
		waitFor(() -> playing(rr, DataSource.toDataSource(app, Uri.parse(cur.DownloadUrl), null), 5000));
		rr.NextTrack();
		waitFor(() -> playing(rr, ITEMS[3]));

		MediaPlayer m = running(cur.DownloadUrl, 5000);
		new PlayerManegar(app, PL, null, 2, rows, s, cur, 5000, 0, 0.5625, tools.mUri);
		VideoViewEx13 r = start();
		assertSame(m, r.getPlayer());
		// After the takeover, going to ITEMS[1] must start a new player; the handed-over one is
		// not reused for another item.
		r.PerviousTrack();
		waitFor(() -> playing(r, ITEMS[1]));
		assertFalse(m == r.getPlayer());
	}
}
