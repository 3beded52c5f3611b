/*
 * Robolectric tests that drive MainActivity's search results and the DownloadManger adapter held
 * in tools.mAdapter through stream choice, download into .malo under external storage, pausing,
 * resuming and deletion. Background download threads report progress to the main looper, so every
 * wait goes through await, which advances and runs that looper while polling. Several tests hold
 * the looper queue's lock to freeze those reports at a chosen moment. Finished files are checked
 * byte for byte against the served content.
 */
package com.solvano.dailyvimosound;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eo.adabters.MycustomAdabter;
import com.solvano.tools.DownloadManger;
import com.solvano.tools.LibDataSource;
import com.solvano.tools.VideoCash;
import com.solvano.tools.VideoData;
import com.solvano.tools.tools;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Downloads: a result's streams listed, the chosen one downloaded to .malo, paused and resumed. */
@RunWith(Host.Runner.class)
public class DownloadTest {
	MainActivity activity;

	@Before
	public void up() {
		Host.up();
		tools.mAdapter = null; // one left by an earlier test holds that test's activity
		// A fresh activity for every test; the tests below read tools.mAdapter, so they rely on
		// this start creating the adapter.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void chosenSecondStreamDownloadsToMaloAndShowsOffline() throws Exception {
		// Submits a search as the search box would. Results load off the main thread, so the grid
		// is awaited until its first row is the expected video.
		activity.onQueryTextSubmit("blues riffs");
		// A one-slot array lets the lambda below hand back the grid it found.
		GridView[] search = new GridView[1];
		await(() -> (search[0] = grid(MycustomAdabter.class)) != null
				&& "Nc2mV8jTr5K".equals(((MycustomAdabter) search[0].getAdapter()).getItem(0).get("IdVedio")));
		// The row view comes straight from the adapter, not from the screen. Clicking its Img_clic
		// opens a popup window, found next as the newest root view.
		search[0].getAdapter().getView(0, null, search[0]).findViewById(R.id.Img_clic).performClick();
		String[] roots = WindowManagerGlobal.getInstance().getViewRootNames();
		View popup = WindowManagerGlobal.getInstance().getRootView(roots[roots.length - 1]);
		// Choosing the popup list's first entry starts the stream lookup, which ends in the dialog
		// of streams read below.
		all(popup, ListView.class, new ArrayList<>()).get(0).performItemClick(null, 0, 0);

		AlertDialog d = dialog();
		assertEquals("[3gp (176 x 144) , mp4 (480 x 360) , mp4 (1280 x 720 HD) , webm (480 x 360) ]",
				Arrays.toString(shadowOf(d).getItems()));
		// Index 1 is the second entry, mp4 (480 x 360). The row's URL must then carry itag=18,
		// tying that label to the stream actually downloaded.
		shadowOf(d).clickOnItem(1);
		DownloadManger m = tools.mAdapter;
		await(() -> "Complete".equals(m.getvedio(0).getState()));
		VideoCash vd = m.getvedio(0);
		assertTrue(vd.getUrl().contains("itag=18&"));
		// The finished file must equal, byte for byte, what the URL serves now.
		assertArrayEquals(fetch(vd.getUrl()), Files.readAllBytes(malo(vd).toPath()));

		GridView offline = grid(DownloadManger.class);
		// The Offline grid fills asynchronously, so the wait is for one laid-out child before its
		// title and state are read.
		await(() -> offline.getChildCount() == 1);
		assertEquals("Blues Guitar Riffs in E",
				((TextView) offline.getChildAt(0).findViewById(R.id.title)).getText().toString());
		assertEquals("Complete",
				((TextView) offline.getChildAt(0).findViewById(com.belvoro.player.R.id.textView1)).getText().toString());
	}

	@Test
	public void newRowShowsItsSizeBeforeAnyProgress() throws Exception {
		// The synchronized blocks on the main queue below work because MessageQueue locks itself
		// to enqueue. While the test holds that lock, other threads' posts wait, and they go
		// through once the block ends.
		DownloadManger m = tools.mAdapter;
		m.AddVediovimio("Kx3pT7gMw1C", "Fast Guitar Strumming Patterns", "Y");
		AlertDialog d = dialog();
		synchronized (getMainLooper().getQueue()) { // no progress report reaches the row yet
			shadowOf(d).clickOnItem(0);
			// 0% together with a size shows that the row knows the stream's length from the start,
			// before any report; getView with no parent builds a detached view.
			assertEquals("0% - 0.00/0.02MB", ((TextView) m.getView(0, null, null)
					.findViewById(com.belvoro.player.R.id.textView1)).getText().toString());
		}
	}

