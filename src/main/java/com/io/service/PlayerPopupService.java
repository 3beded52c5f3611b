/*
 * Runs floating video popups as a foreground service. Each start request either sends a transport
 * command (next, previous, pause, play, stop, repeat) to the newest popup, which is the last
 * element of the static stackp list, or uses its EXTRA_Mode value to build a PlayerPopUp from
 * intent extras and push it onto stackp. Unless a branch returns early, the request ends with
 * play() and updateNotification, which post a status bar notification whose buttons send
 * media-button broadcasts. onCreate must run before any start request, because it creates stackp
 * and stack and registers the command, "Data", screen and call receivers. Popups call back through
 * PlayerPopUp.LiestenColseService: closing the last popup stops the service, minimizing sends a
 * new start request to this same service, and OnStack parks a popup on stack until the "note" mode
 * shows it again.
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
 * Implements the popup callbacks, so each builder method below can register this service on its
 * popup with SetOnLiestenColseService(this) before pushing it onto stackp.
 */
public class PlayerPopupService extends Service implements
		PlayerPopUp.LiestenColseService {
	private static final int	TRACK_ENDED			= 1;
	private static final int	RELEASE_WAKELOCK	= 2;
	private static final int	SERVER_DIED			= 3;
	private static final int	FOCUSCHANGE			= 4;
	private static final int	FADEDOWN			= 5;
	private static final int	FADEUP				= 6;
	private static final int	TRACK_WENT_TO_NEXT	= 7;
	private static final int	MAX_HISTORY_SIZE	= 100;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Kept in a field because play() and playNew() read it later to decide whether this
		// request counts toward count.
		extraMode = intent.getStringExtra(EXTRA_Mode);
		// isplaylist changes only when the request carries a mode. A bare command intent keeps the
		// previous value, and that value still decides the notification layout and how the repeat
		// cycle below is applied.
		if (extraMode != null) {
			// All three playlist modes count as playlists: "Playlist", "Playlistr" and
			// "Playlistrr". Any other mode, for example "url", sets the flag to false.
			if (intent.getStringExtra(EXTRA_Mode).equals(EXTRA_PlayList)
					|| intent.getStringExtra(EXTRA_Mode).equals(EXTRA_PlayList + "r") || intent.getStringExtra(EXTRA_Mode).equals(EXTRA_PlayList+"rr")) {
				isplaylist = true;
			} else {
				isplaylist = false;
			}

		}
		// From here on each branch either changes a popup or adds one. Commands are tested before
		// modes, so an intent that carries both a command and a mode only runs the command branch.
		if (intent != null) {
			final String action = intent.getAction();
			final String cmd = intent.getStringExtra(CMDNAME);
			if (CMDNEXT.equals(cmd)
					|| NEXT_ACTION.equals(action)) {
				// Next goes to the newest popup only. Older popups in stackp are not touched.
				if (stackp.size() > 0) {
					stackp.get(stackp.size() - 1).getPlayer().NextTrack();
				}

			} else if (CMDPREVIOUS.equals(cmd)
					|| PREVIOUS_ACTION.equals(action)) {
				if (stackp.size() > 0)
					stackp.get(stackp.size() - 1).getPlayer().PerviousTrack();
			} else if (CMDTOGGLEPAUSE.equals(cmd)
					|| TOGGLEPAUSE_ACTION.equals(action)) {
				// The toggle is handled here only on JELLY_BEAN and later, where the notification
				// built by updateNotification is stored in status and can be edited in place. On
				// older releases the branch does nothing and falls through to the rebuild at the
				// end.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					// The popup's own toggle runs only when tools.backplayss returns false for the
					// application context. The icon state below flips in both cases.
					if(!tools.backplayss(getApplicationContext()))
					{if (stackp.size() > 0)
						{stackp.get(stackp.size() - 1).getPlayer().Playpuaseupdatde();}}

					// Flips whether or not a popup exists, so the icon can change even with an
					// empty stackp.
					if (mIsSupposedToBePlaying) {
						mIsSupposedToBePlaying = false;
					} else {
						mIsSupposedToBePlaying = true;
					}
					// The service leaves foreground without removing the notification. Notify and
					// startForeground then repost the edited status under the same id 1102 that
					// updateNotification uses, so the old notification is replaced and not
					// duplicated.
					stopForeground(false);
					if (status != null) {
						// Uses the same mapping as updateNotification: true shows holo_dark_play
						// and false shows holo_dark_pause, on both the compact and the expanded
						// view.
						status.contentView.setImageViewResource(
								R.id.status_bar_play,
								mIsSupposedToBePlaying ? R.drawable.holo_dark_play
										: R.drawable.holo_dark_pause);
						status.bigContentView.setImageViewResource(
								R.id.status_bar_play,
								mIsSupposedToBePlaying ? R.drawable.holo_dark_play
										: R.drawable.holo_dark_pause);
						NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						mManager.notify(1102, status);
						startForeground(1102, status);
						// Returning here skips play() and updateNotification, which would
						// otherwise build a fresh notification and drop this in-place icon change.
						// If status is still null, control falls through and a full rebuild runs
						// instead.
						return START_NOT_STICKY;
					}
				}

			} else if (CMDPAUSE.equals(cmd) || PAUSE_ACTION.equals(action)) {
				// Pauses only the newest popup. This differs from the call and screen receivers,
				// which pause every popup in stackp.
				if (stackp.size() > 0) {
					stackp.get(stackp.size() - 1).getPlayer().Puase();

				}
			} else if (CMDPLAY.equals(cmd)) {
				// Starts the newest popup's underlying MediaPlayer directly. This does not change
				// mIsSupposedToBePlaying, so the notification icon can fall out of step with
				// playback.
				if (stackp.size() > 0)
					stackp.get(stackp.size() - 1).getPlayer().getPlayer().start();
			} else if (CMDSTOP.equals(cmd)) {
				// The button id defaults to 0 when absent. Only 3 acts, and 3 is the CMDNOTIF
				// value updateNotification puts on the collapse button, so a stop command without
				// that id leaves everything as it is.
				final int buttonId = intent.getIntExtra(CMDNOTIF, 0);
				if (buttonId == 3) {
					stopForeground(true);

					// Closes each popup in stackp in index order, asking each one through
					// OnCloseMenaul.
					for (int x = 0; x < stackp.size(); x++) {
						stackp.get(x).OnCloseMenaul();
					}
				
					// Stopping and returning here skips the notification rebuild at the end, which
					// would otherwise put the service back in the foreground.
					stopSelf();
					return START_NOT_STICKY;
				}
			} else if (CMDTOGGLEFAVORITE.equals(cmd)) {

			} else if (CMDCYCLEREPEAT.equals(cmd)
					|| CYCLEREPEAT_ACTION.equals(action)) {
				// Two repeat states advance on each tap. repeet toggles and is used outside
				// playlists, while rep cycles through REPEAT_NONE, REPEAT_CURRENT and REPEAT_ALL
				// and is used inside playlists.
				repeet = !repeet;
				// The cycle goes 0 to 1 to 2 and back to 0. For example, rep = 2 (REPEAT_ALL)
				// wraps to REPEAT_NONE. Both fields start at their Java defaults, 0 and false, so
				// the first tap gives rep = 1 and repeet = true.
				if (rep < REPEAT_ALL) {
					rep++;
				} else {
					rep = REPEAT_NONE;
				}
				// For playlists the popup gets two looping switches that are kept mutually
				// exclusive. Each branch turns one off before turning the other on: REPEAT_ALL
				// loops the playlist, REPEAT_CURRENT loops the track, and REPEAT_NONE turns both
				// off.
				if(isplaylist)	
				{
					if(rep==REPEAT_ALL)
					{ 
						if (stackp.size() > 0) 
						{stackp.get(stackp.size() - 1).getPlayer().Setlooping(false); 
							stackp.get(stackp.size() - 1).getPlayer().Setloopingplaylist(true); }
					}
					else
					if(rep==REPEAT_NONE)
					{if (stackp.size() > 0) 
					{stackp.get(stackp.size() - 1).getPlayer().Setlooping(false); 
					stackp.get(stackp.size() - 1).getPlayer().Setloopingplaylist(false); }
					}
					else
					if(rep==REPEAT_CURRENT)
					{if (stackp.size() > 0) 
					{stackp.get(stackp.size() - 1).getPlayer().Setloopingplaylist(false);
					stackp.get(stackp.size() - 1).getPlayer().Setlooping(true); }
					}

				}else{if (stackp.size() > 0) 
				stackp.get(stackp.size() - 1).getPlayer().Setlooping(repeet); 
			}
			} else if (CMDTOGGLESHUFFLE.equals(cmd)
					|| TOGGLESHUFFLE_ACTION.equals(action)) {
			} else if (intent.getStringExtra(EXTRA_Mode).equals("url")) {
				// Mode values and their builders: "url" and "urlex" go to showUrlPopup, and "live"
				// and "liveex" go to showLivePopup. "Playlist" builds a playlist popup,
				// "Playlistr" resumes one that takes the player held in tools, and "Playlistrr"
				// resumes one that opens its own. "urlr" and "urlur" are the same pair for single
				// items, "Path1" and "Path2" go to showFilePopup, and "note" re-shows a parked
				// popup.
				showUrlPopup(intent);
			} else if (intent.getStringExtra(EXTRA_Mode).equals("note")) {
				onnote();
			} else if (intent.getStringExtra(EXTRA_Mode).equals("live")) {
				showLivePopup(intent);
			} else if (intent.getStringExtra(EXTRA_Mode).equals(EXTRA_PlayList)) {
				showPlaylistPopup(intent);
			}
			else if (intent.getStringExtra(EXTRA_Mode).equals(EXTRA_PlayList+"r")) {
				// The mode string is EXTRA_PlayList plus "r". The builder hands the popup the
				// MediaPlayer and URI held in tools.
				resumePlaylistPopupSharingPlayer(intent);
			}	
			else if (intent.getStringExtra(EXTRA_Mode).equals(EXTRA_PlayList+"rr")) {
				// The mode string is EXTRA_PlayList plus "rr". The builder passes no player, so
				// the popup must create its own.
				resumePlaylistPopup(intent);
			}	
			else if (intent.getStringExtra(EXTRA_Mode).equals("urlr")) {
				resumeUrlPopup(intent);
			}else if (intent.getStringExtra(EXTRA_Mode).equals("urlur")) {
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

		// Runs after every branch that did not return, including plain commands. On JELLY_BEAN and
		// later the notification is therefore rebuilt from the current isplaylist, rep, repeet and
		// mIsSupposedToBePlaying values. title is empty until loadbitmap sets it.
		play();
		updateNotification(title, "Malo Player", "");

		return START_NOT_STICKY;
	}

	/**
	 * Popups parked through OnStack. onnote takes them back last-in, first-out.
	 */
	List<PlayerPopUp>			stack;
	/**
	 * The notification last built by updateNotification on JELLY_BEAN and later. The toggle-pause
	 * branch edits this object in place and reposts it under id 1102.
	 */
	private Notification		status;
	/**
	 * The notification built by updateNotificationPlay, posted under id 1103 so it sits beside the
	 * one in status.
	 */
	private Notification		status2;
	Class<?>					notf;

	boolean						isfull				= false;
    private boolean mPausedByTransientLossOfFocus;
    /**
     * Changed only by the toggle-pause branch of onStartCommand. Both notification builders read
     * it to choose the play button icon.
     */
    public boolean mIsSupposedToBePlaying;
	/**
	 * Registered in onCreate for screen on and off and unregistered in onDestroy.
	 */
	private LockScreenReceiver mReceiver;
	/**
	 * Receives the "Data" broadcasts that the notifications' content PendingIntents send, with RQS
	 * 1 or 2.
	 */
	private NotifyServiceReceiver	notifyServiceReceiver;
	private WindowManager		wmgr;
	private WindowManager.LayoutParams	param;
	private WindowManager.LayoutParams	paramprev;
	private View				popupView;

	/**
	 * Set in onCreate so other classes can reach the running instance through a static field.
	 */
	public static PlayerPopupService			pops;
	/**
	 * Exposed to bound clients through LocalBinder.mpManegar().
	 */
	public static MediaPlayer mpManegar;
	/**
	 * The open popups in creation order, so the last element is the newest one and the target of
	 * single-popup commands. It is static so the inner receivers and outside code share one list,
	 * and onCreate replaces it with an empty list.
	 */
	public static ArrayList<PlayerPopUp>stackp;
	private GestureDetector		gDetector;
	/**
	 * Application context, set by every popup builder and by setVideoId. updateNotification and
	 * the receivers pass it to tools.backplayss, so it is null until one of those methods has run.
	 */
	private Context				act;

	/**
	 * Intent extra keys. The key strings do not match the constant names, so senders must use
	 * these constants rather than spell out the keys.
	 */
	public static final String	EXTRA_Mode			= "EXTRA_BB";
	public static final String	EXTRA_PlayList		= "Playlist";
	public static final String	EXTRA_IDVedio		= "EXTRA_PLAYLIST";
	public static final String	EXTRA_hight			= "EXTRA_higt";
	public static final String	EXTRA_Title			= "EXTRA_SHUFFLE";
	public static final String	EXTRA_res			= "EXTRA_res";
	public static final String	EXTRA_MIM			= "EXTRA_MIme";
	public static final String	EXTRA_Prog			= "EXTRA_prog";

	public static final String	PLAYSTATE_CHANGED	= "com.io.service.playstatechanged";
	public static final String	META_CHANGED		= "com.io.service.metachanged";
	public static final String	QUEUE_CHANGED		= "com.io.service.queuechanged";
	public static final String	SHUFFLEMODE_CHANGED	= "com.io.service.shufflemodechanged";
	public static final String	REPEATMODE_CHANGED	= "com.io.service.repeatmodechanged";
	public static final String	PROGRESSBAR_CHANGED = "com.io.service.progressbarchnaged";
	public static final String	REFRESH_PROGRESSBAR = "com.io.service.refreshprogessbar";
	public static final String	FAVORITE_CHANGED	= "com.io.service.favoritechanged";
	/**
	 * Generic command action, registered in onCreate for mIntentReceiver.
	 */
	public static final String	SERVICECMD			= "com.io.service.musicservicecommand";
	/**
	 * Extra key for the command name. Its value is compared with the CMD constants below.
	 */
	public static final String	CMDNAME				= "command";
	public static final String	CMDTOGGLEPAUSE		= "togglepause";
	public static final String	CMDSTOP				= "stop";
	public static final String	CMDPAUSE			= "pause";
	public static final String	CMDPLAY				= "play";
	public static final String	CMDPREVIOUS			= "previous";
	public static final String	CMDNEXT				= "next";
	/**
	 * Extra key for the notification button id. updateNotification sets 1 for play, 2 for next, 3
	 * for collapse, 4 for previous and 20 for repeat. This class reads only 3, in the stop branch.
	 */
	public static final String	CMDNOTIF			= "buttonId";
	/**
	 * Full action names for the same commands. onStartCommand and mIntentReceiver accept each of
	 * them in place of the matching CMDNAME value.
	 */
	public static final String	TOGGLEPAUSE_ACTION	= "com.io.service.musicservicecommand.togglepause";
	public static final String	PAUSE_ACTION		= "com.io.service.musicservicecommand.pause";
	public static final String	PREVIOUS_ACTION		= "com.io.service.musicservicecommand.previous";
	public static final String	NEXT_ACTION			= "com.io.service.musicservicecommand.next";

	public static final String	CMDTOGGLEFAVORITE	= "togglefavorite";

	public static final String	CMDCYCLEREPEAT		= "cyclerepeat";
	public static final String	CMDTOGGLESHUFFLE	= "toggleshuffle";
	public static final String	APOLLO_PACKAGE_NAME	= "com.io.service";
	public static final String	MUSIC_PACKAGE_NAME	= "com.android.music";
	public static final String	CYCLEREPEAT_ACTION	= "com.io.service.musicservicecommand.cyclerepeat";
	public static final String	TOGGLESHUFFLE_ACTION= "com.io.service.musicservicecommand.toggleshuffle";

	public static final int		PLAYBACKSERVICE_STATUS = 1;

	public static final int		NOW					= 1;
    /**
     * Repeat flag outside playlists. It toggles on each repeat command and is passed to the
     * popup's Setlooping.
     */
    private boolean repeet;
    /**
     * Values of rep, in the order the repeat command steps through them.
     */
    public static final int REPEAT_ALL = 2;
    public static final int REPEAT_CURRENT = 1;
    public static final int REPEAT_NONE = 0;
    /**
     * Current repeat mode for playlists, one of REPEAT_NONE, REPEAT_CURRENT or REPEAT_ALL. It also
     * picks the repeat icon in both notification builders.
     */
    private int rep;
    public static final int SHUFFLE_NONE = 0;
    public static final int SHUFFLE_NORMAL = 1;
    public static final int SHUFFLE_AUTO = 2;
	public static final int		NEXT				= 2;
	public static final int		LAST				= 3;
	
		

	/**
	 * Returned from onBind. A bound client calls getServerInstance to call the service's public
	 * methods directly.
	 */
	public class LocalBinder extends Binder {
		public PlayerPopupService getServerInstance() {
			return PlayerPopupService.this;
		}

		public MediaPlayer mpManegar() {
			return mpManegar;

		}
	}
	/**
	 * Listens for screen events. It pauses every popup on any received action but SCREEN_ON
	 * whenever tools.backplayss(act) is true. act is only set once a popup has been built, so the
	 * receiver depends on a start request having run first.
	 */
	public class LockScreenReceiver extends BroadcastReceiver {

        /**
         * Both pause loops read the static stackp, and each tools.backplayss call uses act, so the
         * result depends on the last popup builder that ran.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (stackp.size() > 0 && !Intent.ACTION_SCREEN_ON.equals(action)) {
        		for (int x = 0; x < stackp.size(); x++) {
                    // A failure on one popup is caught and dropped so that the rest of the popups
                    // are still paused.
                    try {
                        if(tools.backplayss(act))
        				{
        					 stackp.get(x).getPlayer().Puase();
        				}

        			} catch (Exception e) {
        			}
        		}
        	}
            if (Intent.ACTION_USER_PRESENT.equals(action)) {
            	
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            	if (stackp.size() > 0) {
            		for (int x = 0; x < stackp.size(); x++) {
                        try {
                            if(tools.backplayss(act))
            				{
            					 stackp.get(x).getPlayer().Puase();
            				}

            			} catch (Exception e) {
            			}
            		}
            	}

               
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            	if (stackp.size() > 0) {
            		for (int x = 0; x < stackp.size(); x++) {
            		
            		}
            	}

                } 
        }
    }

	/**
	 * Set by play() and playNew() and cleared by stop().
	 */
	private boolean	isPlaying;

	/**
	 * The id from the last url, live or playlist request, or from setVideoId.
	 */
	String	Video_ID;

	private boolean				isplaylist = false;
	private String extraMode;
	/**
	 * Created and started in onCreate and stopped in onDestroy.
	 */
	private CallHelper callHelper;
	private String title;
	/**
	 * Static count of popup requests. play() and playNew() add one for each non-"note" request,
	 * and OnLastoneClose takes one away but never goes below 0.
	 */
	public static int count=0;
	IBinder mBinder = new LocalBinder();
	/**
	 * Pauses popups for phone calls. The call-state listener handles ringing and the return to
	 * idle, and the outgoing-call receiver handles calls placed from the device. Both share the
	 * resume flag.
	 */
	public class CallHelper {
        private Context ctx;
        private CallStateListener callStateListener;
        private OutgoingReceiver outgoingReceiver;
        private TelephonyManager tm;
        // whether the newest popup was playing when the call paused it
        private boolean resume;

        public CallHelper(Context ctx) {
            this.ctx = ctx;
            callStateListener = new CallStateListener();
            outgoingReceiver = new OutgoingReceiver();
        }

        /**
         * Must run before stop(), because tm is assigned only here.
         */
        public void start() {
            tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
            ctx.registerReceiver(outgoingReceiver, intentFilter);
        }

        /**
         * Undoes both registrations made by start().
         */
        public void stop() {
            tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
            ctx.unregisterReceiver(outgoingReceiver);
        }

        private class CallStateListener extends PhoneStateListener {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
            	
                // A ringing call pauses every popup. Returning to idle plays only the newest
                // popup again, and only if it was playing when the call came, so the other popups
                // stay paused after the call. OFFHOOK does nothing, since a ring or an outgoing
                // call has already paused them.
                switch (state) {
                    // Playpuaseupdatde is the same toggle that the notification's pause command
                    // uses. It is called only when resume was set, and resume is then cleared so
                    // that a later idle without a call in between does nothing.
                    case TelephonyManager.CALL_STATE_IDLE: {
            	if (stackp.size() > 0 && resume) {		
            		 stackp.get(stackp.size() - 1).getPlayer().Playpuaseupdatde();
            	}
                        resume = false;
                        break;
                    }
                    case TelephonyManager.CALL_STATE_RINGING: {
                    	// Captured before the loop pauses anything, so it records the state from
                    	// just before the ring. With an empty stackp the && stops before get() is
                    	// called, and resume becomes false.
                    	resume = stackp.size() > 0 && stackp.get(stackp.size() - 1).getPlayer().IsPlaying();
                    	if (stackp.size() > 0) {
                    		for (int x = 0; x < stackp.size(); x++) {
                                try {
                		 // Each pause has its own try, so one failing popup does not stop the rest
                		 // from pausing.
                		 stackp.get(x).getPlayer().Puase();
                                } catch (Exception e) {
                                }
            		}
            			}
                        break;
                    }
                    case TelephonyManager.CALL_STATE_OFFHOOK: {

                        break;
                    }
                }
            }
        }

        public  class OutgoingReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
            	// Same capture-then-pause order as the ringing case. When the call ends, the idle
            	// state plays the newest popup again.
            	resume = stackp.size() > 0 && stackp.get(stackp.size() - 1).getPlayer().IsPlaying();
            	if (stackp.size() > 0) {
            		for (int x = 0; x < stackp.size(); x++) {
                        try {
            		 stackp.get(x).getPlayer().Puase();
                        } catch (Exception e) {
                        }
    		}
            			
            		}
            	
            }
        }

    }
