/*
 * Drives the player popup service the way the app does, with Robolectric. Each test starts a video
 * through PlayerManegar or a tapped search result, then hands the queued service intent to
 * PlayerPopupService by hand. It finds the popup windows among the views that the WindowManager
 * shadow holds, and it presses notification buttons by routing media-button intents through
 * MediaButtonIntentReceiver. The service and the start counter are fields, so every later command
 * in a test reaches the same service with a new start id. Smaller tests cover signature
 * deciphering, the itag-to-quality mapping and an extractor that finds no known itag.
 */
package com.solvano.dailyvimosound;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.SeekBar;

import com.android.volley.NetworkDispatcher;
import com.belvoro.player.VideoViewEx13;
import com.data.brain.Extractor;
import com.data.brain.dischiper;
import com.data.brain.itemsdata;
import com.data.tools.utlstool;
import com.eo.adabters.HistroyDatabase;
import com.io.service.MediaButtonIntentReceiver;
import com.io.service.PlayerManegar;
import com.io.service.PlayerPopUp;
import com.io.service.PlayerPopupService;
import com.ui.video.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.stream.Collectors;

import loaders.GridLayoutFargment;

import static android.os.Looper.getMainLooper;
import static com.solvano.dailyvimosound.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing a result and the player controls: the popup service, its windows and notification. */
@RunWith(Host.Runner.class)
public class PlayerTest {
	private Application app;
	/**
	 * Built on the first runStartedService call and reused after that, so the popups of one test
	 * stack up in a single service; the first test builds it itself instead.
	 */
	private PlayerPopupService service;
	/**
	 * Pre-incremented before each start command, so the first command gets id 1 and each later one
	 * gets a new id.
	 */
	private int starts;

	@Before
	public void setUp() {
		Host.up();
		app = RuntimeEnvironment.getApplication();
	}

	// runs the service intent the app started last, creating the service the first time
	private void runStartedService() {
		// getNextStartedService removes the intent from the queue, so each call handles exactly
		// one start.
		Intent i = shadowOf(app).getNextStartedService();
		if (service == null)
			service = Robolectric.buildService(PlayerPopupService.class, i).create().get();
		// create() only runs onCreate, so the intent is delivered here even on the first call; the
		// idle then runs whatever the command posted to the main looper.
		service.onStartCommand(i, 0, ++starts);
		shadowOf(getMainLooper()).idle();
	}

	// the id played in a popup as a tapped result asks; the popup once it plays
	private PlayerPopUp play(String id) throws InterruptedException {
		// The object itself is not kept; the test relies only on the service intent the
		// constructor queues. "3gp" with 144 is the pair that
		// getQualityTellsContainerAndSizeByItag maps to itag 17.
		new PlayerManegar(app, id, "3gp", 144, 1);
		runStartedService();
		// The popup that was just opened is taken as the last entry of stackp.
		PlayerPopUp p = PlayerPopupService.stackp.get(PlayerPopupService.stackp.size() - 1);
		waitFor(() -> p.getPlayer().IsPlaying());
		return p;
	}