	@Test
	public void deletingAnEarlierRowLeavesARunningDownloadItsOwnRow() throws Exception {
		LibDataSource db = new LibDataSource(activity);
		db.open();
		// A finished row is stored first, so when the new download is added the old row sits at
		// index 0 and the download after it.
		db.createVideoCash("Old", "old", "", "Complete", "x", "10;10", 360, "");
		DownloadManger m = tools.mAdapter;
		m.AddVediovimio("Zp1xW6cKt3M", "Electric Guitar Solo Practice", "Y");
		AlertDialog d = dialog();
		synchronized (getMainLooper().getQueue()) { // the download's reports wait until the delete is done
			shadowOf(d).clickOnItem(0);
			// Deleting index 0 shifts the download down to index 0 while its reports are still
			// held. The await then requires those reports to reach that same row and mark it
			// Complete.
			m.DeleteVedio(0);
		}
		await(() -> "Complete".equals(m.getvedio(0).getState()));
	}

	@Test
	public void resumeFromAServerThatIgnoresRangeKeepsTheFileWhole() throws Exception {
		// Seed 7 makes the 30000 bytes the same on every run.
		byte[] body = new byte[30000];
		new Random(7).nextBytes(body);
		// Port 0 lets the system choose a free port, which is read back when building the URL.
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/clip.mp4", x -> { // answers 200 with the whole file whatever the Range
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		s.start();
		try {
			File part = new File(Environment.getExternalStorageDirectory(), ".malo/Clip.mp4");
			part.getParentFile().mkdirs();
			// The partial file holds the first 10000 bytes. Appending the server's full 200 reply
			// would give 40000 bytes; the test requires exactly the 30000 served, in order.
			Files.write(part.toPath(), Arrays.copyOf(body, 10000)); // left by a download that stopped
			DownloadManger m = tools.mAdapter;
			// The title Clip is expected to name the file Clip.mp4 under .malo, the same file
			// seeded above.
			m.AddUrlVideoCashing("http://127.0.0.1:" + s.getAddress().getPort() + "/clip.mp4", "Clip");
			await(() -> "Complete".equals(m.getvedio(0).getState()));
			assertArrayEquals(body, Files.readAllBytes(part.toPath()));
		} finally {
			// Stops the server even when an assertion fails, so its port and thread do not outlive
			// the test.
			s.stop(0);
		}
	}

	@Test
	public void pauseThenResumeSendsRangeAndEndsWithTheWholeStream() throws Exception {
		// the client's request headers, as HttpURLConnection logs them
		Logger http = Logger.getLogger("sun.net.www.protocol.http.HttpURLConnection");
		// The download thread logs while the test reads, so the list must accept concurrent adds.
		List<String> sent = new CopyOnWriteArrayList<>();
		java.util.logging.Handler h = new java.util.logging.Handler() {
			public void publish(LogRecord r) { sent.add(String.valueOf(r.getMessage())); }
			public void flush() {}
			public void close() {}
		};
		// FINE is the level at which the connection logs headers. Both the level and the handler
		// are undone in finally, so later tests see the logger as before.
		http.setLevel(Level.FINE);
		http.addHandler(h);
		try {
			DownloadManger m = tools.mAdapter;
			m.AddVediovimio("Hb7nR2vPq8E", "Easy Guitar Songs: Three Chords", "Y");
			AlertDialog d = dialog();
			// Holding the main queue stops the download thread at its first progress report, before
			// it reads the body (the stand-in's streams are under the 100 KB between reports), so
			// the pause lands mid-download with the file still empty.
			synchronized (getMainLooper().getQueue()) {
				// The third stream is chosen, and its row's Img_clic is clicked while reports are
				// held, so the click acts as a pause on a running download.
				shadowOf(d).clickOnItem(2);
				m.getView(0, null, null).findViewById(R.id.Img_clic).performClick();
			}
			VideoCash vd = m.getvedio(0);
			// About one second of idling lets the held reports and the pause take effect before
			// the state and the file size are read.
			for (int i = 0; i < 20; i++) {
				shadowOf(getMainLooper()).idle();
				Thread.sleep(50);
			}
			assertEquals("Paused", vd.getState());
			long part = malo(vd).length();
			// part is the byte count on disk when paused; resuming must ask for the bytes from
			// there on.
			assertTrue(part < fetch(vd.getUrl()).length);

			m.getView(0, null, null).findViewById(R.id.Img_clic).performClick();
			await(() -> "Complete".equals(m.getvedio(0).getState()));
			assertArrayEquals(fetch(vd.getUrl()), Files.readAllBytes(malo(vd).toPath()));
			// The logged request must carry a Range starting at the paused size, and the reply
			// must be 206, so the file was finished by appending rather than by fetching it again.
			assertTrue(sent.toString(), sent.stream().anyMatch(s -> s.contains("{Range: bytes=" + part + "-}")));
			assertTrue(sent.stream().anyMatch(s -> s.contains("HTTP/1.1 206 Partial Content")));
		} finally {
			http.removeHandler(h);
			http.setLevel(null);
		}
	}