/**
 * Empty. All setup happens in onCreate.
 */
public PlayerPopupService() {
}
	/**
	 * Registered in onCreate for SERVICECMD, ACTION_MEDIA_BUTTON and the action constants. Next,
	 * previous, pause and play act on the newest popup as in onStartCommand. Toggle-pause, repeat,
	 * shuffle and favorite do nothing here, and stop with button 3 only leaves foreground, without
	 * closing popups or stopping the service.
	 */
	private final BroadcastReceiver	mIntentReceiver	= new BroadcastReceiver() {
														@Override
														public void onReceive(
																Context context,
																Intent intent) {
															final String action = intent
																	.getAction();
															final String cmd = intent
																	.getStringExtra(CMDNAME);

															if (CMDNEXT
																	.equals(cmd)
																	|| NEXT_ACTION
																			.equals(action)) {
																// The size check keeps next from failing while no
																// popup is open.
																if (stackp.size() > 0) {
																stackp
																		.get(stackp
																				.size() - 1)
																		.getPlayer().NextTrack();
																}

															} else if (CMDPREVIOUS
																	.equals(cmd)
																	|| PREVIOUS_ACTION
																			.equals(action)) {
																if (stackp.size() > 0)
																stackp
																		.get(stackp
																				.size() - 1)
																		.getPlayer().PerviousTrack();
															} else if (CMDTOGGLEPAUSE
																	.equals(cmd)
																	|| TOGGLEPAUSE_ACTION
																			.equals(action)) {
															} else if (CMDPAUSE
																	.equals(cmd)
																	|| PAUSE_ACTION
																			.equals(action)) {
																if (stackp.size() > 0) {
																stackp
																		.get(stackp
																				.size() - 1)
																		.getPlayer().Puase();

																}
															} else if (CMDPLAY
																	.equals(cmd)) {
																if (stackp.size() > 0)
																stackp
																		.get(stackp
																				.size() - 1)
																		.getPlayer().getPlayer().start();
															} else if (CMDSTOP
																	.equals(cmd)) {
																final int buttonId = intent
																		.getIntExtra(
																				CMDNOTIF,
																				0);
																// Only button id 3 leaves foreground. The
																// notification is removed, but the service and its
																// popups keep running.
																if (buttonId == 3) {
																	stopForeground(true);
																}
															} else if (CMDTOGGLEFAVORITE
																	.equals(cmd)) {

															} else if (CMDCYCLEREPEAT
																	.equals(cmd)
																	|| CYCLEREPEAT_ACTION
																			.equals(action)) {
															
															} else if (CMDTOGGLESHUFFLE
																	.equals(cmd)
																	|| TOGGLESHUFFLE_ACTION
																			.equals(action)) {
															}
														}
													};

													/**
													 * Builds a URL popup from the id, title and optional
													 * progress extras and pushes it as the newest popup.
													 * tools.getAspectpop(this) supplies the size, with
													 * index 0 cast to int and index 1 cast to Double.
													 * The EXTRA_Mode extra must be present, since its
													 * value is compared directly.
													 */
													public void showUrlPopup(
															Intent i) {
														act = getApplicationContext();
														String idvedio = i
																.getStringExtra(EXTRA_IDVedio);
														String mim = i
																.getStringExtra(EXTRA_MIM);
														String tit = i
																.getStringExtra(EXTRA_Title);
														Video_ID = idvedio;
														// "url" builds a popup without a MIME type, and
														// "urlex" passes the EXTRA_MIM value as well.
														// Progress defaults to 0 when EXTRA_Prog is missing.
														if (!i.getStringExtra(
																EXTRA_Mode)
																.equals("urlex")) {
															PlayerPopUp pop = new PlayerPopUp(
																	getApplicationContext(),
																	idvedio,
																	tit,
																	(int) tools
																			.getAspectpop(this)[0],
																	(Double) tools
																			.getAspectpop(this)[1]);
															int prog = i
																	.getIntExtra(
																			EXTRA_Prog,
																			0);
															pop.SetOnLiestenColseService(this);
															pop.Setprogress(prog);
															stackp.add(pop);
														} else {
															PlayerPopUp pop = new PlayerPopUp(
																	getApplicationContext(),
																	idvedio,
																	tit,
																	mim,
																	(int) tools
																			.getAspectpop(this)[0],
																	(Double) tools
																			.getAspectpop(this)[1]);
															int prog = i
																	.getIntExtra(
																			EXTRA_Prog,
																			0);
															pop.Setprogress(prog);
															pop.SetOnLiestenColseService(this);
															stackp.add(pop);

														}
													}

													/**
													 * Builds a live popup. For "live" it passes
													 * EXTRA_res and EXTRA_hight, which defaults to 240.
													 * For "liveex" it passes a true flag instead of
													 * those two values.
													 */
													public void showLivePopup(
															Intent i) {
														act = getApplicationContext();
														String idvedio = i
																.getStringExtra(EXTRA_IDVedio);
														Video_ID = idvedio;
														if (!i.getStringExtra(
																EXTRA_Mode)
																.equals("liveex")) {
															PlayerPopUp pop = new PlayerPopUp(
																	getApplicationContext(),
																	idvedio,
																	i.getStringExtra(EXTRA_res),
																	i.getIntExtra(
																			EXTRA_hight,
																			240),
																	(int) tools
																			.getAspectpop(this)[0],
																	(Double) tools
																			.getAspectpop(this)[1]);

															pop.SetOnLiestenColseService(this);
															stackp.add(pop);
														} else {
															PlayerPopUp pop = new PlayerPopUp(
																	getApplicationContext(),
																	idvedio,
																	true,
																	(int) tools
																			.getAspectpop(this)[0],
																	(Double) tools
																			.getAspectpop(this)[1]);

															pop.SetOnLiestenColseService(this);
															stackp.add(pop);
														}
													}

													/**
													 * Restores a playlist popup from the playback state
													 * sent by OnLastoneMinimize or another sender:
													 * position, item list, current item, time, Moder and
													 * ratio. It also hands over the MediaPlayer and URI
													 * held in tools. "Array" and "urls" are unchecked
													 * casts from serializable extras, so senders must
													 * put those exact list types.
													 */
													public void resumePlaylistPopupSharingPlayer(
															final Intent i) {
														act = getApplicationContext();
														int pos=i.getIntExtra("pos", 0);
														itemsdata urlv=i.getParcelableExtra("urlv");
														int time=i.getIntExtra("time", 0);
														boolean hide=i.getBooleanExtra("hide", false);
														String Idv=i.getStringExtra("idpl");
														String acc=i.getStringExtra("acc");
														
														double ratio=i.getDoubleExtra("ratio", 0);
														int Moder=i.getIntExtra("Moder", 0);
														ArrayList<HashMap<String, String>> Array=(ArrayList<HashMap<String, String>>)i.getSerializableExtra("Array");
														List<itemsdata> urls=(List<itemsdata>) i.getSerializableExtra("urls");
														PlayerPopUp pop = new PlayerPopUp(getApplicationContext(), Idv, acc, pos, Array, urls, urlv, time, Moder, ratio, tools.mMediaPlayer, tools.mUri);
														
															pop.SetOnLiestenColseService(this);
															stackp.add(pop);
														
													}
													
													/**
													 * Same as resumePlaylistPopupSharingPlayer for "Playlist" +
													 * "rr", except that no existing player is handed
													 * over, so the popup opens its own.
													 */
													public void resumePlaylistPopup(
															final Intent i) {
														act = getApplicationContext();
														int pos=i.getIntExtra("pos", 0);
														itemsdata urlv=i.getParcelableExtra("urlv");
														int time=i.getIntExtra("time", 0);
														boolean hide=i.getBooleanExtra("hide", false);
														String Idv=i.getStringExtra("idpl");
														String acc=i.getStringExtra("acc");
														
														double ratio=i.getDoubleExtra("ratio", 0);
														int Moder=i.getIntExtra("Moder", 0);
														ArrayList<HashMap<String, String>> Array=(ArrayList<HashMap<String, String>>)i.getSerializableExtra("Array");
														List<itemsdata> urls=(List<itemsdata>) i.getSerializableExtra("urls");
														PlayerPopUp pop = new PlayerPopUp(getApplicationContext(), Idv, acc, pos, Array, urls, urlv, time, Moder, ratio);
														
															pop.SetOnLiestenColseService(this);
															stackp.add(pop);
														
													}

													/**
													 * Builds a new playlist popup from the id,
													 * EXTRA_res, EXTRA_hight (default 240), the "built"
													 * flag (default false) and the "acc" extra.
													 */
													public void showPlaylistPopup(
															Intent i) {
														act = getApplicationContext();
														String idvedio = i
																.getStringExtra(EXTRA_IDVedio);
														String acc = i.getStringExtra("acc");
														boolean built = i.getBooleanExtra("built",false);
														Video_ID = idvedio;

														PlayerPopUp pop = new PlayerPopUp(
																getApplicationContext(),
																idvedio,
																i.getStringExtra(EXTRA_res),
																i.getIntExtra(
																		EXTRA_hight,
																		240),
																built, acc);

														pop.SetOnLiestenColseService(this);
														stackp.add(pop);
													}

													/**
													 * Takes a bare id. It only records the id
													 * and creates no popup.
													 */
													public void setVideoId(
															String idvedio) {
														act = getApplicationContext();
														Video_ID = idvedio;

													}

														/**
														 * Every unregistration is in one try, so the first
														 * call that throws skips the ones after it. stop()
														 * runs after the try in every case, so the
														 * foreground notification is removed regardless.
														 */
														@Override
														public void onDestroy()
												        {
															try{callHelper.stop();
																	unregisterReceiver(mReceiver);
																	unregisterReceiver(notifyServiceReceiver);
															unregisterReceiver(mIntentReceiver);
															wmgr.removeView(popupView);
															}catch (Exception e) {
															e.printStackTrace();
														}
													
													    stop();
													
												        }
												
												/**
												 * Starts this package's launch activity.
												 * getLaunchIntentForPackage resolves the activity
												 * from the package manager at call time.
												 */
												private void startMainActivity(Context context) throws PackageManager.NameNotFoundException
												{PackageManager pm = context.getPackageManager();
													
													Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
													    context.startActivity(intent);
												}

										/**
										 * Every bind gets the same LocalBinder instance, created
										 * when the service object is constructed.
										 */
										@Override
										public IBinder onBind(Intent intent) {
											return mBinder;
										}

										/**
										 * Posts the popup-mode notification on releases below
										 * JELLY_BEAN. On JELLY_BEAN and later it only updates
										 * count and isPlaying, because updateNotification posts
										 * the foreground notification there. Tapping the
										 * notification broadcasts "Data" with RQS 1 to
										 * notifyServiceReceiver.
										 */
										private void play() {
										
											Log.w(getClass().getName(),
													"Got to play()!");
											isPlaying = true;
											  // Counts every call except "note" requests. A null
											  // mode, as on a bare command intent, is not counted.
											  if (extraMode!=null&&!extraMode.equals("note")) 
											  {   count++; }
											  Notification note = new Notification(
														com.belvoro.player.R.drawable.ic_launcher,
														"Malo Player ",
														System.currentTimeMillis());

												Intent i = new Intent();
												i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
												Intent intent = new Intent();
												intent.setAction("Data");
												intent.putExtra("RQS", 1);

												// Request code 0 with FLAG_CANCEL_CURRENT cancels
												// any earlier "Data" PendingIntent with the same
												// code before making a new one.
												PendingIntent pi = PendingIntent
														.getBroadcast(this, 0,
																intent,
																PendingIntent.FLAG_CANCEL_CURRENT);
												note.setLatestEventInfo(this,
														"Malo Player",
														"Pop-up Player Mode",
														pi);
												// FLAG_NO_CLEAR keeps the notification from being
												// dismissed by clearing all notifications.
												note.flags |= Notification.FLAG_NO_CLEAR;
												if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
												startForeground(
														1102,
														note);
												
										}}
										
										/**
										 * Variant of play() used by updateNotificationPlay below
										 * JELLY_BEAN. It shows the given text and uses RQS 2 and
										 * notification id 1103, so it does not replace the 1102
										 * notification.
										 */
										public void playNew(
												String tit) {
											Log.w(getClass().getName(),
													"Got to play()!");
											isPlaying = true;
											  if (extraMode!=null&&!extraMode.equals("note")) 
											  {   count++; }
											
											Notification note = new Notification(
														com.belvoro.player.R.drawable.ic_launcher,
														"Background ",
														System.currentTimeMillis());

												Intent i = new Intent();
												i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
												Intent intent = new Intent();
												intent.setAction("Data");
												intent.putExtra("RQS", 2);
												
												PendingIntent pi = PendingIntent
														.getBroadcast(this, 0,
																intent,
																PendingIntent.FLAG_CANCEL_CURRENT);
										
												note.setLatestEventInfo(this,
														"Malo Player",
														tit,
														pi);
												note.flags |= Notification.FLAG_NO_CLEAR;
												if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
												startForeground(
														1103,
														note);
												
										}}

										/**
										 * stopForeground(true) also removes the foreground
										 * notification, not only the foreground state.
										 */
										private void stop() {
											Log.w(getClass().getName(),
													"Got to stop()!");
											isPlaying = false;
											stopForeground(true);
											

										}

										/**
										 * Called by a popup when the last one closes. When the
										 * popup was full size and tools.getSavepos allows it, the
										 * geometry is saved through tools.Savepospopup so it can
										 * be reused later. The service is then asked to stop.
										 */
										@Override
										public void OnLastoneClose(int lastx,int lasty,int lastW,int lastH,boolean isfull) {
										
									Log.d("count",count+"");
									if(isfull&&tools.getSavepos(this)){
									tools.Savepospopup(this, lastx, lasty,
											lastW, lastH);}
									stopSelf();
									
									// Decrements count with a floor of 0. For example, count 1
									// gives (1 - 1) < 1, so count becomes 0, while count 3 becomes
									// 2.
									if((count-1)<1){
									count=0;
									}else{
										count--;
									}
										}

										/**
										 * Restores a single-item popup from the extras that
										 * OnLastoneMinimize writes (urls, urlv, time, Moder,
										 * ratio), plus the "hide" flag. The popup opens its own
										 * player.
										 */
										public void resumeUrlPopup(Intent i) {
											act = getApplicationContext();
											if (i.getStringExtra(EXTRA_Mode).equals("urlr")) {
												itemsdata urlv=i.getParcelableExtra("urlv");
												int time=i.getIntExtra("time", 0);
												boolean hide=i.getBooleanExtra("hide", false);
												double ratio=i.getDoubleExtra("ratio", 0);
												int Moder=i.getIntExtra("Moder", 0);
												List<itemsdata> urls=(List<itemsdata>) i.getSerializableExtra("urls");
												PlayerPopUp pop = new PlayerPopUp(getApplicationContext(), urls, urlv, time, Moder, ratio, hide);
												pop.SetOnLiestenColseService(this);
												stackp.add(pop);
											}
										}

										/**
										 * Same extras as resumeUrlPopup, without "hide". It hands
										 * over the MediaPlayer and URI held in tools, like
										 * resumePlaylistPopupSharingPlayer.
										 */
										public void resumeUrlPopupSharingPlayer(Intent i) {
											act = getApplicationContext();
											if (i.getStringExtra(EXTRA_Mode).equals("urlur")) {
												itemsdata urlv=i.getParcelableExtra("urlv");
												int time=i.getIntExtra("time", 0);
												boolean hide=i.getBooleanExtra("hide", false);
												double ratio=i.getDoubleExtra("ratio", 0);
												int Moder=i.getIntExtra("Moder", 0);
												List<itemsdata> urls=(List<itemsdata>) i.getSerializableExtra("urls");
												PlayerPopUp pop = new PlayerPopUp(getApplicationContext(), urls, urlv, time, Moder, ratio, tools.mMediaPlayer, tools.mUri);
												pop.SetOnLiestenColseService(this);
												stackp.add(pop);
											}
										}

										/**
										 * Builds a file popup. "Path1" uses the "path" extra,
										 * while "Path2" plays whatever is in the url field and is
										 * built with the service as its context. For both,
										 * progress comes from EXTRA_Prog with a default of 0.
										 */
										public void showFilePopup(Intent i) {
											act = getApplicationContext();
											String urlb = i.getStringExtra("path");
											int time = i.getIntExtra("time", 0);
											String tit = i.getStringExtra("tit");
											double ratio = i.getDoubleExtra("ratio", 0);
											int Moder = i.getIntExtra("Moder", 0);
											String mim = i.getStringExtra("mim");
											if (!i.getStringExtra(EXTRA_Mode).equals("Path2")) {
												// The url field is what a later "Path2" request
												// plays. The popup built here uses urlb, the "path"
												// extra, instead.
												url = "mnt/sdcard/Big Buck Bunny animation (1080p HD).3gp";
												PlayerPopUp pop = new PlayerPopUp(getApplicationContext(), urlb, tit, Moder, ratio, time, true);
												int prog = i.getIntExtra(EXTRA_Prog, 0);
												pop.Setprogress(prog);
												pop.SetOnLiestenColseService(this);
												stackp.add(pop);
											} else {
												PlayerPopUp pop = new PlayerPopUp(this, url, tit, mim, Moder, ratio, time);
												int prog = i.getIntExtra(EXTRA_Prog, 0);
												pop.Setprogress(prog);
												pop.SetOnLiestenColseService(this);
												stackp.add(pop);
											}
										}

										/**
										 * Writes url before sending the request, so that a "Path2"
										 * request handled by showFilePopup finds the path in the
										 * field as well as in the "path" extra. The new request
										 * reaches onStartCommand later, on the main thread.
										 */
										@Override
										public void OnLastoneMinimizePath(
												String urls, String tit, int time,
												String mim, String Mode, int Moder,
												double ratio) {
											Intent intent = new Intent(PlayerPopupService.this, PlayerPopupService.class);
											itemsdata urlb=new itemsdata();
											urlb.DownloadUrl=urls;
											url=urls;
											
											intent.putExtra(EXTRA_Mode, Mode);
											intent.putExtra("Moder", Moder);
											intent.putExtra("ratio", ratio);
											intent.putExtra("path", urls);
											intent.putExtra("tit", tit);
											intent.putExtra("mim", mim);
											intent.putExtra("time", time);
											
											startService(intent);
																						
										}

										/**
										 * Packs the popup's state under the keys that
										 * resumeUrlPopup, resumeUrlPopupSharingPlayer and the
										 * playlist resume builders read. The list is cast to
										 * Serializable, so the receiving side must cast it back to
										 * List<itemsdata>.
										 */
										@Override
										public void OnLastoneMinimize(
												List<itemsdata> urls,
												itemsdata urlv, int time, String mode,
												int Moder, double ratio) {
											Intent intent = new Intent(PlayerPopupService.this, PlayerPopupService.class);
											
											intent.putExtra(EXTRA_Mode, mode);
											intent.putExtra("urls", (Serializable)urls);
											intent.putExtra("urlv", urlv);
											intent.putExtra("Moder", Moder);
											intent.putExtra("ratio", ratio);
											intent.putExtra("time", time);
											
											startService(intent);
											
										}

										
										
										
										@Override
										public void onCreate() {
											// Sets the static instance first, before anything that
											// could look it up.
											pops = this;
			
											notifyServiceReceiver = new NotifyServiceReceiver();
											final IntentFilter commandFilter = new IntentFilter();
											commandFilter.addAction(SERVICECMD);
											commandFilter
													.addAction(Intent.ACTION_MEDIA_BUTTON);
											commandFilter.addAction(TOGGLEPAUSE_ACTION);
											commandFilter.addAction(PAUSE_ACTION);
											commandFilter.addAction(NEXT_ACTION);
											commandFilter
													.addAction(PREVIOUS_ACTION);
											commandFilter
													.addAction(CYCLEREPEAT_ACTION);
											commandFilter
													.addAction(TOGGLESHUFFLE_ACTION);
											// Commands sent as broadcasts go to mIntentReceiver.
											// Commands sent through startService go to
											// onStartCommand.
											registerReceiver(mIntentReceiver,
													commandFilter);
											 IntentFilter filter = new IntentFilter();
								                filter.addAction("Data");
								                registerReceiver(notifyServiceReceiver, filter);
											// Both lists are created before any start request can
											// arrive, because onStartCommand runs only after
											// onCreate returns. Popups from an earlier instance
											// are dropped from stackp here.
											stack = new ArrayList<PlayerPopUp>();
											stackp = new ArrayList<PlayerPopUp>();
											title = "";
									        // Begins listening for call state and outgoing calls
									        // for as long as the service lives. onDestroy stops
									        // it.
									        callHelper = new CallHelper(this);
									        callHelper.start();
									        
									        mReceiver = new LockScreenReceiver();
									        IntentFilter filter3 = new IntentFilter();
									        filter3.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
									        filter3.addAction(Intent.ACTION_USER_PRESENT);
									        filter3.addAction(Intent.ACTION_SCREEN_OFF);
									        filter3.addAction(Intent.ACTION_SCREEN_ON);

									       IntentFilter filter4 = new IntentFilter(Intent.ACTION_SCREEN_ON);
									        filter4.addAction(Intent.ACTION_SCREEN_OFF);
									        // The screen receiver is registered only for SCREEN_ON
									        // and SCREEN_OFF.
									        registerReceiver(mReceiver, filter4);
											super.onCreate();
										}

										/**
										 * Re-shows the most recently parked popup with returnShow
										 * and removes it from stack. An empty stack makes this a
										 * no-op.
										 */
										public void onnote() {
											if (stack.size() > 0) {
												PlayerPopUp pop = stack
														.get(stack.size() - 1);
												pop.returnShow();
												stack.remove(stack.size() - 1);

											}
										}

										@Override
										public void OnStack(PlayerPopUp p) {
											stack.add(p);
										}
										@Override
										  public void onLowMemory() {
										       super.onLowMemory();
										       // Only a request to the runtime. The collector may
										       // do nothing.
										       Runtime.getRuntime().gc();
										}

										/**
										 * Stores the title shown in the next notification rebuild
										 * and sets the playlist flag that the notification layout
										 * depends on.
										 */
										public void loadbitmap(String idvideo,
												String titles,boolean isplay) {
											title = titles;
											isplaylist=isplay;
										}

										private String	url;
										/**
										 * When set, the album art replaces the launcher icon in
										 * both notification views.
										 */
										Bitmap	albumArt;

										/**
										 * Builds the compact and expanded notification views. Each
										 * button is a PendingIntent that broadcasts
										 * ACTION_MEDIA_BUTTON, with a KeyEvent and a CMDNOTIF id,
										 * to MediaButtonIntentReceiver. Each button uses its own
										 * request code (1, 2, 20, 4, 3), because extras alone do
										 * not make PendingIntents distinct. With
										 * FLAG_UPDATE_CURRENT, reusing a code replaces that
										 * PendingIntent's extras. On JELLY_BEAN and later the
										 * result is stored in status and posted in the foreground
										 * as id 1102.
										 */
										private void updateNotification(
												String ArtistName,
												String TrackName, String AlbumName) {
						
											final RemoteViews views = new RemoteViews(
													getPackageName(),
													R.layout.status_bar);
											final RemoteViews bigViews = new RemoteViews(
													getPackageName(),
													R.layout.status_bar_expanded);
											// Show the album art if there is one, otherwise the launcher icon
											if (albumArt != null) {
												views.setViewVisibility(
														R.id.status_bar_icon,
														View.GONE);
												views.setViewVisibility(
														R.id.status_bar_album_art,
														View.VISIBLE);
												views.setImageViewBitmap(
														R.id.status_bar_album_art,
														albumArt);
												bigViews.setImageViewBitmap(
														R.id.status_bar_album_art,
														albumArt);
											} else {
												views.setViewVisibility(
														R.id.status_bar_icon,
														View.VISIBLE);
												views.setViewVisibility(
														R.id.status_bar_album_art,
														View.GONE);
												views.setImageViewResource(
														R.id.status_bar_album_art,
														com.belvoro.player.R.drawable.ic_launcher);
												bigViews.setImageViewResource(
														R.id.status_bar_album_art,
														com.belvoro.player.R.drawable.ic_launcher);
											}
											final ComponentName rec = new ComponentName(
													getPackageName(),
													MediaButtonIntentReceiver.class
															.getName());
											// The explicit component restricts the broadcast to
											// MediaButtonIntentReceiver in this package.
											final Intent mediaButtonIntent = new Intent(
													Intent.ACTION_MEDIA_BUTTON);
											mediaButtonIntent
													.putExtra(CMDNOTIF,
															1);
											mediaButtonIntent
													.setComponent(rec);
											KeyEvent mediaKey = new KeyEvent(
													KeyEvent.ACTION_DOWN,
													KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
											mediaButtonIntent
													.putExtra(
															Intent.EXTRA_KEY_EVENT,
															mediaKey);
											PendingIntent mediaPendingIntent = PendingIntent
													.getBroadcast(
															getApplicationContext(),
															1,
															mediaButtonIntent,
															PendingIntent.FLAG_UPDATE_CURRENT);
											
											 // When tools.backplayss returns true for act, the
											 // play button is hidden in both views. It is still
											 // given a click intent below.
											 if (tools.backplayss(act)) {
										          
									            	views.setViewVisibility(R.id.status_bar_play, View.GONE);
									            	bigViews.setViewVisibility(R.id.status_bar_play, View.GONE);	
									            	
									            }
											views.setOnClickPendingIntent(
													R.id.status_bar_play,
													mediaPendingIntent);
											bigViews.setOnClickPendingIntent(
													R.id.status_bar_play,
													mediaPendingIntent);

											mediaButtonIntent
													.putExtra(CMDNOTIF,
															2);
											mediaKey = new KeyEvent(
													KeyEvent.ACTION_DOWN,
													KeyEvent.KEYCODE_MEDIA_NEXT);
											mediaButtonIntent
													.putExtra(
															Intent.EXTRA_KEY_EVENT,
															mediaKey);
											mediaPendingIntent = PendingIntent
													.getBroadcast(
															getApplicationContext(),
															2,
															mediaButtonIntent,
															PendingIntent.FLAG_UPDATE_CURRENT);

											// Playlists show the previous and repeat buttons, and
											// the next slot skips tracks. Otherwise both buttons
											// are hidden and the next slot shows a repeat icon.
											if (isplaylist) {
												views.setViewVisibility(R.id.status_bar_prev, View.VISIBLE);
												bigViews.setViewVisibility(R.id.status_bar_prev, View.VISIBLE);
												views.setViewVisibility(R.id.status_bar_repeet, View.VISIBLE);
												bigViews.setViewVisibility(R.id.status_bar_repeet, View.VISIBLE);
												views.setImageViewResource(
														R.id.status_bar_next,
														R.drawable.ic_av_next);
												bigViews.setImageViewResource(
														R.id.status_bar_next,
														R.drawable.ic_av_next);

												views.setOnClickPendingIntent(
														R.id.status_bar_next,
														mediaPendingIntent);
												bigViews.setOnClickPendingIntent(
														R.id.status_bar_next,
														mediaPendingIntent);
												// the repeat button is sent as key "0"
												mediaButtonIntent
														.putExtra(CMDNOTIF,
																20);
												mediaKey = new KeyEvent(
														KeyEvent.ACTION_DOWN,
														KeyEvent.KEYCODE_0);
												mediaButtonIntent
														.putExtra(
																Intent.EXTRA_KEY_EVENT,
																mediaKey);
												mediaPendingIntent = PendingIntent
														.getBroadcast(
																getApplicationContext(),
																20,
																mediaButtonIntent,
																PendingIntent.FLAG_UPDATE_CURRENT);

												views.setOnClickPendingIntent(
														R.id.status_bar_repeet,
														mediaPendingIntent);
												bigViews.setOnClickPendingIntent(
														R.id.status_bar_repeet,
														mediaPendingIntent);
												// The repeat icon follows rep: normal for
												// REPEAT_NONE, repeat-one for REPEAT_CURRENT and
												// repeat-all for REPEAT_ALL.
												if (rep == REPEAT_NONE) {
													views.setImageViewResource(
															R.id.status_bar_repeet,
															R.drawable.holo_dark_repeat_normal);
													bigViews.setImageViewResource(R.id.status_bar_repeet,R.drawable.holo_dark_repeat_normal);
												} else if (rep == REPEAT_CURRENT) {
													views.setImageViewResource(
															R.id.status_bar_repeet,
															R.drawable.holo_light_repeat_one);
													bigViews.setImageViewResource(R.id.status_bar_repeet,R.drawable.holo_light_repeat_one);
												} else if (rep == REPEAT_ALL) {
													views.setImageViewResource(
															R.id.status_bar_repeet,
															R.drawable.holo_light_repeat_all);
													bigViews.setImageViewResource(R.id.status_bar_repeet,R.drawable.holo_light_repeat_all);
												}
											} else {
												views.setViewVisibility(R.id.status_bar_prev, View.GONE);
												bigViews.setViewVisibility(R.id.status_bar_prev, View.GONE);
												views.setViewVisibility(R.id.status_bar_repeet, View.GONE);
												bigViews.setViewVisibility(R.id.status_bar_repeet, View.GONE);
												
												// The next slot's icon follows repeet, since outside
												// a playlist that slot acts as the repeat button.
												if (!repeet) {
													views.setImageViewResource(
															R.id.status_bar_next,
															R.drawable.holo_dark_repeat_normal);
													bigViews.setImageViewResource(
															R.id.status_bar_next,
															R.drawable.holo_dark_repeat_normal);
												} else {
													views.setImageViewResource(
															R.id.status_bar_next,
															R.drawable.holo_light_repeat_one);
													bigViews.setImageViewResource(
															R.id.status_bar_next,
															R.drawable.holo_light_repeat_one);
												}
												// outside a playlist the next button toggles repeat
												mediaButtonIntent
														.putExtra(CMDNOTIF,
																2);
												mediaKey = new KeyEvent(
														KeyEvent.ACTION_DOWN,
														KeyEvent.KEYCODE_0);
												mediaButtonIntent
														.putExtra(
																Intent.EXTRA_KEY_EVENT,
																mediaKey);
												// Reuses request code 2, so FLAG_UPDATE_CURRENT
												// changes the next-key PendingIntent created above
												// to send KEYCODE_0. For example, with isplaylist
												// false the next slot sends key 0, not MEDIA_NEXT.
												mediaPendingIntent = PendingIntent
														.getBroadcast(
																getApplicationContext(),
																2,
																mediaButtonIntent,
																PendingIntent.FLAG_UPDATE_CURRENT);

												views.setOnClickPendingIntent(
														R.id.status_bar_next,
														mediaPendingIntent);
												bigViews.setOnClickPendingIntent(
														R.id.status_bar_next,
														mediaPendingIntent);
											}

											// The previous button gets its intent even when the
											// button is hidden. Request code 4 keeps it apart from
											// the others.
											mediaButtonIntent
													.putExtra(CMDNOTIF,
															4);
											mediaKey = new KeyEvent(
													KeyEvent.ACTION_DOWN,
													KeyEvent.KEYCODE_MEDIA_PREVIOUS);
											mediaButtonIntent
													.putExtra(
															Intent.EXTRA_KEY_EVENT,
															mediaKey);
											mediaPendingIntent = PendingIntent
													.getBroadcast(
															getApplicationContext(),
															4,
															mediaButtonIntent,
															PendingIntent.FLAG_UPDATE_CURRENT);

											bigViews.setOnClickPendingIntent(
													R.id.status_bar_prev,
													mediaPendingIntent);
											views.setOnClickPendingIntent(
													R.id.status_bar_prev,
													mediaPendingIntent);

											// Id 3 is the button id that the stop branch of
											// onStartCommand requires before it closes popups and
											// stops the service.
											mediaButtonIntent
													.putExtra(CMDNOTIF,
															3);
											mediaKey = new KeyEvent(
													KeyEvent.ACTION_DOWN,
													KeyEvent.KEYCODE_MEDIA_STOP);
											mediaButtonIntent
													.putExtra(
															Intent.EXTRA_KEY_EVENT,
															mediaKey);
											mediaPendingIntent = PendingIntent
													.getBroadcast(
															getApplicationContext(),
															3,
															mediaButtonIntent,
															PendingIntent.FLAG_UPDATE_CURRENT);

											views.setOnClickPendingIntent(
													R.id.status_bar_collapse,
													mediaPendingIntent);
											bigViews.setOnClickPendingIntent(
													R.id.status_bar_collapse,
													mediaPendingIntent);

											// The play icon shows holo_dark_play when
											// mIsSupposedToBePlaying is true, matching the
											// in-place update in onStartCommand.
											views.setImageViewResource(
													R.id.status_bar_play,
													mIsSupposedToBePlaying ? R.drawable.holo_dark_play
															: R.drawable.holo_dark_pause);
											bigViews.setImageViewResource(
													R.id.status_bar_play,
													mIsSupposedToBePlaying ? R.drawable.holo_dark_play
															: R.drawable.holo_dark_pause);
											// ArtistName fills the track field and the artist
											// field of both views, and AlbumName fills the album
											// field of the expanded view only.
											views.setTextViewText(
													R.id.status_bar_track_name,
													TrackName);
											bigViews.setTextViewText(
													R.id.status_bar_track_name,
													TrackName);
											views.setTextViewText(
													R.id.status_bar_artist_name,
													ArtistName);
											bigViews.setTextViewText(
													R.id.status_bar_artist_name,
													ArtistName);
											bigViews.setTextViewText(
													R.id.status_bar_album_name,
													AlbumName);
											// Below JELLY_BEAN nothing is posted here, because
											// play() has already posted the legacy notification.
											// bigContentView needs JELLY_BEAN, and that is also
											// the version check the toggle branch uses.
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
												status = new Notification.Builder(this)
														.build();
												status.contentView = views;
												status.bigContentView = bigViews;
												// Replaces all flags with ONGOING_EVENT, so the user
												// cannot swipe the notification away while the
												// service is in the foreground.
												status.flags = Notification.FLAG_ONGOING_EVENT;
												status.icon = com.belvoro.player.R.drawable.ic_launcher;
												Intent intent = new Intent();
												intent.setAction("Data");
												intent.putExtra("RQS", 1);

												// Uses the same request code 0 and "Data" action as
												// play(), so with FLAG_UPDATE_CURRENT it updates
												// that PendingIntent rather than making a second
												// one.
												PendingIntent pi = PendingIntent
														.getBroadcast(this, 0,
																intent,
																PendingIntent.FLAG_UPDATE_CURRENT);

												status.contentIntent = pi;
												startForeground(
														1102,
														status);
											}
										}

