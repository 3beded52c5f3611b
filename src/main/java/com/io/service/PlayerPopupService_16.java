/*
 * Runs floating popup video players from a started service and keeps them in the foreground. Each
 * start intent carries one of two things. A playback command goes to the newest popup at the end
 * of the static stackp list. An EXTRA_Mode value builds a new PlayerPopUp and appends it there.
 * After that dispatch, onStartCommand calls play() and updateNotification(), so a foreground
 * notification with media buttons exists on every API level. Receivers registered in onCreate for
 * commands, screen on/off and phone calls act on the same stackp list. Popups report back through
 * the LiestenColseService callbacks, which either stop the service or restart it with a fresh
 * intent.
 */
package com.io.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.data.brain.itemsdata;
import com.solvano.dailyvimosound.R;
import com.solvano.tools.tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the popup callbacks, so each PlayerPopUp built here can call back into this service
 * once SetOnLiestenColseService(this) has been called on it.
 */
public class PlayerPopupService_16 extends Service implements
		PlayerPopUp.LiestenColseService {

	/**
	 * Notification built by updateNotificationPlay and posted under id 1103, apart from status,
	 * which uses id 1102.
	 */
	private Notification status2;
	/**
	 * Set to the running instance in onCreate so other code can reach the service statically;
	 * nothing in this class clears it.
	 */
	public static PlayerPopupService_16 pops;
	private View popupView;
	private WindowManager wmgr;
	private WindowManager.LayoutParams param;
	private WindowManager.LayoutParams paramprev;
	/**
	 * Popups handed over through OnStack; onnote takes them back off the end, last in first out.
	 */
	List<PlayerPopUp> stack;
	private GestureDetector gDetector;
	/**
	 * Every popup this service creates, in creation order. Commands always target the last
	 * element, so the newest popup is the one that reacts to next, previous, pause and repeat. It
	 * is static and is recreated empty in each onCreate.
	 */
	public static ArrayList<PlayerPopUp> stackp;
	Class<?> notf;
	private LockScreenReceiver mReceiver;
	/**
	 * Counts starts that opened a popup. play() adds one for every mode except note, and
	 * OnLastoneClose takes one off without going below zero.
	 */
	public static int count = 0;
	public static final String APOLLO_PACKAGE_NAME = "com.io.service";
	public static final String MUSIC_PACKAGE_NAME = "com.android.music";
	/**
	 * These broadcast action names share the APOLLO_PACKAGE_NAME prefix, so META_CHANGED resolves
	 * to com.io.service.metachanged.
	 */
	public static final String META_CHANGED = APOLLO_PACKAGE_NAME
			+ ".metachanged";
	public static final String QUEUE_CHANGED = APOLLO_PACKAGE_NAME
			+ ".queuechanged";
	public static final String PLAYSTATE_CHANGED = APOLLO_PACKAGE_NAME
			+ ".playstatechanged";
	public static final String PROGRESSBAR_CHANGED = APOLLO_PACKAGE_NAME
			+ ".progressbarchnaged";
	public static final String REFRESH_PROGRESSBAR = APOLLO_PACKAGE_NAME
			+ ".refreshprogessbar";

	/**
	 * The command receiver registered in onCreate listens for these actions. onStartCommand and
	 * mIntentReceiver also accept them as intent actions in place of the command extra.
	 */
	public static final String TOGGLEPAUSE_ACTION = "com.io.service.musicservicecommand.togglepause";

	public static final String CYCLEREPEAT_ACTION = "com.io.service.musicservicecommand.cyclerepeat";
	public static final String TOGGLESHUFFLE_ACTION = "com.io.service.musicservicecommand.toggleshuffle";
	/**
	 * Extra keys read from start intents. Some key strings differ from the constant names, for
	 * example EXTRA_Title is stored under EXTRA_SHUFFLE, so senders must use these constants
	 * rather than spelled-out keys.
	 */
	public static final String EXTRA_hight = "EXTRA_higt";
	public static final String EXTRA_res = "EXTRA_res";
	public static final String EXTRA_Title = "EXTRA_SHUFFLE";
	public static final String EXTRA_IDVedio = "EXTRA_PLAYLIST";
	public static final String EXTRA_MIM = "EXTRA_MIme";
	public static final String EXTRA_Prog = "EXTRA_prog";
	public static final String EXTRA_Mode = "EXTRA_BB";
	public static final String EXTRA_PlayList = "Playlist";
	public static final String SHUFFLEMODE_CHANGED = APOLLO_PACKAGE_NAME
			+ ".shufflemodechanged";
	public static final String REPEATMODE_CHANGED = APOLLO_PACKAGE_NAME
			+ ".repeatmodechanged";
	public static final String FAVORITE_CHANGED = APOLLO_PACKAGE_NAME
			+ ".favoritechanged";
	public static final String PAUSE_ACTION = "com.io.service.musicservicecommand.pause";
	public static final int PLAYBACKSERVICE_STATUS = 1;
	public static MediaPlayer mpManegar;
	/**
	 * Action under which command broadcasts arrive; the command itself travels in the CMDNAME
	 * extra and is compared with the CMD constants below.
	 */
	public static final String SERVICECMD = "com.io.service.musicservicecommand";
	public static final int NEXT = 2;
	public static final int LAST = 3;
	public static final String CMDNAME = "command";
	public static final String CMDNEXT = "next";
	public static final String CMDPREVIOUS = "previous";
	public static final String CMDSTOP = "stop";
	public static final String CMDPAUSE = "pause";
	public static final String CMDPLAY = "play";
	/**
	 * Extra holding the notification button id. updateNotification tags its buttons 1 play/pause,
	 * 2 next, 20 repeat, 4 previous and 3 collapse, and the stop command closes everything only
	 * for id 3.
	 */
	public static final String CMDNOTIF = "buttonId";
	public static final String CMDCYCLEREPEAT = "cyclerepeat";
	public static final String CMDTOGGLESHUFFLE = "toggleshuffle";
	public static final String CMDTOGGLEFAVORITE = "togglefavorite";
	public static final String CMDTOGGLEPAUSE = "togglepause";
	public static final String PREVIOUS_ACTION = "com.io.service.musicservicecommand.previous";
	public static final String NEXT_ACTION = "com.io.service.musicservicecommand.next";
	/**
	 * Repeat states that rep cycles through, from 0 to 1 to 2 and back to 0.
	 */
	public static final int REPEAT_NONE = 0;
	public static final int REPEAT_CURRENT = 1;
	public static final int REPEAT_ALL = 2;

	public static final int SHUFFLE_NONE = 0;
	public static final int SHUFFLE_NORMAL = 1;
	public static final int SHUFFLE_AUTO = 2;
	public static final int NOW = 1;
	private static final int SERVER_DIED = 3;
	private static final int FADEDOWN = 5;
	private static final int FADEUP = 6;
	private static final int TRACK_WENT_TO_NEXT = 7;
	private static final int RELEASE_WAKELOCK = 2;
	private static final int TRACK_ENDED = 1;
	private static final int FOCUSCHANGE = 4;
	private boolean mPausedByTransientLossOfFocus;
	/**
	 * Flipped on each toggle-pause start command and used to choose the drawable of the
	 * notification's play button.
	 */
	public boolean mIsSupposedToBePlaying;
	/**
	 * The Jelly Bean and later notification built by updateNotification; the toggle-pause path
	 * edits its views in place and reposts it.
	 */
	private Notification status;

	private static final int MAX_HISTORY_SIZE = 100;
	/**
	 * Current repeat state, one of the REPEAT constants, advanced by the cycle-repeat command.
	 */
	private int rep;
	/**
	 * Looping flag for non-playlist popups, flipped by the same cycle-repeat command that advances
	 * rep.
	 */
	private boolean repeet;
	String Video_ID;



	private String url;
	/**
	 * True when the last start intent carried one of the playlist modes, or when loadbitmap set
	 * it. It decides how repeat behaves and which buttons the notification shows.
	 */
	private boolean isplaylist = false;
	/**
	 * Text placed in the notification's artist field; it is empty after onCreate until loadbitmap
	 * sets it.
	 */
	private String title;
	/**
	 * Shown in the notification when non-null; otherwise the launcher icon is used.
	 */
	Bitmap albumArt;
	boolean isfull = false;
	

	/**
	 * Pauses popups during phone calls; started in onCreate and stopped in onDestroy.
	 */
	private CallHelper callHelper;
	private NotifyServiceReceiver notifyServiceReceiver;


	/**
	 * Handles one start intent in two stages. First it acts on a playback command from the CMDNAME
	 * extra or the intent action; when none matches, it builds a popup for the EXTRA_Mode value.
	 * Then it refreshes the foreground notification. Only two paths return before that refresh:
	 * toggle pause with an existing notification, and stop with button 3. START_NOT_STICKY means
	 * the system does not recreate the service after killing it.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The mode is kept in extraMode so play() can skip counting note starts.
		extraMode = intent.getStringExtra(EXTRA_Mode);
		if (extraMode != null) {
			// Playlist, Playlistr and Playlistrr all mark a playlist. Any other non-null mode
			// clears the flag, while a missing mode leaves the previous value in place.
			if (intent.getStringExtra(EXTRA_Mode).equals("Playlist")
					|| intent.getStringExtra(EXTRA_Mode).equals("Playlistr")
					|| intent.getStringExtra(EXTRA_Mode).equals("Playlistrr")) {
				isplaylist = true;
			} else
				isplaylist = false;
		}
		if (intent != null) {
			final String action = intent.getAction();
			final String cmd = intent.getStringExtra(CMDNAME);
			// Next goes only to the newest popup; with no popups nothing happens.
			if (CMDNEXT.equals(cmd) || NEXT_ACTION.equals(action)) {
				if (stackp.size() > 0) {
					stackp.get(stackp.size() - 1).getPlayer().NextTrack();
				}
			} else if (CMDPREVIOUS.equals(cmd) || PREVIOUS_ACTION.equals(action)) {
				if (stackp.size() > 0) {
					stackp.get(stackp.size() - 1).getPlayer().PerviousTrack();
				}
			} else if (CMDTOGGLEPAUSE.equals(cmd)
					|| TOGGLEPAUSE_ACTION.equals(action)) {
				// The toggle is handled here only from Jelly Bean on, where the custom
				// notification with a play button exists. On older levels the command falls
				// through to play() and updateNotification().
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					// When tools.backplayss reports true the player is not toggled, but the flag
					// and the notification icon below still flip.
					if (!tools.backplayss(getApplicationContext())) {
						if (stackp.size() > 0) {
							stackp.get(stackp.size() - 1).getPlayer()
									.Playpuaseupdatde();
						}
					}

					if (mIsSupposedToBePlaying) {
						mIsSupposedToBePlaying = false;
					} else {
						mIsSupposedToBePlaying = true;
					}
					// stopForeground(false) leaves the notification visible while foreground is
					// dropped; startForeground below restores it with the updated icon.
					stopForeground(false);


					// status is null until updateNotification has run once; in that case the code
					// falls through to the full refresh after the branch chain.
					if (status != null) {

						status.contentView.setImageViewResource(
								R.id.status_bar_play,
								mIsSupposedToBePlaying ? R.drawable.holo_dark_play
										: R.drawable.holo_dark_pause);
						status.bigContentView
								.setImageViewResource(
										R.id.status_bar_play,
										mIsSupposedToBePlaying ? R.drawable.holo_dark_play
												: R.drawable.holo_dark_pause);

						final NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						// Reposting under 1102, the id updateNotification uses, replaces the
						// existing notification instead of adding another.
						mManager.notify(1102, status);
						startForeground(1102, status);
						// Returning here skips play() and updateNotification() at the end of the
						// method, so the notification edited above is what stays shown.
						return START_NOT_STICKY;
					}
				}
			} else if (CMDPAUSE.equals(cmd) || PAUSE_ACTION.equals(action)) {

				if (stackp.size() > 0) {
					stackp.get(stackp.size() - 1).getPlayer().Puase();
				}
			} else if (CMDPLAY.equals(cmd)) {

				if (stackp.size() > 0) {
					// Play calls start() on the object returned by getPlayer() of the newest
					// popup's player, one level below the wrapper that the other commands use.
					stackp.get(stackp.size() - 1).getPlayer().getPlayer().start();
				}
			} else if (CMDSTOP.equals(cmd)) {
				// Stop only acts for button id 3, the collapse button's id; any other id falls
				// through to the notification refresh.
				final int button_id = intent.getIntExtra(CMDNOTIF, 0);
				if (button_id == 3) {
					stopForeground(true);
					// Every popup, not just the newest, is closed before the service stops itself.
					for (int i = 0; i < stackp.size(); i++) {
						stackp.get(i).OnCloseMenaul();
					}
					
					stopSelf();

					return START_NOT_STICKY;
				}
			} else if (CMDTOGGLEFAVORITE.equals(cmd)) {

			} else if (CMDCYCLEREPEAT.equals(cmd)
					|| CYCLEREPEAT_ACTION.equals(action)) {

				// Both repeat states move together: repeet flips and rep advances 0→1→2→0.
				// Starting from rep 2 and repeet true, one press gives rep 0 and repeet false.
				repeet = !repeet;
				if (rep < REPEAT_ALL)
					rep++;
				else
					rep = REPEAT_NONE;
				// A playlist uses the three-state rep. REPEAT_ALL loops the list, REPEAT_CURRENT
				// loops one track, and REPEAT_NONE does neither. The two looping setters are never
				// both turned on.
				if (isplaylist) {
					if (rep == REPEAT_ALL) {
						if (stackp.size() > 0) {
							stackp.get(stackp.size() - 1).getPlayer()
									.Setlooping(false);
							stackp.get(stackp.size() - 1).getPlayer()
									.Setloopingplaylist(true);
						}
					} else if (rep == REPEAT_NONE) {
						if (stackp.size() > 0) {
							stackp.get(stackp.size() - 1).getPlayer()
									.Setlooping(false);
							stackp.get(stackp.size() - 1).getPlayer()
									.Setloopingplaylist(false);
						}
					} else if (rep == REPEAT_CURRENT) {
						if (stackp.size() > 0) {
							stackp.get(stackp.size() - 1).getPlayer()
									.Setloopingplaylist(false);
							stackp.get(stackp.size() - 1).getPlayer()
									.Setlooping(true);
						}

					}

				} else {
					// Single videos use only the repeet flag as their looping switch.
					if (stackp.size() > 0) {
						stackp.get(stackp.size() - 1).getPlayer()
								.Setlooping(repeet);
					}
				}

			} else if (CMDTOGGLESHUFFLE.equals(cmd)
					|| TOGGLESHUFFLE_ACTION.equals(action)) {

			} else {
				// No command matched, so the intent is taken as a request to open or restore a
				// popup, and the mode string picks the builder. The urlex and liveex modes reuse
				// showUrlPopup and showLivePopup, which check the mode again to pick a different
				// constructor.
				if (intent.getStringExtra(EXTRA_Mode).equals("url")) {
					showUrlPopup(intent);
				} else if (intent.getStringExtra(EXTRA_Mode).equals("note")) {
					// note builds no popup; onnote brings back the most recent popup handed over
					// through OnStack.
					onnote();
				} else if (intent.getStringExtra(EXTRA_Mode).equals("live")) {
					showLivePopup(intent);
				} else if (intent.getStringExtra(EXTRA_Mode)
						.equals("Playlist")) {
					showPlaylistPopup(intent);

				} else if (intent.getStringExtra(EXTRA_Mode).equals(
						"Playlistr")) {

					resumePlaylistPopupSharingPlayer(intent);

				} else if (intent.getStringExtra(EXTRA_Mode).equals(
						"Playlistrr")) {
					resumePlaylistPopup(intent);
				} else if (intent.getStringExtra(EXTRA_Mode).equals("urlr")) {

					resumeUrlPopup(intent);
				} else if (intent.getStringExtra(EXTRA_Mode).equals("urlur")) {

					resumeUrlPopupSharingPlayer(intent);
				} else if (intent.getStringExtra(EXTRA_Mode).equals("Path1")
						|| intent.getStringExtra(EXTRA_Mode).equals("Path2")) {

					showFilePopup(intent);
				} else if (intent.getStringExtra(EXTRA_Mode).equals("urlex")) {

					showUrlPopup(intent);
				} else if (intent.getStringExtra(EXTRA_Mode).equals("liveex")) {

					showLivePopup(intent);
				}
			}
		}
		// Runs after every path that did not return early, including ordinary commands such as
		// next and pause, so the notification is rebuilt each time.
		play();
		updateNotification(this.title, "Malo Player",
				"");
		return START_NOT_STICKY;
	}

	/**
	 * Registers three receivers and starts call monitoring before any start intent arrives, and
	 * creates the two popup lists that every handler reads. Because stackp is static, a new
	 * service instance replaces the list and drops its references to popups from an earlier
	 * instance.
	 */
	@Override
	public void onCreate() {
		pops = this;

		notifyServiceReceiver = new NotifyServiceReceiver();
		final IntentFilter commandFilter = new IntentFilter();
		// Command broadcasts reach mIntentReceiver through the generic command action, media
		// button events and each specific action.
		commandFilter.addAction(SERVICECMD);
		commandFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
		commandFilter.addAction(TOGGLEPAUSE_ACTION);
		commandFilter.addAction(PAUSE_ACTION);
		commandFilter.addAction(NEXT_ACTION);
		commandFilter.addAction(PREVIOUS_ACTION);
		commandFilter.addAction(CYCLEREPEAT_ACTION);
		commandFilter.addAction(TOGGLESHUFFLE_ACTION);
		registerReceiver(mIntentReceiver, commandFilter);

		final IntentFilter intentFilter = new IntentFilter();
		// Broadcasts with action Data, which the notification's content intent sends, go to
		// notifyServiceReceiver.
		intentFilter.addAction("Data");
		registerReceiver(notifyServiceReceiver, intentFilter);

		stack = new ArrayList<PlayerPopUp>();
		stackp = new ArrayList<PlayerPopUp>();
		this.title = "";

		callHelper = new CallHelper(this);
		callHelper.start();

		mReceiver = new LockScreenReceiver();
		final IntentFilter filt = new IntentFilter();

		intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		intentFilter.addAction(Intent.ACTION_USER_PRESENT);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		// Only screen on and screen off are delivered to LockScreenReceiver, through stateFilter.
		final IntentFilter stateFilter = new IntentFilter(
				Intent.ACTION_SCREEN_ON);
		stateFilter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(mReceiver, stateFilter);

		super.onCreate();
	}

	/**
	 * Builds a popup for a video id and appends it to stackp, restoring the playback position from
	 * EXTRA_Prog (default 0). urlex also passes the EXTRA_MIM value to the constructor. Both
	 * branches size the popup from tools.getAspectpop; element 0 is cast to Integer and element 1
	 * to Double, so any other array layout throws ClassCastException.
	 */
	public void showUrlPopup(Intent intent) {
		// act is the context that LockScreenReceiver and updateNotification pass to
		// tools.backplayss. It stays null until one of these popup builders or setVideoId runs.
		act = getApplicationContext();
		String idvedio = intent.getStringExtra(EXTRA_IDVedio);
		String mim = intent.getStringExtra(EXTRA_MIM);
		String tit = intent.getStringExtra(EXTRA_Title);
		Video_ID = idvedio;
		if (intent.getStringExtra(EXTRA_Mode).equals("urlex")) {
			PlayerPopUp pop2 = new PlayerPopUp(getApplicationContext(),
					idvedio, tit, mim, (Integer) tools.getAspectpop(this)[0],
					(Double) tools.getAspectpop(this)[1]);

			int prog = intent.getIntExtra(EXTRA_Prog, 0);
			pop2.Setprogress(prog);
			pop2.SetOnLiestenColseService(this);
			stackp.add(pop2);
		} else {
			PlayerPopUp pop2 = new PlayerPopUp(getApplicationContext(),
					idvedio, tit, (Integer) tools.getAspectpop(this)[0],
					(Double) tools.getAspectpop(this)[1]);

			int prog = intent.getIntExtra(EXTRA_Prog, 0);
			pop2.SetOnLiestenColseService(this);
			pop2.Setprogress(prog);
			stackp.add(pop2);
		}

	}

	private Context act;

	/**
	 * Builds a live-stream popup. liveex uses the constructor with a true flag; other modes pass
	 * EXTRA_res and the EXTRA_hight value, which defaults to 240 when absent.
	 */
	public void showLivePopup(Intent intent) {
		act = getApplicationContext();
		String idvedio = intent.getStringExtra(EXTRA_IDVedio);
		Video_ID = idvedio;

		if (intent.getStringExtra(EXTRA_Mode).equals("liveex")) {
			PlayerPopUp pop2 = new PlayerPopUp(getApplicationContext(),
					idvedio, true, (Integer) tools.getAspectpop(this)[0],
					(Double) tools.getAspectpop(this)[1]);

			pop2.SetOnLiestenColseService(this);
			stackp.add(pop2);
		} else {
			PlayerPopUp pop2 = new PlayerPopUp(getApplicationContext(),
					idvedio, intent.getStringExtra(EXTRA_res), intent
							.getIntExtra(EXTRA_hight, 240),
					(Integer) tools.getAspectpop(this)[0], (Double) tools
							.getAspectpop(this)[1]);
			pop2.SetOnLiestenColseService(this);
			stackp.add(pop2);
		}

	}

	/**
	 * Restores a playlist popup from the state a minimized popup put into the intent: position
	 * pos, list data Array and urls, current item urlv, playback time, and the size values Moder
	 * and ratio. It hands over tools.mMediaPlayer and tools.mUri, so the new popup gets the
	 * existing player and URI as well as the saved state. resumePlaylistPopup differs only in
	 * leaving them out.
	 */
	public void resumePlaylistPopupSharingPlayer(Intent intent) {
		act = getApplicationContext();
		int pos = intent.getIntExtra("pos", 0);
		itemsdata urlb = intent.getParcelableExtra("urlv");
		int time = intent.getIntExtra("time", 0);
		boolean hide = intent.getBooleanExtra("hide", false);
		final String Idv = intent.getStringExtra("idpl");
		final String acc = intent.getStringExtra("acc");
		// Missing extras default to 0, so ratio 0.0 and time 0 reach the constructor when the
		// sender omitted them.
		final double ratio = intent.getDoubleExtra("ratio", 0);
		int Moder = intent.getIntExtra("Moder", 0);
		// These casts are unchecked; the extras must have been put as serializable lists of these
		// types, as OnLastoneMinimize does for urls.
		final ArrayList<HashMap<String, String>> Array = (ArrayList<HashMap<String, String>>) intent
				.getSerializableExtra("Array");
		final List<itemsdata> urls = (List<itemsdata>) intent
				.getSerializableExtra("urls");
		PlayerPopUp pop2 = new PlayerPopUp(getApplicationContext(), Idv, acc,
				pos, Array, urls, urlb, time, Moder, ratio, tools.mMediaPlayer,
				tools.mUri);
		pop2.SetOnLiestenColseService(this);
		stackp.add(pop2);
	}

	public void resumePlaylistPopup(Intent i) {
		act = getApplicationContext();
		int pos = i.getIntExtra("pos", 0);
		itemsdata urlb = i.getParcelableExtra("urlv");
		int time = i.getIntExtra("time", 0);
		boolean hide = i.getBooleanExtra("hide", false);
		final String Idv = i.getStringExtra("idpl");
		final String acc = i.getStringExtra("acc");
		final double ratio = i.getDoubleExtra("ratio", 0);
		int Moder = i.getIntExtra("Moder", 0);
		final ArrayList<HashMap<String, String>> Array = (ArrayList<HashMap<String, String>>) i
				.getSerializableExtra("Array");
		final List<itemsdata> urls = (List<itemsdata>) i
				.getSerializableExtra("urls");
		PlayerPopUp pop2 = new PlayerPopUp(getApplicationContext(), Idv, acc,
				pos, Array, urls, urlb, time, Moder, ratio);
		pop2.SetOnLiestenColseService(this);

		stackp.add(pop2);
	}

	/**
	 * Opens a new playlist popup from EXTRA_IDVedio, the acc extra and the built flag. EXTRA_hight
	 * defaults to 240 when absent.
	 */
	public void showPlaylistPopup(Intent intent) {
		act = getApplicationContext();
		final String idvedio = intent.getStringExtra(EXTRA_IDVedio);
		final String acc = intent.getStringExtra("acc");
		final boolean built = intent.getBooleanExtra("built", false);
		Video_ID = idvedio;
		PlayerPopUp pop2 = new PlayerPopUp(getApplicationContext(), idvedio,
				intent.getStringExtra(EXTRA_res), intent.getIntExtra(EXTRA_hight,
						240), built, acc);
		pop2.SetOnLiestenColseService(this);
		stackp.add(pop2);
	}

	/**
	 * Stores the id and sets act, which gives tools.backplayss a context even if no popup builder
	 * has run.
	 */
	public void setVideoId(String idvideo) {
		act = getApplicationContext();
		Video_ID = idvideo;
	
	}

	/**
	 * Returned from onBind, so clients in the same process can call this service directly and read
	 * the static mpManegar.
	 */
	public class LocalBinder extends Binder {
		public PlayerPopupService_16 getServerInstance() {
			return PlayerPopupService_16.this;
		}

		public MediaPlayer mpManegar() {
			return mpManegar;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onDestroy() {
		// All cleanup shares one try, so the first step that throws skips the steps after it, and
		// the exception is only printed. stop() runs outside the try, so foreground is dropped
		// either way.
		try {
			callHelper.stop();
			unregisterReceiver(mReceiver);
			unregisterReceiver(notifyServiceReceiver);
			unregisterReceiver(mIntentReceiver);
			wmgr.removeView(popupView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// remove this from foreground
		stop();
	}
	/**
	 * Launches the activity that the package manager reports as this package's launch entry point.
	 */
	private void startMainActivity(Context context) throws PackageManager.NameNotFoundException {
		  Intent intent=null;
		  PackageManager pm =context.getPackageManager();
		  
		    intent=pm.getLaunchIntentForPackage(context.getPackageName());
		    context.startActivity(intent);
		 
		}

	/**
	 * Every bind gets the same LocalBinder instance.
	 */
	@Override
	public IBinder onBind(final Intent intent) {
		return mBinder;
	}

	IBinder mBinder = new LocalBinder();

	/**
	 * Set by play() and playNew(), cleared by stop().
	 */
	private boolean isPlaying;
	private String extraMode;

	/**
	 * Start this service in foreground 
	 */
	private void play() {

		Log.w(this.getClass().getName(), "Got to play()!");
		isPlaying = true;

		// Every start that reaches this point, other than note mode, adds one to count, and
		// OnLastoneClose removes one. A null extraMode adds nothing.
		if (extraMode != null) {
			if (!extraMode.equals("note")) {
				count++;
			}
		}
		// This legacy notification uses id 1102 and goes foreground only below Jelly Bean. From
		// Jelly Bean on, updateNotification posts the custom notification under the same id.
		Notification note = new Notification(
				com.belvoro.player.R.drawable.ic_launcher, "Malo Player ",
				System.currentTimeMillis());
		Intent notificationIntent = new Intent().setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Intent intent = new Intent();
		// Tapping the notification broadcasts action Data with RQS 1 to notifyServiceReceiver.
		// FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent.
		intent.setAction("Data");
		intent.putExtra("RQS", 1);
		PendingIntent pi = PendingIntent.getBroadcast(
				PlayerPopupService_16.this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		note.setLatestEventInfo(this, "Malo Player", "Pop-up Player Mode", pi);
		note.flags |= Notification.FLAG_NO_CLEAR;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			startForeground(1102, note); // Start service in foreground
		}}
	/**
	 * Below Jelly Bean this stands in for updateNotificationPlay: a plain notification under id
	 * 1103 that shows ArtistName and sends RQS 2. FLAG_CANCEL_CURRENT cancels any existing
	 * matching PendingIntent, and that includes the one play() builds, which has the same request
	 * code 0 and action Data.
	 */
	public void playNew(String ArtistName) {
		Log.w(this.getClass().getName(), "Got to play()!");
		isPlaying = true;

		if (extraMode != null) {
			if (!extraMode.equals("note")) {
				count++;
			}
		}
		Notification note = new Notification(
				com.belvoro.player.R.drawable.ic_launcher, "Background ",
				System.currentTimeMillis());
		final Intent notificationIntent = new Intent().setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Intent intent = new Intent();
		intent.setAction("Data");
		intent.putExtra("RQS", 2);
		PendingIntent pi = PendingIntent.getBroadcast(
				PlayerPopupService_16.this, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		note.setLatestEventInfo(this, "Malo Player", ArtistName, pi);
		note.flags |= Notification.FLAG_NO_CLEAR;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			startForeground(1103, note); // Start service in foreground
		}
	}

	/**
	 * Removes the foreground state together with its notification; called from onDestroy.
	 */
	private void stop() {
		Log.w(this.getClass().getName(), "Got to stop()!");
		isPlaying = false;
		stopForeground(true);
	}
	/**
	 * Called by a popup when the last one closes. With full true and tools.getSavepos true, the
	 * window position and size x, y, w, h are saved for the next popup. count drops by one but not
	 * below zero: 2 becomes 1, while 1 or 0 becomes 0.
	 */
	@Override
	public void OnLastoneClose(int x, int y, int w, int h, boolean full) {
		Log.d("count", count + "");
		if (full) {
			if(tools.getSavepos(this))
			tools.Savepospopup(this, x, y, w, h);
		}
		// stopSelf only asks the system to stop; onDestroy runs later and unregisters the
		// receivers.
		stopSelf();
		if (count - 1 < 1)
			count = 0;
		else
			count--;


	}

	/**
	 * Restores a single-video popup after a minimize from urls, the current item urlv, time,
	 * Moder, ratio and hide. It does nothing unless the mode is exactly urlr.
	 */
	public void resumeUrlPopup(Intent intent) {
		act = getApplicationContext();
		if (intent.getStringExtra(EXTRA_Mode).equals("urlr")) {
			itemsdata urlv = intent.getParcelableExtra("urlv");
			int time = intent.getIntExtra("time", 0);
			boolean hide = intent.getBooleanExtra("hide", false);
			final double ratio = intent.getDoubleExtra("ratio", 0);
			int Moder = intent.getIntExtra("Moder", 0);

			final List<itemsdata> urls = (List<itemsdata>) intent
					.getSerializableExtra("urls");
			PlayerPopUp pop2 = new PlayerPopUp(getApplicationContext(), urls,
					urlv, time, Moder, ratio, hide);
			pop2.SetOnLiestenColseService(this);

			stackp.add(pop2);
		}

	}

	/**
	 * The same restore for mode urlur, but it hands over tools.mMediaPlayer and tools.mUri and
	 * does not pass hide.
	 */
	public void resumeUrlPopupSharingPlayer(Intent i) {

		act = getApplicationContext();
		if (i.getStringExtra(EXTRA_Mode).equals("urlur")) {
			itemsdata urlb = i.getParcelableExtra("urlv");
			int time = i.getIntExtra("time", 0);
			boolean hide = i.getBooleanExtra("hide", false);

			final double ratio = i.getDoubleExtra("ratio", 0);
			int Moder = i.getIntExtra("Moder", 0);
			final List<itemsdata> urls = (List<itemsdata>) i
					.getSerializableExtra("urls");
			PlayerPopUp pop2 = new PlayerPopUp(getApplicationContext(), urls,
					urlb, time, Moder, ratio, tools.mMediaPlayer, tools.mUri);
			pop2.SetOnLiestenColseService(this);
			stackp.add(pop2);
		}

	}

	/**
	 * Opens a popup for a local file. Path2 builds from the url field, which OnLastoneMinimizePath
	 * sets before it restarts the service, together with tit, mim, Moder, ratio and time. Path1
	 * builds from the path extra. Both restore EXTRA_Prog, default 0.
	 */
	public void showFilePopup(Intent intent) {

		act = getApplicationContext();
		String urlb = intent.getStringExtra("path");
		int time = intent.getIntExtra("time", 0);
		String tit = intent.getStringExtra("tit");
		final double ratio = intent.getDoubleExtra("ratio", 0);
		int Moder = intent.getIntExtra("Moder", 0);
		String mim = intent.getStringExtra("mim");
		if (intent.getStringExtra(EXTRA_Mode).equals("Path2")) {
			PlayerPopUp pop2 = new PlayerPopUp(PlayerPopupService_16.this, url,
					tit, mim, Moder, ratio, time);

			int prog = intent.getIntExtra(EXTRA_Prog, 0);
			pop2.Setprogress(prog);
			pop2.SetOnLiestenColseService(this);
			stackp.add(pop2);
		} else {
			url = "mnt/sdcard/Big Buck Bunny animation (1080p HD).3gp";
			PlayerPopUp pop2 = new PlayerPopUp(getApplicationContext(), urlb,
					tit, Moder, ratio, time, true);
			int prog = intent.getIntExtra(EXTRA_Prog, 0);
			pop2.Setprogress(prog);
			pop2.SetOnLiestenColseService(this);
			stackp.add(pop2);
		}
	}

	/**
	 * Called when a file popup is minimized. It stores the path in url and starts this service
	 * again with the caller's mode and playback state, so onStartCommand routes it to
	 * showFilePopup when the mode is Path1 or Path2.
	 */
	@Override
	public void OnLastoneMinimizePath(String urlb, String tit, int time,
			String mim, String Mode, int Moder, double ratio) {
		final Intent i = new Intent(this, PlayerPopupService_16.class);
		final itemsdata urlv = new itemsdata();
		urlv.DownloadUrl = urlb;
		url = urlb;
		i.putExtra(EXTRA_Mode, Mode);
		i.putExtra("Moder", Moder);
		i.putExtra("ratio", ratio);
		i.putExtra("path", urlb);
		i.putExtra("tit", tit);
		i.putExtra("mim", mim);
		i.putExtra("time", time);
		startService(i);
	}

	/**
	 * Restarts this service with the popup's state, and the caller's mode picks the resume builder
	 * in onStartCommand; for example, urlr leads to resumeUrlPopup. urls must be Serializable at
	 * runtime because of the cast.
	 */
	@Override
	public void OnLastoneMinimize(List<itemsdata> urls, itemsdata urlv,
			int time, String mode, int Moder, double ratio) {

		final Intent i = new Intent(this, PlayerPopupService_16.class);
		i.putExtra(EXTRA_Mode, mode);
		i.putExtra("urls", (Serializable) urls);
		i.putExtra("urlv", urlv);
		i.putExtra("Moder", Moder);
		i.putExtra("ratio", ratio);
		i.putExtra("time", time);
		startService(i);

	}

	/**
	 * Keeps a popup so that onnote can bring it back later.
	 */
	@Override
	public void OnStack(PlayerPopUp pop) {
		stack.add(pop);
	}

	/**
	 * Asks the runtime for a garbage collection after the framework handles low memory; the VM is
	 * free to ignore the request.
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Runtime.getRuntime().gc();

	}

	/**
	 * Pauses popups when the screen turns off, for each popup where tools.backplayss(act) reports
	 * true. Exceptions from one popup are swallowed so the others are still paused. Screen-on
	 * events change nothing.
	 */
	public class LockScreenReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (stackp.size() > 0 && !Intent.ACTION_SCREEN_ON.equals(action)) {
				for (int i = 0; i < stackp.size(); i++) {
					try {
						if (tools.backplayss(act)) {
							stackp.get(i).getPlayer().Puase();
						}
					} catch (Exception e) {

					}
				}
			}
			if (Intent.ACTION_USER_PRESENT.equals(action)) {

			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {

				if (stackp.size() > 0) {
					for (int i = 0; i < stackp.size(); i++) {
						try {
							if (tools.backplayss(act)) {
								stackp.get(i).getPlayer().Puase();
							}
						} catch (Exception e) {

						}
					}
				}
			} else if (Intent.ACTION_SCREEN_ON.equals(action)) {

				if (stackp.size() > 0) {
					for (int i = 0; i < stackp.size(); i++) {
					}
				}

			}

		}
	}

	/**
	 * Takes the most recent popup off stack and calls returnShow on it; an empty stack leaves
	 * nothing to do.
	 */
	public void onnote() {
		if (stack.size() > 0) {
			PlayerPopUp pop = stack.get(stack.size() - 1);
			pop.returnShow();
			stack.remove(stack.size() - 1);
		}

	}

	/**
	 * Pauses every popup when a call rings or an outgoing call starts. On return to idle it
	 * resumes the newest popup, but only if that popup was playing when the call began. start()
	 * must run before stop(), since stop() uses the TelephonyManager that start() looks up.
	 */
	public class CallHelper {

		private TelephonyManager tm;
		private CallStateListener callStateListener;
		private OutgoingReceiver outgoingReceiver;
		private Context ctx;
		// whether the newest popup was playing when the call paused it
		private boolean resume;

		public CallHelper(Context ctx) {
			this.ctx = ctx;
			callStateListener = new CallStateListener();
			outgoingReceiver = new OutgoingReceiver();
		}

		public void start() {
			tm = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			IntentFilter intentFilter = new IntentFilter(
					Intent.ACTION_NEW_OUTGOING_CALL);
			ctx.registerReceiver(outgoingReceiver, intentFilter);
		}

		public void stop() {
			tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
			ctx.unregisterReceiver(outgoingReceiver);
		}

		private class CallStateListener extends PhoneStateListener {

			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				switch (state) {
				case TelephonyManager.CALL_STATE_RINGING:
					// resume records whether the newest popup was playing before all popups are
					// paused, and it stays set through the off-hook state.
					resume = stackp.size() > 0 && stackp.get(stackp.size() - 1).getPlayer().IsPlaying();
					if (stackp.size() > 0) {
						for (int i = 0; i < stackp.size(); i++) {
							try {
								stackp.get(i).getPlayer().Puase();
							} catch (Exception e) {

							}
						}
					}

					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					// Only the newest popup is restarted, and only if it was playing at ring time.
					// resume is then cleared so later idle events do nothing.
					if (stackp.size() > 0 && resume) {

						stackp.get(stackp.size() - 1).getPlayer()
								.Playpuaseupdatde();

					}
					resume = false;

					break;

				}

			}

		}

		/**
		 * Outgoing calls take the same steps as ringing; the idle state of CallStateListener later
		 * decides whether to resume.
		 */
		public class OutgoingReceiver extends BroadcastReceiver {

			@Override
			public void onReceive(Context context, Intent intent) {
				resume = stackp.size() > 0 && stackp.get(stackp.size() - 1).getPlayer().IsPlaying();
				if (stackp.size() > 0) {
					for (int i = 0; i < stackp.size(); i++) {
						try {
							stackp.get(i).getPlayer().Puase();
						} catch (Exception e) {

						}
					}
					return;
				}

			}

		}

	}

	/**
	 * Stores the title shown in the notification and the playlist flag; the next
	 * updateNotification call reads both.
	 */
	public void loadbitmap(String idvideo, String titles, boolean isplay) {
		this.title = titles;
		this.isplaylist = isplay;
	}

	/**
	 * Builds collapsed and expanded RemoteViews for the media notification. From Jelly Bean on, it
	 * posts them in the foreground under id 1102 and keeps the result in status. Each button gets
	 * a broadcast to MediaButtonIntentReceiver carrying a key event and a CMDNOTIF id. One Intent
	 * object serves every button, so each PendingIntent gets its own request code (1, 2, 20, 4,
	 * 3); extras take no part in PendingIntent matching, so a shared code would let
	 * FLAG_UPDATE_CURRENT overwrite another button's extras.
	 */
	private void updateNotification(String ArtistName, String TrackName,
			String AlbumName) {
		final RemoteViews views = new RemoteViews(getPackageName(),
				R.layout.status_bar);
		final RemoteViews bigViews = new RemoteViews(getPackageName(),
				R.layout.status_bar_expanded);
		// Update the album art
		if (albumArt != null) {
			// With art, the small icon is hidden and the art is shown; without it, the icon view
			// comes back and the art view gets the launcher image.
			views.setViewVisibility(R.id.status_bar_icon, View.GONE);
			views.setViewVisibility(R.id.status_bar_album_art, View.VISIBLE);
			views.setImageViewBitmap(R.id.status_bar_album_art, albumArt);
			bigViews.setImageViewBitmap(R.id.status_bar_album_art, albumArt);

		} else {
			views.setViewVisibility(R.id.status_bar_icon, View.VISIBLE);
			views.setViewVisibility(R.id.status_bar_album_art, View.GONE);
			views.setImageViewResource(R.id.status_bar_album_art,
					com.belvoro.player.R.drawable.ic_launcher);
			bigViews.setImageViewResource(R.id.status_bar_album_art,
					com.belvoro.player.R.drawable.ic_launcher);

		}

		// Every button targets MediaButtonIntentReceiver explicitly by component.
		final ComponentName rec = new ComponentName(getPackageName(),
				MediaButtonIntentReceiver.class.getName());

		final Intent mediaButtonIntent = new Intent(
				Intent.ACTION_MEDIA_BUTTON);
		mediaButtonIntent.putExtra(CMDNOTIF, 1);

		mediaButtonIntent.setComponent(rec);


		final KeyEvent mediaKey = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
		mediaButtonIntent.putExtra(Intent.EXTRA_KEY_EVENT, mediaKey);
		PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 1, mediaButtonIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);


		views.setOnClickPendingIntent(R.id.status_bar_play, mediaPendingIntent);
		bigViews.setOnClickPendingIntent(R.id.status_bar_play,
				mediaPendingIntent);

		mediaButtonIntent.putExtra(CMDNOTIF, 2);
		mediaButtonIntent.setComponent(rec);

		KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_MEDIA_NEXT);
		mediaButtonIntent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
		mediaPendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 2, mediaButtonIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// Playlists show previous and repeat buttons and a next icon. Single videos hide both and
		// use the next button slot as a repeat toggle.
		if (isplaylist) {
			bigViews.setViewVisibility(R.id.status_bar_prev, View.VISIBLE);
			views.setViewVisibility(R.id.status_bar_prev, View.VISIBLE);
			bigViews.setViewVisibility(R.id.status_bar_repeet, View.VISIBLE);
			views.setViewVisibility(R.id.status_bar_repeet, View.VISIBLE);

			views.setImageViewResource(R.id.status_bar_next,
					R.drawable.ic_av_next);
			bigViews.setImageViewResource(R.id.status_bar_next,
					R.drawable.ic_av_next);

			// Set notification next button
			views.setOnClickPendingIntent(R.id.status_bar_next,
					mediaPendingIntent);
			bigViews.setOnClickPendingIntent(R.id.status_bar_next,
					mediaPendingIntent);

			// The repeat button is told apart only by CMDNOTIF 20, since its key event is
			// KEYCODE_0 rather than a media key.
			mediaButtonIntent.putExtra(CMDNOTIF, 20);
			mediaButtonIntent.setComponent(rec);
			keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_0);
			mediaButtonIntent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
			mediaPendingIntent = PendingIntent.getBroadcast(
					getApplicationContext(), 20, mediaButtonIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// When tools.backplayss(act) is true, the play button is hidden in playlist mode.
			if (tools.backplayss(act)) {
				views.setViewVisibility(R.id.status_bar_play, View.GONE);
				bigViews.setViewVisibility(R.id.status_bar_play, View.GONE);
			}

			// Set repeet button
			views.setOnClickPendingIntent(R.id.status_bar_repeet,
					mediaPendingIntent);
			bigViews.setOnClickPendingIntent(R.id.status_bar_repeet,
					mediaPendingIntent);

			// The icon follows rep: 0 shows normal repeat, 1 shows repeat one, 2 shows repeat all.
			if (rep == REPEAT_NONE) {
				views.setImageViewResource(R.id.status_bar_repeet,
						R.drawable.holo_dark_repeat_normal);
				bigViews.setImageViewResource(R.id.status_bar_repeet,
						R.drawable.holo_dark_repeat_normal);

			} else if (rep == REPEAT_CURRENT) {
				views.setImageViewResource(R.id.status_bar_repeet,
						R.drawable.holo_light_repeat_one);
				bigViews.setImageViewResource(R.id.status_bar_repeet,
						R.drawable.holo_light_repeat_one);

			} else if (rep == REPEAT_ALL) {
				views.setImageViewResource(R.id.status_bar_repeet,
						R.drawable.holo_light_repeat_all);
				bigViews.setImageViewResource(R.id.status_bar_repeet,
						R.drawable.holo_light_repeat_all);

			}

		} else {
			// Just set notification next button
			bigViews.setViewVisibility(R.id.status_bar_prev, View.GONE);
			views.setViewVisibility(R.id.status_bar_prev, View.GONE);
			bigViews.setViewVisibility(R.id.status_bar_repeet, View.GONE);
			views.setViewVisibility(R.id.status_bar_repeet, View.GONE);

			// The next slot shows repeat-one while repeet is true and normal repeat otherwise.
			if (repeet == false) {
				views.setImageViewResource(R.id.status_bar_next,
						R.drawable.holo_dark_repeat_normal);
				bigViews.setImageViewResource(R.id.status_bar_next,
						R.drawable.holo_dark_repeat_normal);
			} else {
				views.setImageViewResource(R.id.status_bar_next,
						R.drawable.holo_light_repeat_one);
				bigViews.setImageViewResource(R.id.status_bar_next,
						R.drawable.holo_light_repeat_one);
			}

			// Request code 2 is reused here with FLAG_UPDATE_CURRENT, so the next-track
			// PendingIntent made above is updated in place to carry KEYCODE_0. In this branch only
			// this version is attached to a view.
			mediaButtonIntent.putExtra(CMDNOTIF, 2);
			mediaButtonIntent.setComponent(rec);

			keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_0);
			mediaButtonIntent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
			mediaPendingIntent = PendingIntent.getBroadcast(
					getApplicationContext(), 2, mediaButtonIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.status_bar_next,
					mediaPendingIntent);
			bigViews.setOnClickPendingIntent(R.id.status_bar_next,
					mediaPendingIntent);
		}

		mediaButtonIntent.putExtra(CMDNOTIF, 4);
		mediaButtonIntent.setComponent(rec);

		keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_MEDIA_PREVIOUS);
		mediaButtonIntent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
		mediaPendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 4, mediaButtonIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		bigViews.setOnClickPendingIntent(R.id.status_bar_prev, mediaPendingIntent);
		views.setOnClickPendingIntent(R.id.status_bar_prev, mediaPendingIntent);

		// Id 3 on the collapse button is the id that onStartCommand's stop command checks before
		// closing every popup.
		mediaButtonIntent.putExtra(CMDNOTIF, 3);

		mediaButtonIntent.setComponent(rec);
		// Notification collapse button
		keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_MEDIA_STOP);
		mediaButtonIntent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
		mediaPendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 3, mediaButtonIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		views.setOnClickPendingIntent(R.id.status_bar_collapse,
				mediaPendingIntent);
		bigViews.setOnClickPendingIntent(R.id.status_bar_collapse,
				mediaPendingIntent);


		views.setImageViewResource(R.id.status_bar_play,
				mIsSupposedToBePlaying ? R.drawable.holo_dark_play
						: R.drawable.holo_dark_pause);

		bigViews.setImageViewResource(R.id.status_bar_play,
				mIsSupposedToBePlaying ? R.drawable.holo_dark_play
						: R.drawable.holo_dark_pause);
		views.setTextViewText(R.id.status_bar_track_name, TrackName);

		bigViews.setTextViewText(R.id.status_bar_track_name, TrackName);

		views.setTextViewText(R.id.status_bar_artist_name, ArtistName);

		bigViews.setTextViewText(R.id.status_bar_artist_name, ArtistName);

		bigViews.setTextViewText(R.id.status_bar_album_name, AlbumName);

		// Below Jelly Bean no custom notification is posted here; play() has already put the
		// service in the foreground with the legacy notification.
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)) {
			status = new Notification.Builder(this).build();
			status.contentView = views;
			status.bigContentView = bigViews;
			status.flags = Notification.FLAG_ONGOING_EVENT;
			status.icon = com.belvoro.player.R.drawable.ic_launcher;

			// The content intent is the same Data broadcast with RQS 1 that play() uses.
			Intent intent = new Intent();
			intent.setAction("Data");
			intent.putExtra("RQS", 1);
			PendingIntent pi = PendingIntent.getBroadcast(
					PlayerPopupService_16.this, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			status.contentIntent = pi;

			startForeground(1102, status);
		}
	}

	/**
	 * Builds the same layouts and buttons as updateNotification but posts them as status2 under id
	 * 1103. Below Jelly Bean it falls back to playNew, which uses that id too. Unlike
	 * updateNotification it does not hide the play button for tools.backplayss, and it sets no
	 * content intent on the notification.
	 */
	public void updateNotificationPlay(final String ArtistName,
			final String TrackName, final String AlbumName) {
		final RemoteViews views = new RemoteViews(getPackageName(),
				R.layout.status_bar);
		final RemoteViews bigViews = new RemoteViews(getPackageName(),
				R.layout.status_bar_expanded);
		// Update the album art
		if (albumArt != null) {
			views.setViewVisibility(R.id.status_bar_icon, View.GONE);
			views.setViewVisibility(R.id.status_bar_album_art, View.VISIBLE);
			views.setImageViewBitmap(R.id.status_bar_album_art, albumArt);
			bigViews.setImageViewBitmap(R.id.status_bar_album_art, albumArt);

		} else {
			views.setViewVisibility(R.id.status_bar_icon, View.VISIBLE);
			views.setViewVisibility(R.id.status_bar_album_art, View.GONE);
			views.setImageViewResource(R.id.status_bar_album_art,
					com.belvoro.player.R.drawable.ic_launcher);
			bigViews.setImageViewResource(R.id.status_bar_album_art,
					com.belvoro.player.R.drawable.ic_launcher);

		}

		final ComponentName rec = new ComponentName(getPackageName(),
				MediaButtonIntentReceiver.class.getName());

		final Intent mediaButtonIntent = new Intent(
				Intent.ACTION_MEDIA_BUTTON);
		mediaButtonIntent.putExtra(CMDNOTIF, 1);

		mediaButtonIntent.setComponent(rec);


		final KeyEvent mediaKey = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
		mediaButtonIntent.putExtra(Intent.EXTRA_KEY_EVENT, mediaKey);
		PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 1, mediaButtonIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);


		views.setOnClickPendingIntent(R.id.status_bar_play, mediaPendingIntent);
		bigViews.setOnClickPendingIntent(R.id.status_bar_play,
				mediaPendingIntent);

		mediaButtonIntent.putExtra(CMDNOTIF, 2);
		mediaButtonIntent.setComponent(rec);

		KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_MEDIA_NEXT);
		mediaButtonIntent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
		mediaPendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 2, mediaButtonIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		if (isplaylist) {
			bigViews.setViewVisibility(R.id.status_bar_prev, View.VISIBLE);
			views.setViewVisibility(R.id.status_bar_prev, View.VISIBLE);
			bigViews.setViewVisibility(R.id.status_bar_repeet, View.VISIBLE);
			views.setViewVisibility(R.id.status_bar_repeet, View.VISIBLE);

			views.setImageViewResource(R.id.status_bar_next,
					R.drawable.ic_av_next);
			bigViews.setImageViewResource(R.id.status_bar_next,
					R.drawable.ic_av_next);

			// Set notification next button
			views.setOnClickPendingIntent(R.id.status_bar_next,
					mediaPendingIntent);
			bigViews.setOnClickPendingIntent(R.id.status_bar_next,
					mediaPendingIntent);

			mediaButtonIntent.putExtra(CMDNOTIF, 20);
			mediaButtonIntent.setComponent(rec);
			keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_0);
			mediaButtonIntent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
			mediaPendingIntent = PendingIntent.getBroadcast(
					getApplicationContext(), 20, mediaButtonIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);


			// Set repeet button
			views.setOnClickPendingIntent(R.id.status_bar_repeet,
					mediaPendingIntent);
			bigViews.setOnClickPendingIntent(R.id.status_bar_repeet,
					mediaPendingIntent);

			if (rep == REPEAT_NONE) {
				views.setImageViewResource(R.id.status_bar_repeet,
						R.drawable.holo_dark_repeat_normal);
				bigViews.setImageViewResource(R.id.status_bar_repeet,
						R.drawable.holo_dark_repeat_normal);

			} else if (rep == REPEAT_CURRENT) {
				views.setImageViewResource(R.id.status_bar_repeet,
						R.drawable.holo_light_repeat_one);
				bigViews.setImageViewResource(R.id.status_bar_repeet,
						R.drawable.holo_light_repeat_one);

			} else if (rep == REPEAT_ALL) {
				views.setImageViewResource(R.id.status_bar_repeet,
						R.drawable.holo_light_repeat_all);
				bigViews.setImageViewResource(R.id.status_bar_repeet,
						R.drawable.holo_light_repeat_all);

			}

		} else {
			// Just set notification next button
			bigViews.setViewVisibility(R.id.status_bar_prev, View.GONE);
			views.setViewVisibility(R.id.status_bar_prev, View.GONE);
			bigViews.setViewVisibility(R.id.status_bar_repeet, View.GONE);
			views.setViewVisibility(R.id.status_bar_repeet, View.GONE);

			if (repeet == false) {
				views.setImageViewResource(R.id.status_bar_next,
						R.drawable.holo_dark_repeat_normal);
				bigViews.setImageViewResource(R.id.status_bar_next,
						R.drawable.holo_dark_repeat_normal);
			} else {
				views.setImageViewResource(R.id.status_bar_next,
						R.drawable.holo_light_repeat_one);
				bigViews.setImageViewResource(R.id.status_bar_next,
						R.drawable.holo_light_repeat_one);
			}

			mediaButtonIntent.putExtra(CMDNOTIF, 2);
			mediaButtonIntent.setComponent(rec);

			keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_0);
			mediaButtonIntent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
			mediaPendingIntent = PendingIntent.getBroadcast(
					getApplicationContext(), 2, mediaButtonIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.status_bar_next,
					mediaPendingIntent);
			bigViews.setOnClickPendingIntent(R.id.status_bar_next,
					mediaPendingIntent);


		}

		mediaButtonIntent.putExtra(CMDNOTIF, 4);
		mediaButtonIntent.setComponent(rec);

		keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_MEDIA_PREVIOUS);
		mediaButtonIntent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
		mediaPendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 4, mediaButtonIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		bigViews.setOnClickPendingIntent(R.id.status_bar_prev, mediaPendingIntent);
		views.setOnClickPendingIntent(R.id.status_bar_prev, mediaPendingIntent);

		mediaButtonIntent.putExtra(CMDNOTIF, 3);

		mediaButtonIntent.setComponent(rec);
		// Notification collapse button
		keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_MEDIA_STOP);
		mediaButtonIntent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
		mediaPendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 3, mediaButtonIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		views.setOnClickPendingIntent(R.id.status_bar_collapse,
				mediaPendingIntent);
		bigViews.setOnClickPendingIntent(R.id.status_bar_collapse,
				mediaPendingIntent);


		views.setImageViewResource(R.id.status_bar_play,
				mIsSupposedToBePlaying ? R.drawable.holo_dark_play
						: R.drawable.holo_dark_pause);

		bigViews.setImageViewResource(R.id.status_bar_play,
				mIsSupposedToBePlaying ? R.drawable.holo_dark_play
						: R.drawable.holo_dark_pause);
		views.setTextViewText(R.id.status_bar_track_name, TrackName);

		bigViews.setTextViewText(R.id.status_bar_track_name, TrackName);

		views.setTextViewText(R.id.status_bar_artist_name, ArtistName);

		bigViews.setTextViewText(R.id.status_bar_artist_name, ArtistName);

		bigViews.setTextViewText(R.id.status_bar_album_name, AlbumName);

		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)) {
			status2 = new Notification.Builder(this).build();
			status2.contentView = views;
			status2.bigContentView = bigViews;
			status2.flags = Notification.FLAG_ONGOING_EVENT;
			status2.icon = com.belvoro.player.R.drawable.ic_launcher;

			Intent intent = new Intent();
			intent.setAction("Data");
			intent.putExtra("RQS", 2);

			startForeground(1103, status2);
		} else {
			playNew(ArtistName);
		}

	}

	/**
	 * Handles the command broadcasts registered in onCreate. For next, previous, pause and play it
	 * drives the newest popup the same way onStartCommand does, but it does not refresh the
	 * notification afterwards.
	 */
	private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			final String action = intent.getAction();
			final String cmd = intent.getStringExtra(CMDNAME);

			if (CMDNEXT.equals(cmd) || NEXT_ACTION.equals(action)) {
				if (stackp.size() > 0) {
					stackp.get(stackp.size() - 1).getPlayer().NextTrack();
				}
			} else if (CMDPREVIOUS.equals(cmd)
					|| PREVIOUS_ACTION.equals(action)) {
				if (stackp.size() > 0) {
					stackp.get(stackp.size() - 1).getPlayer().PerviousTrack();
				}
			} else if (CMDTOGGLEPAUSE.equals(cmd)
					|| TOGGLEPAUSE_ACTION.equals(action)) {

			} else if (CMDPAUSE.equals(cmd) || PAUSE_ACTION.equals(action)) {
				if (stackp.size() > 0) {
					stackp.get(stackp.size() - 1).getPlayer().Puase();
				}
			} else if (CMDPLAY.equals(cmd)) {
				if (stackp.size() > 0) {
					stackp.get(stackp.size() - 1).getPlayer().getPlayer()
							.start();
				}
			} else if (CMDSTOP.equals(cmd)) {
				// Unlike the stop command in onStartCommand, this only removes foreground and the
				// notification; popups and the service keep running.
				final int button_id = intent.getIntExtra(CMDNOTIF, 0);
				if (button_id == 3) {
					stopForeground(true);
				}

			} else if (CMDTOGGLEFAVORITE.equals(cmd)) {

			} else if (CMDCYCLEREPEAT.equals(cmd)
					|| CYCLEREPEAT_ACTION.equals(action)) {

			} else if (CMDTOGGLESHUFFLE.equals(cmd)
					|| TOGGLESHUFFLE_ACTION.equals(action)) {

			}
		}
	};

}