	private static List<View> popups() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		// Other windows the app adds are left out by keeping only the views that contain a
		// youtube_view.
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().stream().filter(v -> v.findViewById(R.id.youtube_view) != null)
				.collect(Collectors.toList());
	}

	private static WindowManager.LayoutParams window(PlayerPopUp p) {
		// The player's root view is the one added to the window, so its params carry the window's
		// x and y position.
		return (WindowManager.LayoutParams) p.getPlayer().getRootView().getLayoutParams();
	}

	// a notification button as the service builds it (Robolectric's PendingIntents share the
	// service's one mutable intent, so each button's own intent is built here), through the receiver
	private void notificationButton(int buttonId, int key) {
		// The button id goes in CMDNOTIF and a key-down event goes in EXTRA_KEY_EVENT, as the
		// notification would send them. The receiver is called directly, and whatever service
		// start it queues is then delivered.
		Intent i = new Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(new ComponentName(app, MediaButtonIntentReceiver.class))
				.putExtra(PlayerPopupService.CMDNOTIF, buttonId).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, key));
		new MediaButtonIntentReceiver().onReceive(app, i);
		runStartedService();
	}

	private static GridLayoutFargment searchPage(MainActivity a) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		// Position 1 of the pager is the Search page.
		return (GridLayoutFargment) pager.getAdapter().instantiateItem(pager, 1);
	}

	@Test
	public void tappedResultPlaysItsStreamInAPopupWithNotificationAndHistory() throws Exception {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		Toolbar bar = (Toolbar) a.findViewById(android.support.v7.appcompat.R.id.action_bar);
		((SearchView) MenuItemCompat.getActionView(bar.getMenu().findItem(R.id.menu_searc))).setQuery("guitar", true);
		// The "guitar" query is expected to give 8 rows.
		waitFor(() -> searchPage(a).mAdapter != null && searchPage(a).mAdapter.getCount() == 8);
		// row 1 is Hb7nR2vPq8E, whose stream map carries a scrambled s
		((GridView) searchPage(a).getView().findViewById(R.id.gridView)).performItemClick(null, 1, 1);

		// peek leaves the intent in the queue, so the buildService call below can still take it.
		Intent started = shadowOf(app).peekNextStartedService();
		assertEquals(PlayerPopupService.class.getName(), started.getComponent().getClassName());
		assertEquals("live", started.getStringExtra(PlayerPopupService.EXTRA_Mode));
		assertEquals("Hb7nR2vPq8E", started.getStringExtra(PlayerPopupService.EXTRA_IDVedio));
		// Deleting the database after the tap means the history row checked at the end can only
		// come from the popup.
		app.deleteDatabase("histroy.db"); // the tap's own row: the popup must write it again
		// startCommand delivers the intent that was passed to buildService, using the next start
		// id.
		service = Robolectric.buildService(PlayerPopupService.class, shadowOf(app).getNextStartedService()).create()
				.startCommand(0, ++starts).get();
		shadowOf(getMainLooper()).idle();

		assertEquals(1, popups().size());
		VideoViewEx13 player = (VideoViewEx13) popups().get(0).findViewById(R.id.youtube_view);
		waitFor(() -> player.IsPlaying());
		Uri stream = ((VideoView) player.getChildAt(0)).mUri();
		// itag=17 matches the 3gp and 144 pair of the quality test.
		assertTrue(stream.toString().startsWith("http://www.youtube.com/videoplayback?id=Hb7nR2vPq8E&itag=17&"));
		// The URI the view shows and the data source of the media player must be the same stream.
		assertEquals(DataSource.toDataSource(stream.toString()), shadowOf(player.getPlayer()).getDataSource());
		assertEquals(200, ((HttpURLConnection) new URL(stream.toString()).openConnection()).getResponseCode());
		// 1102 is the notification id the popup service posts under; the other tests read it as
		// well.
		assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1102));
		// Exactly one history row must match both the id and the title.
		waitFor(() -> DatabaseUtils.queryNumEntries(new HistroyDatabase(app).getReadableDatabase(), "history",
				"IdVedio=? and title=?", new String[] { "Hb7nR2vPq8E", "Easy Guitar Songs: Three Chords" }) == 1);
	}

	/**
	 * Splice steps drop leading characters, so the 62-character input comes out with 62 - 3 - 2 =
	 * 57 characters, the length of the expected string.
	 */
	@Test
	public void dischiperAppliesSwapReverseAndSpliceStepsOfThePlayerScript() {
		// the site's script: swap 23, reverse, splice 3, swap 47, reverse, splice 2
		assertEquals("cdefghijk6mnopqrstuvwayzABCDEFGHIJKLMNOPQRSTUVWXYZ012345l", dischiper.DecipherWithVersion(
				"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789", "vfl3Qx7Ka"));
	}

	@Test
	public void getQualityTellsContainerAndSizeByItag() {
		// Each case gives the itag, then the container and the height that getQuality must set.
		String[][] cases = { { "17", "3gp", "144" }, { "18", "mp4", "360" }, { "22", "mp4", "720" } };
		for (String[] c : cases) {
			itemsdata d = new itemsdata();
			d.DownloadUrl = "http://www.youtube.com/videoplayback?id=x&itag=" + c[0] + "&signature=y";
			// getQuality reads the itag from DownloadUrl and fills in Extention and hight_vedio.
			assertTrue(d.getQuality());
			assertEquals(c[1], d.Extention);
			assertEquals(Integer.parseInt(c[2]), d.hight_vedio);
		}
		itemsdata unknown = new itemsdata();
		unknown.DownloadUrl = "http://www.youtube.com/videoplayback?id=x&itag=160&signature=y";
		// itag 160 is not one of the mapped values, so getQuality returns false.
		assertFalse(unknown.getQuality());
	}

	@Test
	public void videoWithNoKnownItagGivesNoStreams() {
		// When the video info holds no itag the extractor knows, GenrateItems returns null rather
		// than an empty list.
		assertNull(new Extractor(app, "Uc8yT4wGd2N", "3gp", 144, null)
				.GenrateItems("http://www.youtube.com/get_video_info?video_id=Uc8yT4wGd2N"));
	}

	@Test
	public void controlsPlayPauseSeekFullScreenDragMinimizeAndRestore() throws Exception {
		PlayerPopUp p = play("gT4kQ9wLx2A");
		View root = p.getPlayer().getRootView();
		View playButton = root.findViewById(R.id.vv_play);
		playButton.performClick();
		assertFalse(p.getPlayer().getPlayer().isPlaying());
		playButton.performClick();
		assertTrue(p.getPlayer().getPlayer().isPlaying());
		// Notification button 1 with the play/pause key toggles playback the same way the
		// on-screen button does.
		notificationButton(1, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
		assertFalse(p.getPlayer().getPlayer().isPlaying());
		notificationButton(1, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
		assertTrue(p.getPlayer().getPlayer().isPlaying());

		// a touch half way along the seek bar's track
		SeekBar seek = (SeekBar) root.findViewById(R.id.vv_seek);
		// The left padding plus half of the track width gives the centre of the track. For
		// example, a width of 200 with padding of 10 on each side gives 10 + 90 = 100.
		float half = seek.getPaddingLeft() + (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()) / 2f;
		long t = SystemClock.uptimeMillis();
		seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, half, seek.getHeight() / 2f, 0));
		seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, half, seek.getHeight() / 2f, 0));
		shadowOf(getMainLooper()).idle(); // the seek completes
		int at = shadowOf(p.getPlayer().getPlayer()).getCurrentPositionRaw();
		// The seek must land within one second after half of Host.DURATION.
		assertTrue(at >= Host.DURATION / 2 && at < Host.DURATION / 2 + 1000);

		// full screen: the window is laid out larger, then at its popup size again
		int width = root.getWidth(), height = root.getHeight();
		// vv_full switches between full screen and the popup size.
		root.findViewById(R.id.vv_full).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(root.getWidth() > width && root.getHeight() > height);
		root.findViewById(R.id.vv_full).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(width, root.getWidth());
		assertEquals(height, root.getHeight());

		// a drag on the picture, between the control bars
		int x = window(p).x, y = window(p).y;
		// A down event at (150, 80) and a move to (180, 120) differ by 30 and 40, so the window
		// should move by that much.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 80, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 180, 120, 0));
		assertEquals(x + 30, window(p).x);
		assertEquals(y + 40, window(p).y);

		// minimize, then the notification's tap ("Data", RQS 1) brings the window back
		root.findViewById(R.id.vv_minimize).performClick();
		// Minimizing parks the window off screen at x = -10000.
		assertEquals(-10000, window(p).x);
		// The notification tap queues a service start, which is delivered below. The window must
		// come back at its dragged position and popup size, still playing.
		shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1102).contentIntent.send();
		shadowOf(getMainLooper()).idle();
		runStartedService();
		assertEquals(x + 30, window(p).x);
		assertEquals(y + 40, window(p).y);
		assertEquals(width, root.getWidth());
		assertEquals(height, root.getHeight());
		assertTrue(p.getPlayer().getPlayer().isPlaying());
	}

	@Test
	public void secondVideoTakesCommandsRingingPausesAllCloseEndsAll() throws Exception {
		PlayerPopUp first = play("gT4kQ9wLx2A");
		PlayerPopUp second = play("Zp1xW6cKt3M");
		assertEquals(2, popups().size());
		assertTrue(first.getPlayer().getPlayer().isPlaying());

		// Setting the ringing state reaches the service's call listener, which pauses every popup.
		shadowOf((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(first.getPlayer().getPlayer().isPlaying());
		assertFalse(second.getPlayer().getPlayer().isPlaying());

		// With two popups, play/pause resumes only the newer one.
		notificationButton(1, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
		assertTrue(second.getPlayer().getPlayer().isPlaying());
		assertFalse(first.getPlayer().getPlayer().isPlaying());

		// Button 3 with the stop key closes every window, releases both players and stops the
		// service.
		notificationButton(3, KeyEvent.KEYCODE_MEDIA_STOP);
		assertEquals(0, popups().size());
		assertNull(first.getPlayer().getPlayer());
		assertNull(second.getPlayer().getPlayer());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void listStartedMinimizedWaitsOffScreenForTheNotificationTap() throws Exception {
		List<itemsdata> s = utlstool.DownloadWebPagef("http://www.youtube.com/get_video_info?video_id=gT4kQ9wLx2A");
		// The final true starts the list minimized.
		new PlayerManegar(app, s, s.get(0), 0, 0, 0.5625, true);
		runStartedService();
		PlayerPopUp p = PlayerPopupService.stackp.get(0);
		assertEquals(-10000, window(p).x);
		shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1102).contentIntent.send();
		shadowOf(getMainLooper()).idle();
		runStartedService();
		// After the tap, the window is back on screen.
		assertTrue(window(p).x > -10000);
	}

	@Test
	public void repeatGoingFromRepeatOneToRepeatAllStopsLoopingTheItem() throws Exception {
		new PlayerManegar(app, OfflineAndStartsTest.PL, null, "mp4", 360, false);
		runStartedService();
		PlayerPopUp p = PlayerPopupService.stackp.get(0);
		waitFor(() -> p.getPlayer().IsPlaying());
		// Each press of button 0 moves the repeat mode on: first to repeat one, which loops, then
		// to repeat all, which does not.
		notificationButton(0, KeyEvent.KEYCODE_0); // repeat one
		assertTrue(p.getPlayer().getPlayer().isLooping());
		notificationButton(0, KeyEvent.KEYCODE_0); // repeat all
		assertFalse(p.getPlayer().getPlayer().isLooping());
	}

	@Test
	public void historyLookupOfAPlayedVideoLeavesNoRequestThreads() throws Exception {
		// NetworkDispatcher threads are counted before playing. Once the history row is written,
		// the count must fall back to that level.
		long before = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
		play("gT4kQ9wLx2A");
		waitFor(() -> DatabaseUtils.queryNumEntries(new HistroyDatabase(app).getReadableDatabase(), "history") == 1);
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count() <= before);
	}
}