/**
 * Builds the same two views as updateNotification, but the play button stays visible whatever
 * tools.backplayss returns, and no content intent is attached. On JELLY_BEAN and later the result
 * goes into status2 under id 1103. Older releases fall back to playNew.
 */
public void updateNotificationPlay(	String ArtistName,
	String TrackName, String AlbumName){
	final RemoteViews views = new RemoteViews(
			getPackageName(),
			R.layout.status_bar);
	final RemoteViews bigViews = new RemoteViews(
			getPackageName(),
			R.layout.status_bar_expanded);
	// Show the album art if there is one, otherwise the launcher icon
	if (albumArt != null) {
		views.setViewVisibility(
				R.id.status_bar_icon,
				View.GONE);
		views.setViewVisibility(
				R.id.status_bar_album_art,
				View.VISIBLE);
		views.setImageViewBitmap(
				R.id.status_bar_album_art,
				albumArt);
		bigViews.setImageViewBitmap(
				R.id.status_bar_album_art,
				albumArt);
	} else {
		views.setViewVisibility(
				R.id.status_bar_icon,
				View.VISIBLE);
		views.setViewVisibility(
				R.id.status_bar_album_art,
				View.GONE);
		views.setImageViewResource(
				R.id.status_bar_album_art,
				com.belvoro.player.R.drawable.ic_launcher);
		bigViews.setImageViewResource(
				R.id.status_bar_album_art,
				com.belvoro.player.R.drawable.ic_launcher);
	}
	final ComponentName rec = new ComponentName(
			getPackageName(),
			MediaButtonIntentReceiver.class
					.getName());
	final Intent mediaButtonIntent = new Intent(
			Intent.ACTION_MEDIA_BUTTON);
	mediaButtonIntent
			.putExtra(CMDNOTIF,
					1);
	mediaButtonIntent
			.setComponent(rec);
	KeyEvent mediaKey = new KeyEvent(
			KeyEvent.ACTION_DOWN,
			KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
	mediaButtonIntent
			.putExtra(
					Intent.EXTRA_KEY_EVENT,
					mediaKey);
	PendingIntent mediaPendingIntent = PendingIntent
			.getBroadcast(
					getApplicationContext(),
					1,
					mediaButtonIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
	views.setOnClickPendingIntent(
			R.id.status_bar_play,
			mediaPendingIntent);
	bigViews.setOnClickPendingIntent(
			R.id.status_bar_play,
			mediaPendingIntent);

	mediaButtonIntent
			.putExtra(CMDNOTIF,
					2);
	mediaKey = new KeyEvent(
			KeyEvent.ACTION_DOWN,
			KeyEvent.KEYCODE_MEDIA_NEXT);
	mediaButtonIntent
			.putExtra(
					Intent.EXTRA_KEY_EVENT,
					mediaKey);
	mediaPendingIntent = PendingIntent
			.getBroadcast(
					getApplicationContext(),
					2,
					mediaButtonIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

	// Same playlist and repeat layout rules as updateNotification, with the same request codes.
	// This means the PendingIntents for codes 1, 2, 20, 4 and 3 are shared with the 1102
	// notification and get updated here.
	if (isplaylist) {
		views.setViewVisibility(R.id.status_bar_prev, View.VISIBLE);
		bigViews.setViewVisibility(R.id.status_bar_prev, View.VISIBLE);
		views.setViewVisibility(R.id.status_bar_repeet, View.VISIBLE);
		bigViews.setViewVisibility(R.id.status_bar_repeet, View.VISIBLE);
		views.setImageViewResource(
				R.id.status_bar_next,
				R.drawable.ic_av_next);
		bigViews.setImageViewResource(
				R.id.status_bar_next,
				R.drawable.ic_av_next);

		views.setOnClickPendingIntent(
				R.id.status_bar_next,
				mediaPendingIntent);
		bigViews.setOnClickPendingIntent(
				R.id.status_bar_next,
				mediaPendingIntent);
		// the repeat button is sent as key "0"
		mediaButtonIntent
				.putExtra(CMDNOTIF,
						20);
		mediaKey = new KeyEvent(
				KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_0);
		mediaButtonIntent
				.putExtra(
						Intent.EXTRA_KEY_EVENT,
						mediaKey);
		mediaPendingIntent = PendingIntent
				.getBroadcast(
						getApplicationContext(),
						20,
						mediaButtonIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);

		views.setOnClickPendingIntent(
				R.id.status_bar_repeet,
				mediaPendingIntent);
		bigViews.setOnClickPendingIntent(
				R.id.status_bar_repeet,
				mediaPendingIntent);
		if (rep == REPEAT_NONE) {
			views.setImageViewResource(
					R.id.status_bar_repeet,
					R.drawable.holo_dark_repeat_normal);
			bigViews.setImageViewResource(R.id.status_bar_repeet,R.drawable.holo_dark_repeat_normal);
		} else if (rep == REPEAT_CURRENT) {
			views.setImageViewResource(
					R.id.status_bar_repeet,
					R.drawable.holo_light_repeat_one);
			bigViews.setImageViewResource(R.id.status_bar_repeet,R.drawable.holo_light_repeat_one);
		} else if (rep == REPEAT_ALL) {
			views.setImageViewResource(
					R.id.status_bar_repeet,
					R.drawable.holo_light_repeat_all);
			bigViews.setImageViewResource(R.id.status_bar_repeet,R.drawable.holo_light_repeat_all);
		}
	} else {
		views.setViewVisibility(R.id.status_bar_prev, View.GONE);
		bigViews.setViewVisibility(R.id.status_bar_prev, View.GONE);
		views.setViewVisibility(R.id.status_bar_repeet, View.GONE);
		bigViews.setViewVisibility(R.id.status_bar_repeet, View.GONE);
		
		if (!repeet) {
			views.setImageViewResource(
					R.id.status_bar_next,
					R.drawable.holo_dark_repeat_normal);
			bigViews.setImageViewResource(
					R.id.status_bar_next,
					R.drawable.holo_dark_repeat_normal);
		} else {
			views.setImageViewResource(
					R.id.status_bar_next,
					R.drawable.holo_light_repeat_one);
			bigViews.setImageViewResource(
					R.id.status_bar_next,
					R.drawable.holo_light_repeat_one);
		}
		// outside a playlist the next button toggles repeat
		mediaButtonIntent
				.putExtra(CMDNOTIF,
						2);
		mediaKey = new KeyEvent(
				KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_0);
		mediaButtonIntent
				.putExtra(
						Intent.EXTRA_KEY_EVENT,
						mediaKey);
		mediaPendingIntent = PendingIntent
				.getBroadcast(
						getApplicationContext(),
						2,
						mediaButtonIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);

		views.setOnClickPendingIntent(
				R.id.status_bar_next,
				mediaPendingIntent);
		bigViews.setOnClickPendingIntent(
				R.id.status_bar_next,
				mediaPendingIntent);
	}
	mediaButtonIntent
			.putExtra(CMDNOTIF,
					4);
	mediaKey = new KeyEvent(
			KeyEvent.ACTION_DOWN,
			KeyEvent.KEYCODE_MEDIA_PREVIOUS);
	mediaButtonIntent
			.putExtra(
					Intent.EXTRA_KEY_EVENT,
					mediaKey);
	mediaPendingIntent = PendingIntent
			.getBroadcast(
					getApplicationContext(),
					4,
					mediaButtonIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

	bigViews.setOnClickPendingIntent(
			R.id.status_bar_prev,
			mediaPendingIntent);
	views.setOnClickPendingIntent(
			R.id.status_bar_prev,
			mediaPendingIntent);

	mediaButtonIntent
			.putExtra(CMDNOTIF,
					3);
	mediaKey = new KeyEvent(
			KeyEvent.ACTION_DOWN,
			KeyEvent.KEYCODE_MEDIA_STOP);
	mediaButtonIntent
			.putExtra(
					Intent.EXTRA_KEY_EVENT,
					mediaKey);
	mediaPendingIntent = PendingIntent
			.getBroadcast(
					getApplicationContext(),
					3,
					mediaButtonIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

	views.setOnClickPendingIntent(
			R.id.status_bar_collapse,
			mediaPendingIntent);
	bigViews.setOnClickPendingIntent(
			R.id.status_bar_collapse,
			mediaPendingIntent);

	views.setImageViewResource(
			R.id.status_bar_play,
			mIsSupposedToBePlaying ? R.drawable.holo_dark_play
					: R.drawable.holo_dark_pause);
	bigViews.setImageViewResource(
			R.id.status_bar_play,
			mIsSupposedToBePlaying ? R.drawable.holo_dark_play
					: R.drawable.holo_dark_pause);
	views.setTextViewText(
			R.id.status_bar_track_name,
			TrackName);
	bigViews.setTextViewText(
			R.id.status_bar_track_name,
			TrackName);
	views.setTextViewText(
			R.id.status_bar_artist_name,
			ArtistName);
	bigViews.setTextViewText(
			R.id.status_bar_artist_name,
			ArtistName);
	bigViews.setTextViewText(
			R.id.status_bar_album_name,
			AlbumName);
	// Posting under 1103 makes this the service's foreground notification, while the 1102 one
	// stays posted. Below JELLY_BEAN, playNew posts a legacy notification under the same id
	// instead.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		status2 = new Notification.Builder(this)
				.build();
		status2.contentView = views;
		status2.bigContentView = bigViews;
		status2.flags = Notification.FLAG_ONGOING_EVENT;
		status2.icon = com.belvoro.player.R.drawable.ic_launcher;
		Intent intent = new Intent();
		intent.setAction("Data");
		intent.putExtra("RQS", 2);

		startForeground(
				1103,
				status2);
	} else {
		 playNew(ArtistName);
	}
}

									}