	@Test
	public void qualityRulesTheDialogRestsOn() {
		// Each VideoData is built from a URL query only, so these checks cover just what
		// getQuality and DescribeVedio derive from the itag values. With both 17 and 140 the label
		// reads Mp3, and an unlisted 999 is rejected and described as UN (0 x 0).
		VideoData mp3 = data("itag=17&itag=140"), small = data("itag=17"), hd = data("itag=22"), unknown = data("itag=999");
		assertTrue(mp3.getQuality() && small.getQuality() && hd.getQuality());
		assertEquals("Mp3 (176 x 144) ", mp3.DescribeVedio());
		assertEquals("3gp (176 x 144) ", small.DescribeVedio());
		assertEquals("mp4 (1280 x 720 HD) ", hd.DescribeVedio());
		assertFalse(unknown.getQuality());
		assertEquals("UN (0 x 0) ", unknown.DescribeVedio());
		VideoData audio = data("itag=140");
		assertTrue(audio.getQuality());
		assertEquals("mp4 (854 x 480) ", audio.DescribeVedio());
	}

	/**
	 * Only DownloadUrl is set; the title and image stay unset.
	 */
	static VideoData data(String query) {
		VideoData v = new VideoData();
		v.DownloadUrl = "http://www.youtube.com/videoplayback?id=x&" + query;
		return v;
	}

	/**
	 * Waits for any alert dialog to exist and returns the newest.
	 */
	AlertDialog dialog() throws InterruptedException {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Returns the first non-empty GridView whose adapter is of the given class, searching the
	 * activity's whole view tree, or null while none is filled yet.
	 */
	GridView grid(Class<?> adapter) {
		for (GridView g : all(activity.getWindow().getDecorView(), GridView.class, new ArrayList<>()))
			if (adapter.isInstance(g.getAdapter()) && g.getAdapter().getCount() > 0)
				return g;
		return null;
	}

	static File malo(VideoCash vd) {
		return new File(Environment.getExternalStorageDirectory(), ".malo/" + vd.getPath());
	}

	static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/**
	 * Each of at most 200 rounds moves the main looper's clock 100 ms, which runs tasks posted
	 * with a delay, then sleeps 50 ms for background threads. That makes about 10 s of real time
	 * and 20 s of looper time. The final assert fails the test if the condition never held.
	 */
	static void await(BooleanSupplier c) throws InterruptedException {
		for (int i = 0; i < 200 && !c.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		assertTrue(c.getAsBoolean());
	}

	/**
	 * Depth-first walk that adds v itself before its children, so matches come in tree order; it
	 * returns out so calls can be chained.
	 */
	static <T extends View> List<T> all(View v, Class<T> c, List<T> out) {
		if (c.isInstance(v))
			out.add(c.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				all(((ViewGroup) v).getChildAt(i), c, out);
		return out;
	}
}
