/*
 * Shows a video in a floating overlay window and keeps that window alive. Each constructor
 * inflates a popup layout and sets up the VideoViewEx13 inside it for one kind of source: a
 * playlist, a YouTube id, a local path, a list of items or a web path. It then posts a Runnable
 * that adds the view to the WindowManager as a system alert window, placed and sized from
 * tools.getpospopup. Touch handlers move or resize the window by editing the shared LayoutParams
 * field param and pushing it with updateViewLayout. The player calls back into OnFullScreen,
 * OnMinimize, OnClose and OnPrepared, which resize, hide or remove the window, save or apply a
 * bookmark, and update the static count and stack in PlayerPopupService.
 */
package com.io.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.data.brain.itemsdata;
import com.data.brain.subtitles;
import com.data.listener.ActionFull;
import com.data.listener.ActionTouch;
import com.data.listener.Playerlestiner;
import com.data.listener.Touches;
import com.data.listener.VideoListener;
import com.data.tools.CastApplication;
import com.data.tools.utlstool;
import com.eo.adabters.BookMarkDatabase;
import com.eo.adabters.HistroyDatabase;
import com.google.sample.castcompanionlibrary.cast.VideoCastManager;
import com.belvoro.player.VideoViewEx13;
import com.solvano.dailyvimosound.R;
import com.solvano.tools.tools;
import com.ui.video.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "InflateParams", "InlinedApi", "ClickableViewAccessibility" })
/**
 * View popup for small video youtube and mp4
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class PlayerPopUp implements
		GestureDetector.OnGestureListener, View.OnTouchListener, View.OnClickListener, Touches,
		ActionTouch, ActionFull, VideoListener, Playerlestiner {

	protected VideoViewEx13 players;
	// Bookmark store keyed by Video_ID. OnClose and OnCloseMenaul write the current playback
	// position into it, and OnPrepared reads it back.
	private BookMarkDatabase databaseBook;
	// Starts false and turns true once a saved bookmark has been sought to. Nothing in this class
	// sets it back to false.
	private boolean bookmarkApplied;
	// Window manager that holds popupView. Every change to size, position, alpha or orientation
	// reaches the screen only through its updateViewLayout, and each close path removes the view
	// from it.
	private WindowManager wmgr;
	// Rows parsed by GetVedioss from the last details response. Only the first row feeds the
	// history insert.
	protected ArrayList<HashMap<String, String>> result;
	// Holds the playlist-free media reference given to the constructor: a video id, a local path,
	// a web path or the current item's Publish_Video. It is the bookmark key, the value getID
	// returns, and, when fromurl is false, the id sent in the details request.
	String Video_ID;
	// Gap between the raw touch coordinate and the window size, taken at ACTION_DOWN on the resize
	// handle. ACTION_MOVE subtracts it from the new raw coordinate to get the width and height.
	private int _xDelta, _yDelta;
	// Window geometry saved by OnMinimize and restored by returnShow. All four stay 0 until
	// OnMinimize has run once.
	private int x, y, width, height;
	// Playback position captured on close and written as a bookmark. It is read from the player
	// only while the bookmark setting is on.
	private int position;
	// Passed unchanged, together with Mode and ratio, to the minimize callbacks of closeListener.
	private int Moder;
	// Root of the inflated popup layout. It is the view added to, updated in and removed from
	// wmgr.
	private View popupView;
	private VideoViewEx13 youTubeView;
	private Context act;
	// Set by the first long press.
	boolean longPressed = false;
	// Receiver for last-close, minimize and stack events. Every use except the OnStack call in
	// OnMinimize checks it for null first.
	private LiestenColseService closeListener;
	// When true onScroll moves the window, when false it resizes it. Nothing in this class changes
	// it.
	boolean moveOnScroll = true;
	// Makes OnFullScreen alternate between entering and leaving full screen.
	boolean isfull = false;
	// False while full screen and true otherwise. It is passed to OnLastoneClose along with the
	// final geometry.
	private boolean windowed = true;

	// Source kind, set by the constructor to "Playlist", "Path1", "Path2", "urlr" or "Normal".
	// OnMinimizeb picks its listener call from it, IsPalylist tests it, and OnMinimize and
	// returnShow call Setignor only for "Playlist".
	private String Mode;
	// Aspect value given to the constructor. It is not applied here and is only passed on to the
	// minimize callbacks.
	private double ratio;
	// The window's layout params, shared by every handler. A change to one of its fields shows on
	// screen only once param is passed to updateViewLayout.
	private WindowManager.LayoutParams param;
	// Set by OnFullScreen to the same object as param, not to a copy. On leaving full screen,
	// updateViewLayout with paramprev therefore applies the windowed size just written into param.
	private android.view.WindowManager.LayoutParams paramprev;
	// True for the constructors that start playback through SetUrl, SetUrlMenaul or SetUrlMenual.
	// While it is false, OnPrepared requests the video details so they can be stored in history.
	private boolean fromurl;
	// Set only by the three playlist constructors; for every other source getIdPlaylist returns
	// null.
	private String idplaylist;

	// Passes the mode and ratio straight to the player. Unlike the constructors, it does not read
	// the stored aspect from tools.
	public void SetAspectratio(int Mode, double ratio) {
		youTubeView.SetAspectRatio(Mode, ratio);

	}

	// Sets the receiver for close, minimize and stack events. Each callback reads the field when
	// it fires, so a listener set after construction is still used.
	public void SetOnLiestenColseService(LiestenColseService listen) {
		this.closeListener = listen;
	}

	/**
	 * Listener to colse the popup view
	 */
	public interface LiestenColseService {
		/**
		 * Called when the popup count drops below one, with the window's last x, y, width and
		 * height and whether it was windowed rather than full screen.
		 */
		public void OnLastoneClose(int x, int y, int w, int h, boolean windowed);

		/**
		 * Called by OnMinimizeb for every Mode other than "Path1" and "Path2", with the item list,
		 * the current item and the player position in milliseconds.
		 */
		public void OnLastoneMinimize(List<itemsdata> urls, itemsdata urlv,
				int postion, String Mode, int moder, double ratio);

		/**
		 * Called by OnMinimizeb for "Path1" and "Path2" sources. mim is the MIME type for "Path2"
		 * and an empty string for "Path1".
		 */
		public void OnLastoneMinimizePath(String path, String title,
				int postion, String mim, String Mode, int moder, double ratio);

		/**
		 * Called by OnMinimize after the window has been shrunk and moved off screen, so the
		 * listener can keep this popup on its stack.
		 */
		public void OnStack(PlayerPopUp player);

	}

	/**
	 * Constructor to make popup for playlist
	 * 
	 * @param act
	 *            from activtiy
	 * @param idplaylist
	 *            the id of playlist
	 */
	@SuppressLint("InflateParams")
	public PlayerPopUp(Context act, String idplaylist, String res, int hight,
			boolean share, String access_token) {
		// Playlist source. The player loads the playlist itself, using the token form when
		// access_token is non-null. fromurl stays false, so a prepare reported back to this object
		// triggers a details request.
		this.act = act;
		this.Mode = "Playlist";
		this.idplaylist = idplaylist;
		new GestureDetector(this);
		LayoutInflater layoutInflater;
		layoutInflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Picks the layout: popuplayout only when both the smooth and the smooth-clean settings
		// are on, popuplayoutno otherwise. Every constructor repeats this choice.
		if (tools.getsmooth(act)) {
			if (tools.getsmoothclean(act)) {
				popupView = layoutInflater.inflate(R.layout.popuplayout, null);
			} else {

				popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno,
						null);
			}
		} else {
			popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null);
		}

		// Touches on this button drive the size drag in onTouch. The null check lets a layout
		// without the button through.
		Button b = (Button) popupView.findViewById(R.id.see);

		if (b != null)
			b.setOnTouchListener(PlayerPopUp.this);
		// The player view. This object registers as its touch, action, player and full screen
		// listener, so every player event comes back to the methods below.
		youTubeView = (VideoViewEx13) popupView.findViewById(R.id.youtube_view);
		youTubeView.SetMode("popup");
		youTubeView.backplayss = tools.backplayss(act);
		youTubeView.SetOnActionTouch(this);
		VideoCastManager mCastManager = CastApplication.getCastManager(act);
		youTubeView.ConnectCast(mCastManager);
		if (access_token == null)
			youTubeView.loadplaylist(idplaylist, res, hight, share);
		else
			youTubeView.loadplaylist(idplaylist, access_token, res, hight,
					share);
		youTubeView.SetPlayerlestiner(this);
		youTubeView.SetTouchable(PlayerPopUp.this);
		youTubeView.SetPlayerlestiner(this);
		youTubeView.SetOnActionFull(this);
		youTubeView.PlayAnimation(false);
		// SetColorProgress takes the four stored colours in the order 3, 0, 1, 2, not in array
		// order.
		youTubeView.SetColorProgress(tools.getColorProgress(act)[3],
				tools.getColorProgress(act)[0],
				tools.getColorProgress(act)[1],
				tools.getColorProgress(act)[2]);
		final int nFlags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, nFlags,
				PixelFormat.TRANSLUCENT);

		// Window params: flags from tools.getLimits, an opaque pixel format and the system alert
		// type. x, y, width and height come from the four entries of tools.getpospopup, in that
		// order.
		param = new WindowManager.LayoutParams();
		param.flags = tools.getLimits(act);
		param.format = PixelFormat.OPAQUE;
		param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		int im[] = tools.getpospopup(act);
		param.x = im[0];
		param.y = im[1];
		param.width = im[2];
		param.height = im[3];

		wmgr = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
		// addView is posted to this thread's Handler rather than run at once, so the window is
		// added on a later turn of the loop, after the constructor has returned. new Handler()
		// needs a Looper on the constructing thread.
		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				wmgr.addView(popupView, param);
				// The player gets the same window manager, view and params only after the view is
				// attached.
				youTubeView.SetPopup(wmgr, popupView, param);
				try
				{
					// The stored aspect pair is cast to Integer and Double. A failing read or cast
					// is caught and printed, and the window stays added.
					youTubeView.SetAspectRatio((Integer) tools.getAspectpop(act)[0],
						(Double) tools.getAspectpop(act)[1]);		
				}catch(Exception ex)
				{
					ex.printStackTrace();
				}

			}
		});
	}

	/**
	 * Constructor to make popup for Vedio included video youtube and mp3
	 * 
	 * @param act
	 *            from activtiy
	 * @param idvedio
	 *            the is of video
	 */
	public PlayerPopUp(Context act, String idvedio, String tit, int Moder,
			double ratio, int time, boolean sounder) {
		// Path source with a start time. Mode becomes "Path1", SetUrlMenaul receives the title and
		// time, and fromurl becomes true, so OnPrepared makes no details request.
		this.act = act;
		Video_ID = idvedio;
		this.Mode = "Path1";
		this.ratio = ratio;
		this.Moder = Moder;
		databaseBook = new BookMarkDatabase(act);
		new GestureDetector(this);
		LayoutInflater layoutInflater;
		layoutInflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (tools.getsmooth(act)) {
			if (tools.getsmoothclean(act)) {
				popupView = layoutInflater.inflate(R.layout.popuplayout, null);
			} else {
				popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno,
						null);
			}

		} else {
			popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null);
		}

		Button b = (Button) popupView.findViewById(R.id.see);
		// This constructor calls setOnTouchListener with no null check, so it needs a layout that
		// contains the see button.
		b.setOnTouchListener(this);

		youTubeView = (VideoViewEx13) popupView.findViewById(R.id.youtube_view);
		youTubeView.SetMode("popup");
		youTubeView.backplayss = tools.backplayss(act);
		youTubeView.SetOnActionTouch(this);
		youTubeView.setLoaderVideo(this);
		youTubeView.SetPlayerlestiner(this);
		databaseBook = new BookMarkDatabase(act);
		youTubeView.PlayAnimation(false);
		youTubeView.SetColorProgress(tools.getColorProgress(act)[3],
				tools.getColorProgress(act)[0],
				tools.getColorProgress(act)[1],
				tools.getColorProgress(act)[2]);
		// Starts playback from Video_ID at the given time, with tit as the title.
		youTubeView.SetUrlMenaul(Video_ID, tit, time);
		fromurl = true;

		youTubeView.SetOnActionFull(this);
		youTubeView.SetTouchable(PlayerPopUp.this);

		final int nFlags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, nFlags,
				PixelFormat.TRANSLUCENT);

		param = new WindowManager.LayoutParams();
		param.flags = tools.getLimits(act);
		param.format = PixelFormat.OPAQUE;
		param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		int im[] = tools.getpospopup(act);
		param.x = im[0];
		param.y = im[1];
		param.width = im[2];
		param.height = im[3];
		wmgr = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);

		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				wmgr.addView(popupView, param);
				youTubeView.SetPopup(wmgr, popupView, param);
				try
				{
					youTubeView.SetAspectRatio((Integer) tools.getAspectpop(act)[0],
						(Double) tools.getAspectpop(act)[1]);
						
					
				}catch (Exception ex) {
					ex.printStackTrace();
				}
				
			}
		});

	}

	/**
	 * Constructor to play video it on path in pop Up view included vedio
	 * youtube and mp3
	 * 
	 * @param act
	 *            from activtiy
	 * @param idvedio
	 *            the local path of video
	 */
	public PlayerPopUp(Context act, String idvedio, String tit, int Moder,
			double ratio) {
		// Same as the timed "Path1" constructor, but playback starts through SetUrl with no time
		// argument.
		this.act = act;
		Video_ID = idvedio;
		this.Mode = "Path1";
		this.ratio = ratio;
		this.Moder = Moder;
		databaseBook = new BookMarkDatabase(act);
		new GestureDetector(this);
		LayoutInflater layoutInflater;
		layoutInflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (tools.getsmooth(act)) {
			if (tools.getsmoothclean(act)) {
				popupView = layoutInflater.inflate(R.layout.popuplayout, null);
			} else {
				popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno,
						null);
			}

		} else {
			popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null);
		}

		Button b = (Button) popupView.findViewById(R.id.see);
		b.setOnTouchListener(this);

		youTubeView = (VideoViewEx13) popupView.findViewById(R.id.youtube_view);
		youTubeView.SetMode("popup");
		youTubeView.backplayss = tools.backplayss(act);

		youTubeView.SetOnActionTouch(this);
		youTubeView.setLoaderVideo(this);
		youTubeView.SetPlayerlestiner(this);
		databaseBook = new BookMarkDatabase(act);
		youTubeView.PlayAnimation(false);
		youTubeView.SetColorProgress(tools.getColorProgress(act)[3],
				tools.getColorProgress(act)[0],
				tools.getColorProgress(act)[1],
				tools.getColorProgress(act)[2]);
		// The path and title are all that SetUrl receives here.
		youTubeView.SetUrl(Video_ID, tit);
		fromurl = true;

		youTubeView.SetOnActionFull(this);
		youTubeView.SetTouchable(PlayerPopUp.this);

		final int nFlags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, nFlags,
				PixelFormat.TRANSLUCENT);

		param = new WindowManager.LayoutParams();
		param.flags = tools.getLimits(act);
		param.format = PixelFormat.OPAQUE;
		param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		int im[] = tools.getpospopup(act);
		param.x = im[0];
		param.y = im[1];
		param.width = im[2];
		param.height = im[3];
		wmgr = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				wmgr.addView(popupView, param);
				youTubeView.SetPopup(wmgr, popupView, param);
				try
				{
					youTubeView.SetAspectRatio((Integer) tools.getAspectpop(act)[0],
						(Double) tools.getAspectpop(act)[1]);		
				}catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * Constructor to play video it on path in pop Up view included vedio
	 * youtube and mp3
	 * 
	 * @param act
	 *            from activtiy
	 * @param idvedio
	 *            the local path of video
	 */
	public PlayerPopUp(Context act, String idvedio, String tit, String typemim,
			int Moder, double ratio) {
		// "Path2" source. The MIME type goes to SetUrl, and OnMinimizeb later passes the minimize
		// mim argument on to OnLastoneMinimizePath.
		this.act = act;
		Video_ID = idvedio;
		this.Mode = "Path2";
		this.ratio = ratio;
		this.Moder = Moder;
		databaseBook = new BookMarkDatabase(act);
		new GestureDetector(this);
		LayoutInflater layoutInflater;
		layoutInflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (tools.getsmooth(act)) {
			if (tools.getsmoothclean(act)) {
				popupView = layoutInflater.inflate(R.layout.popuplayout, null);
			} else {
				popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno,
						null);
			}

		} else {
			popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null);
		}

		Button b = (Button) popupView.findViewById(R.id.see);
		b.setOnTouchListener(this);

		youTubeView = (VideoViewEx13) popupView.findViewById(R.id.youtube_view);
		youTubeView.SetMode("popup");
		youTubeView.backplayss = tools.backplayss(act);

		youTubeView.SetOnActionTouch(this);
		youTubeView.setLoaderVideo(this);
		youTubeView.SetPlayerlestiner(this);
		databaseBook = new BookMarkDatabase(act);
		youTubeView.PlayAnimation(false);
		youTubeView.SetColorProgress(tools.getColorProgress(act)[3],
				tools.getColorProgress(act)[0],
				tools.getColorProgress(act)[1],
				tools.getColorProgress(act)[2]);
		youTubeView.SetUrl(Video_ID, tit, typemim);
		fromurl = true;

		youTubeView.SetOnActionFull(this);
		youTubeView.SetTouchable(PlayerPopUp.this);

		final int nFlags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, nFlags,
				PixelFormat.TRANSLUCENT);

		param = new WindowManager.LayoutParams();
		param.flags = tools.getLimits(act);
		param.format = PixelFormat.OPAQUE;
		param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		int im[] = tools.getpospopup(act);
		param.x = im[0];
		param.y = im[1];
		param.width = im[2];
		param.height = im[3];
		wmgr = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);

		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				wmgr.addView(popupView, param);
				youTubeView.SetPopup(wmgr, popupView, param);
				try
				{
					youTubeView.SetAspectRatio((Integer) tools.getAspectpop(act)[0],
						(Double) tools.getAspectpop(act)[1]);
				}catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * Constructor to play video it on path in pop Up view included vedio
	 * youtube and mp3
	 * 
	 * @param act
	 *            from activtiy
	 * @param idvedio
	 *            the local path of video
	 */
	@SuppressLint("InflateParams")
	public PlayerPopUp(Context act, String idvedio, String tit, String typemim,
			int Moder, double ratio, int time) {
		// "Path2" source with both a MIME type and a start time, handed to SetUrlMenual.
		this.act = act;
		Video_ID = idvedio;
		this.Mode = "Path2";
		this.ratio = ratio;
		this.Moder = Moder;
		databaseBook = new BookMarkDatabase(act);
		new GestureDetector(this);
		LayoutInflater layoutInflater;
		layoutInflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (tools.getsmooth(act)) {
			if (tools.getsmoothclean(act)) {
				popupView = layoutInflater.inflate(R.layout.popuplayout, null);
			} else {
				popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno,
						null);
			}

		} else {
			popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null);
		}

		Button b = (Button) popupView.findViewById(R.id.see);
		b.setOnTouchListener(this);

		youTubeView = (VideoViewEx13) popupView.findViewById(R.id.youtube_view);
		youTubeView.SetMode("popup");
		youTubeView.backplayss = tools.backplayss(act);

		youTubeView.SetOnActionTouch(this);
		youTubeView.setLoaderVideo(this);
		youTubeView.SetPlayerlestiner(this);
		databaseBook = new BookMarkDatabase(act);
		youTubeView.PlayAnimation(false);
		youTubeView.SetColorProgress(tools.getColorProgress(act)[3],
				tools.getColorProgress(act)[0],
				tools.getColorProgress(act)[1],
				tools.getColorProgress(act)[2]);
		// The four arguments go in the order path, title, MIME type, time.
		youTubeView.SetUrlMenual(Video_ID, tit, typemim, time);
		fromurl = true;

		youTubeView.SetOnActionFull(this);
		youTubeView.SetTouchable(PlayerPopUp.this);

		final int nFlags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, nFlags,
				PixelFormat.TRANSLUCENT);

		param = new WindowManager.LayoutParams();
		param.flags = tools.getLimits(act);
		param.format = PixelFormat.OPAQUE;
		param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		int im[] = tools.getpospopup(act);
		param.x = im[0];
		param.y = im[1];
		param.width = im[2];
		param.height = im[3];
		wmgr = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				wmgr.addView(popupView, param);
				youTubeView.SetPopup(wmgr, popupView, param);
				try
				{
					youTubeView.SetAspectRatio((Integer) tools.getAspectpop(act)[0],
						(Double) tools.getAspectpop(act)[1]);
				}catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

	}

	/**
	 * Constructor to play video youtube in pop Up view
	 * 
	 * @param act
	 *            from activtiy
	 * @param idvedio
	 *            the id of video youtube
	 */
	public PlayerPopUp(Context act, String idvedio, String res, int hight,
			int Moder, double ratio) {
		// YouTube id source. Mode becomes "urlr", the cast manager is connected, and fromurl stays
		// false, so the first prepare fetches details for history.
		this.act = act;
		Video_ID = idvedio;
		this.ratio = ratio;
		VideoCastManager mCastManager = CastApplication.getCastManager(act);
		this.Moder = Moder;
		databaseBook = new BookMarkDatabase(act);
		this.Mode = "urlr";
		new GestureDetector(this);
		LayoutInflater layoutInflater;
		layoutInflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (tools.getsmooth(act)) {
			if (tools.getsmoothclean(act)) {
				popupView = layoutInflater.inflate(R.layout.popuplayout, null);
			} else {
				popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno,
						null);
			}
		} else {
			popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null);
		}
		Button b = (Button) popupView.findViewById(R.id.see);
		if (b != null)
			b.setOnTouchListener(PlayerPopUp.this);
		youTubeView = (VideoViewEx13) popupView.findViewById(R.id.youtube_view);
		youTubeView.SetMode("popup");
		youTubeView.backplayss = tools.backplayss(act);
		youTubeView.SetOnActionTouch(this);
		youTubeView.setLoaderVideo(this);
		youTubeView.SetPlayerlestiner(this);

		databaseBook = new BookMarkDatabase(act);
		youTubeView.PlayAnimation(false);
		youTubeView.SetColorProgress(tools.getColorProgress(act)[3],
				tools.getColorProgress(act)[0],
				tools.getColorProgress(act)[1],
				tools.getColorProgress(act)[2]);
		youTubeView.ConnectCast(mCastManager);
		// Gives the player the video id and the requested resolution string and height.
		youTubeView.SetIdVedio(Video_ID, res, hight);
		youTubeView.SetTouchable(PlayerPopUp.this);
		youTubeView.SetOnActionFull(this);

		final int nFlags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, nFlags,
				PixelFormat.TRANSLUCENT);

		param = new WindowManager.LayoutParams();
		// Only this constructor sets flags to FLAG_NOT_FOCUSABLE and format to RGBA_8888. The
		// others use tools.getLimits and OPAQUE.
		param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		param.format = PixelFormat.RGBA_8888;
		param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		int im[] = tools.getpospopup(act);
		param.x = im[0];
		param.y = im[1];
		param.width = im[2];
		param.height = im[3];

		wmgr = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);

		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				wmgr.addView(popupView, param);
				youTubeView.SetPopup(wmgr, popupView, param);
				try
				{
					youTubeView.SetAspectRatio((Integer) tools.getAspectpop(act)[0],
						(Double) tools.getAspectpop(act)[1]);
				}catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});

	}

	/**
	 * Constructor to play a list of video urls in pop Up view, reusing the
	 * given media player
	 * 
	 * @param act
	 *            from activtiy
	 * @param urlv
	 *            the current video item
	 */
	public PlayerPopUp(Context act, List<itemsdata> urls, itemsdata urlv,
			int postion, int Moder, double ratio, MediaPlayer m, Uri path) {
		// Item-list source that continues playback in an existing MediaPlayer. Video_ID is read
		// from urlv.Publish_Video, so urlv must be non-null.
		this.act = act;
		LayoutInflater layoutInflater;
		this.Mode = "urlr";
		databaseBook = new BookMarkDatabase(act);
		this.ratio = ratio;
		this.Moder = Moder;
		Video_ID = urlv.Publish_Video;
		new GestureDetector(this);
		layoutInflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (tools.getsmooth(act)) {
			if (tools.getsmoothclean(act)) {
				popupView = layoutInflater.inflate(R.layout.popuplayout, null);
			} else {
				popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno,
						null);
			}
		} else {
			popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null);
		}
		Button b = (Button) popupView.findViewById(R.id.see);
		if (b != null)
			b.setOnTouchListener(PlayerPopUp.this);
		youTubeView = (VideoViewEx13) popupView.findViewById(R.id.youtube_view);
		youTubeView.SetMode("popup");
		youTubeView.backplayss = tools.backplayss(act);
		youTubeView.SetOnActionTouch(this);
		youTubeView.PlayAnimation(false);
		youTubeView.SetColorProgress(tools.getColorProgress(act)[3],
				tools.getColorProgress(act)[0],
				tools.getColorProgress(act)[1],
				tools.getColorProgress(act)[2]);
		// The MediaPlayer and Uri are passed in only when smooth mode is on or the SDK is
		// JELLY_BEAN_MR1 or later. Otherwise the surface type is set to DestroySurface and the
		// player gets only the item list.
		if (tools.getsmooth(act) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			youTubeView.SetMediaplayer(m, path);
		else
			youTubeView.SettypeSurface(VideoView.DestroySurface);
		// Gives the player the current item, the whole list and the index of the current item in
		// that list.
		youTubeView.SetUrlsMenual(urlv, urls, postion);
		youTubeView.SetPlayerlestiner(this);
		youTubeView.SetTouchable(PlayerPopUp.this);
		youTubeView.SetOnActionFull(this);

		final int nFlags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, nFlags,
				PixelFormat.TRANSLUCENT);

		param = new WindowManager.LayoutParams();
		param.flags = tools.getLimits(act);
		param.format = PixelFormat.OPAQUE;
		param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		int im[] = tools.getpospopup(act);
		param.x = im[0];
		param.y = im[1];
		param.width = im[2];
		param.height = im[3];

		wmgr = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);

		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				wmgr.addView(popupView, param);
				youTubeView.SetPopup(wmgr, popupView, param);
				try {
					youTubeView.SetAspectRatio(
							(Integer) tools.getAspectpop(act)[0],
							(Double) tools.getAspectpop(act)[1]);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

	}

	/**
	 * Constructor to continue a playlist in pop Up view, reusing the given
	 * media player
	 * 
	 * @param act
	 *            from activtiy
	 * @param idplaylist
	 *            the id of playlist
	 */
	@SuppressLint("InflateParams")
	public PlayerPopUp(Context act, String idplaylist, String acces_token,
			int seektrack, ArrayList<HashMap<String, String>> Array,
			List<itemsdata> urls, itemsdata urlv, int postion, int Moder,
			double ratio, MediaPlayer m, Uri path) {
		// Playlist source that continues playback in an existing MediaPlayer. It restores the
		// track list, the seek track and the built-in loading flag before handing over the items.
		this.act = act;
		LayoutInflater layoutInflater;
		this.Mode = "Playlist";
		databaseBook = new BookMarkDatabase(act);
		this.ratio = ratio;
		this.idplaylist = idplaylist;
		this.Moder = Moder;
		Video_ID = urlv.Publish_Video;
		new GestureDetector(this);
		layoutInflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (tools.getsmooth(act)) {
			if (tools.getsmoothclean(act)) {
				popupView = layoutInflater.inflate(R.layout.popuplayout, null);
			} else {
				popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno,
						null);
			}
		} else {
			popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null);
		}
		Button b = (Button) popupView.findViewById(R.id.see);
		if (b != null)
			b.setOnTouchListener(PlayerPopUp.this);
		youTubeView = (VideoViewEx13) popupView.findViewById(R.id.youtube_view);
		youTubeView.SetMode("popup");
		youTubeView.backplayss = tools.backplayss(act);
		youTubeView.PlayAnimation(false);
		youTubeView.SetColorProgress(tools.getColorProgress(act)[3],
				tools.getColorProgress(act)[0],
				tools.getColorProgress(act)[1],
				tools.getColorProgress(act)[2]);
		youTubeView.SetOnActionTouch(this);
		// The resolution string and height come from the stored setting through
		// tools.getResluotion.
		youTubeView.Setreslution(
				(String) tools.getResluotion(act)[0],
				(Integer) tools.getResluotion(act)[1]);
		youTubeView.SetPlayerlestiner(this);
		// Array, LoadBuitin(true) and SeekTrack are all set before SetUrlsMenual hands the player
		// its items.
		youTubeView.Array = Array;
		youTubeView.LoadBuitin(true);
		youTubeView.SeekTrack(seektrack);
		if (tools.getsmooth(act) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			youTubeView.SetMediaplayer(m, path);
		} else {
			youTubeView.SettypeSurface(VideoView.DestroySurface);
		}
		youTubeView.SetUrlsMenual(urlv, urls, postion);
		youTubeView.SetTouchable(PlayerPopUp.this);
		youTubeView.SetOnActionFull(this);

		final int nFlags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, nFlags,
				PixelFormat.TRANSLUCENT);

		param = new WindowManager.LayoutParams();
		param.flags = tools.getLimits(act);
		param.format = PixelFormat.OPAQUE;
		param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		int im[] = tools.getpospopup(act);
		param.x = im[0];
		param.y = im[1];
		param.width = im[2];
		param.height = im[3];

		wmgr = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);

		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				wmgr.addView(popupView, param);
				youTubeView.SetPopup(wmgr, popupView, param);
				try {
					youTubeView.SetAspectRatio(
							(Integer) tools.getAspectpop(act)[0],
							(Double) tools.getAspectpop(act)[1]);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

	}

	/**
	 * Constructor to continue a playlist in pop Up view
	 * 
	 * @param act
	 *            from activtiy
	 * @param idplaylist
	 *            the id of playlist
	 */
	public PlayerPopUp(Context act, String idplaylist, String acces_token,
			int seektrack, ArrayList<HashMap<String, String>> Array,
			List<itemsdata> urls, itemsdata urlv, int postion, int Moder,
			double ratio) {
		// Playlist source like the previous constructor but without a MediaPlayer. The progress
		// colours are set after SetUrlsMenual here instead of before.
		this.act = act;
		LayoutInflater layoutInflater;
		this.Mode = "Playlist";
		databaseBook = new BookMarkDatabase(act);
		this.ratio = ratio;
		this.idplaylist = idplaylist;
		this.Moder = Moder;
		Video_ID = urlv.Publish_Video;
		new GestureDetector(this);
		layoutInflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (tools.getsmooth(act)) {
			if (tools.getsmoothclean(act)) {
				popupView = layoutInflater.inflate(R.layout.popuplayout, null);
			} else {
				popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno,
						null);
			}
		} else {
			popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null);
		}
		Button b = (Button) popupView.findViewById(R.id.see);
		if (b != null)
			b.setOnTouchListener(PlayerPopUp.this);
		youTubeView = (VideoViewEx13) popupView.findViewById(R.id.youtube_view);
		youTubeView.SetMode("popup");
		youTubeView.backplayss = tools.backplayss(act);
		youTubeView.SetOnActionTouch(this);
		youTubeView.Setreslution(
				(String) tools.getResluotion(act)[0],
				(Integer) tools.getResluotion(act)[1]);
		youTubeView.SetPlayerlestiner(this);
		// The player is given the same list object, not a copy.
		youTubeView.Array = Array;
		youTubeView.LoadBuitin(true);
		youTubeView.SeekTrack(seektrack);
		youTubeView.SetUrlsMenual(urlv, urls, postion);

		youTubeView.SetTouchable(PlayerPopUp.this);
		youTubeView.SetOnActionFull(this);
		youTubeView.PlayAnimation(false);
		youTubeView.SetColorProgress(tools.getColorProgress(act)[3],
				tools.getColorProgress(act)[0],
				tools.getColorProgress(act)[1],
				tools.getColorProgress(act)[2]);

		final int nFlags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, nFlags,
				PixelFormat.TRANSLUCENT);

		param = new WindowManager.LayoutParams();
		param.flags = tools.getLimits(act);
		param.format = PixelFormat.OPAQUE;
		param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		int im[] = tools.getpospopup(act);
		param.x = im[0];
		param.y = im[1];
		param.width = im[2];
		param.height = im[3];

		wmgr = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				wmgr.addView(popupView, param);
				youTubeView.SetPopup(wmgr, popupView, param);
				try {
					youTubeView.SetAspectRatio(
							(Integer) tools.getAspectpop(act)[0],
							(Double) tools.getAspectpop(act)[1]);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

	}

	/**
	 * Constructor to play a list of video urls in pop Up view, optionally
	 * starting minimized
	 * 
	 * @param act
	 *            from activtiy
	 * @param urlv
	 *            the current video item
	 */
	public PlayerPopUp(Context act, List<itemsdata> urls, itemsdata urlv,
			int postion, int Moder, double ratio, boolean hide) {
		// Item-list source that does not reuse a player. hide decides whether a second posted
		// Runnable minimizes the popup straight after it is added.
		this.act = act;
		LayoutInflater layoutInflater;
		this.Mode = "urlr";
		databaseBook = new BookMarkDatabase(act);
		this.ratio = ratio;
		this.Moder = Moder;
		Video_ID = urlv.Publish_Video;
		new GestureDetector(this);
		layoutInflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (tools.getsmooth(act)) {
			if (tools.getsmoothclean(act)) {
				popupView = layoutInflater.inflate(R.layout.popuplayout, null);
			} else {
				popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno,
						null);
			}
		} else {
			popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null);
		}
		Button b = (Button) popupView.findViewById(R.id.see);
		if (b != null)
			b.setOnTouchListener(PlayerPopUp.this);
		youTubeView = (VideoViewEx13) popupView.findViewById(R.id.youtube_view);
		youTubeView.SetMode("popup");
		youTubeView.backplayss = tools.backplayss(act);
		youTubeView.SetOnActionTouch(this);

		youTubeView.SetTouchable(PlayerPopUp.this);
		youTubeView.SetOnActionFull(this);
		youTubeView.PlayAnimation(false);
		youTubeView.SetColorProgress(tools.getColorProgress(act)[3],
				tools.getColorProgress(act)[0],
				tools.getColorProgress(act)[1],
				tools.getColorProgress(act)[2]);
		// The items are handed to the player before the window exists. Showing the window waits
		// for the posted Runnable below.
		youTubeView.SetUrlsMenual(urlv, urls, postion);

		final int nFlags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, nFlags,
				PixelFormat.TRANSLUCENT);

		param = new WindowManager.LayoutParams();
		param.flags = tools.getLimits(act);
		param.format = PixelFormat.OPAQUE;
		param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		int im[] = tools.getpospopup(act);
		param.x = im[0];
		param.y = im[1];
		param.width = im[2];
		param.height = im[3];
		wmgr = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);

		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				wmgr.addView(popupView, param);
				youTubeView.SetPopup(wmgr, popupView, param);
				try {
					youTubeView.SetAspectRatio(
							(Integer) tools.getAspectpop(act)[0],
							(Double) tools.getAspectpop(act)[1]);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		// hide starts the popup minimized. OnMinimize is posted after the addView above, so it runs
		// on an added window and after the service has set the listener.
		if (hide)
			handler.post(new Runnable() {

				@Override
				public void run() {
					// Every argument is null. OnMinimize reads none of them and acts only on this
					// object's own fields.
					OnMinimize(null, null, null, null, null, null, null);
				}
			});

	}

	/**
	 * Constructor to play video it on path in pop Up view included vedio
	 * youtube and mp3
	 * 
	 * @param act
	 *            from activtiy
	 * @param path
	 *            the web path of video
	 */
	public PlayerPopUp(Context act, String path, boolean loadbuitin, int Moder,
			double ratio) {
		// Web path source. Mode becomes "Normal", the cast manager is connected and fromurl stays
		// false. SethttpVedio receives the path for both of its arguments.
		this.act = act;
		Video_ID = path;
		this.Mode = "Normal";
		this.ratio = ratio;
		this.Moder = Moder;
		new GestureDetector(this);
		LayoutInflater layoutInflater;
		layoutInflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (tools.getsmooth(act)) {
			if (tools.getsmoothclean(act)) {
				popupView = layoutInflater.inflate(R.layout.popuplayout, null);
			} else {
				popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno,
						null);
			}
		} else {
			popupView = layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null);
		}
		Button b = (Button) popupView.findViewById(R.id.see);
		if (b != null)
			b.setOnTouchListener(PlayerPopUp.this);
		databaseBook = new BookMarkDatabase(act);
		youTubeView = (VideoViewEx13) popupView.findViewById(R.id.youtube_view);
		youTubeView.SetMode("popup");
		youTubeView.backplayss = tools.backplayss(act);
		// Surface type 0 is set explicitly, while other constructors set a type only in their
		// no-MediaPlayer branch.
		youTubeView.SettypeSurface(0);
		youTubeView.SetOnActionTouch(this);

		youTubeView.PlayAnimation(false);
		VideoCastManager mCastManager = CastApplication.getCastManager(act);
		youTubeView.ConnectCast(mCastManager);
		youTubeView.SethttpVedio(path, path);
		youTubeView.SetTouchable(PlayerPopUp.this);
		youTubeView.SetColorProgress(tools.getColorProgress(act)[3],
				tools.getColorProgress(act)[0],
				tools.getColorProgress(act)[1],
				tools.getColorProgress(act)[2]);
		youTubeView.SetOnActionFull(this);

		final int nFlags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, nFlags,
				PixelFormat.TRANSLUCENT);

		param = new WindowManager.LayoutParams();
		param.flags = tools.getLimits(act);
		param.format = PixelFormat.OPAQUE;
		param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		int im[] = tools.getpospopup(act);
		param.x = im[0];
		param.y = im[1];
		param.width = im[2];
		param.height = im[3];
		// Only this constructor takes the window manager from the application context instead of
		// the given context.
		wmgr = (WindowManager) act.getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				wmgr.addView(popupView, param);
				youTubeView.SetPopup(wmgr, popupView, param);
				try {
					youTubeView.SetAspectRatio(
							(Integer) tools.getAspectpop(act)[0],
							(Double) tools.getAspectpop(act)[1]);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

	}

	// Only logs. Returning false leaves the down event unconsumed.
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onDown(MotionEvent event) {
		Log.d("OnSroll", "onDown");
		return false;
	}

	// Only logs. A fling neither moves nor resizes the window.
	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX,
			float velocityY) {
		Log.d("OnSroll", "onFling");
		return false;
	}

	// Records only the first long press. Later ones log and change nothing.
	@Override
	public void onLongPress(MotionEvent event) {
		Log.d("OnSroll", "onLongPress");

		if (!longPressed) {
			longPressed = true;
			Log.d("OnSroll", "onLongPressT");

		}
	}

	@Override
	public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX,
			float distanceY) {

		Log.d("OnSroll",
				"start= " + (int) (end.getX() - start.getX())
						+ " , finesh= " + (int) (end.getY() - start.getY()) + " , vx="
						+ (param.width - (int) (end.getX() - start.getX())) + " , v2="
						+ param.width);
		// moveOnScroll picks between moving and resizing. When moving, each delta is capped so the
		// right and bottom edges stay within the display width and height. Only the rightward and
		// downward motion is capped.
		if (moveOnScroll) {
			// Example: display width 1080, param.width 400 and param.x 600 give a cap of 80. A
			// drag of 200 to the right moves x only to 680, which puts the right edge at 1080.
			param.x += Math.min((int) (end.getX() - start.getX()),
					wmgr.getDefaultDisplay().getWidth() - param.width
							- param.x);
			param.y += Math.min((int) (end.getY() - start.getY()),
					wmgr.getDefaultDisplay().getHeight() - param.height
							- param.y);

		} else {
			// Resizing subtracts the drag from the size, so dragging right by 50 turns a width of
			// 250 into 200. The width is clamped to 150..300 and the height to 150..400.
			param.width = Math
					.min(Math.max(param.width
							- (int) (end.getX() - start.getX()), 150),
							300);
			param.height = Math
					.min(Math.max(param.height
							- (int) (end.getY() - start.getY()), 150),
							400);
		}
		// Pushes the new geometry to the window. Without this call the edits to param would not
		// show.
		wmgr.updateViewLayout(popupView, param);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
		Log.d("OnSroll", "onShowPress");

	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		// Writes 200 by 200 into param but does not call updateViewLayout. The window takes that
		// size at the next update that pushes param.
		param.width = 200;
		param.height = 200;
		Log.d("OnSroll", "onSingleTapUp");
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// dim the popup while touches land outside it
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE
				&& view.getId() != R.id.see) {
			param.alpha = 0.4f;
			wmgr.updateViewLayout(popupView, param);
		} else if (event.getAction() != MotionEvent.ACTION_OUTSIDE
				&& view.getId() != R.id.see && param.alpha == 0.4f) {
			param.alpha = 1f;
			wmgr.updateViewLayout(popupView, param);
		}

		// the resize handle drags the popup size
		if (view.getId() == R.id.see) {
			// Raw screen coordinates are used, so moving the window during the drag does not shift
			// the values.
			final int X = (int) event.getRawX();
			final int Y = (int) event.getRawY();
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:

				// Example: a touch at raw X 500 on a window 300 wide gives _xDelta 200. A move to
				// X 560 then sets the width to 360.
				_xDelta = X - param.width;
				_yDelta = Y - param.height;
				Log.d("Rowxy", _xDelta + "," + _yDelta);
				break;
			case MotionEvent.ACTION_UP:

				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				param.width = X - _xDelta;
				Log.d("Rowxy", (X + _xDelta) + "," + param.width);
				param.height = Y - _yDelta;
				// The width floor is popw × 0.5625 and the height floor popw × 0.5625²; with popw
				// of 400 px that is 225 px and 126 px.
				if (param.width < act.getResources().getDimensionPixelSize(R.dimen.popw)
						* .5625)
					param.width = (int) (act.getResources().getDimensionPixelSize(R.dimen.popw) * .5625);
				if (param.height < act.getResources().getDimensionPixelSize(R.dimen.popw)
						* .5625 * .5625)
					param.height = (int) (act.getResources().getDimensionPixelSize(R.dimen.popw)
							* .5625 * .5625);
				wmgr.updateViewLayout(popupView, param);
				break;

			}

		}
		Log.d("Row", view.getId() + "");
		// Every touch is reported as consumed, whichever view received it.
		return true;

	}

	public void onDestroy() {
		// Removes the window without changing the count or telling any listener. removeView throws
		// if the view is not attached.
		wmgr.removeView(popupView);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void OnTouchWall(View view, MotionEvent event) {

	}

	public void Setprogress(int pro) {
		// Sets the player's progress to pro by calling SetProgressMenual.
		youTubeView.SetProgressMenual(pro);

	}

	// Full close. It destroys the surface, maybe shows an ad, saves the bookmark, removes the
	// window, and then either reports the last close or hands focus state to the next popup on
	// PlayerPopupService's stack.
	@Override
	public void OnClose() {
		youTubeView.SettypeSurface(VideoView.DestroySurface);
		// The geometry is copied before the view is removed so it can be reported to
		// OnLastoneClose.
		int xx = param.x;
		int yy = param.y;
		int w = param.width;
		int h = param.height;
		// An ad is shown when tools.count is a multiple of 3 before the increment. Counts 3, 4 and
		// 5 give ad, none, none.
		if (tools.count % 3 == 0)
			tools.ShowAds(youTubeView.getContext());
		tools.count++;
		// With bookmarks on, the current position is read. If the read throws, the bookmark saved
		// is 0.
		if (tools.getBook(act)) {
			try {
				position = youTubeView.GetPosition();
			} catch (Exception ex) {
				position = 0;
			}
		}
		// A failing insert is ignored, so the close goes on.
		try {
			if (tools.getBook(act))
				databaseBook.insertBookmark(Video_ID, position);

		} catch (Exception ex) {
		}
		try {
			// Removal errors are swallowed, so a view that was already removed does not stop the
			// bookkeeping below.
			wmgr.removeView(popupView);
		} catch (Exception ex) {
		}
		// PlayerPopupService.count counts open popups. count − 1 < 1 means this was the last one:
		// the count is set to 0 and the listener gets the final geometry. Otherwise the count
		// drops by one and the popup now on top becomes current.
		if (PlayerPopupService.count - 1 < 1) {
			PlayerPopupService.count = 0;
			if (closeListener != null)
				closeListener.OnLastoneClose(xx, yy, w, h, windowed);
		} else {
			PlayerPopupService.count = PlayerPopupService.count - 1;

			try {
				// This popup is removed from stackp before the top is read, so the top is the next
				// popup. Any error, such as an empty stack, is caught and printed.
				PlayerPopupService.stackp.remove(this);
				// pops is given the new top popup's play state, id, title and playlist flag.
				PlayerPopupService.pops.mIsSupposedToBePlaying = PlayerPopupService.stackp
						.get(PlayerPopupService.stackp.size() - 1)
						.getPlayer().IsPlaying();
				PlayerPopupService.pops.loadbitmap(
						PlayerPopupService.stackp.get(
								PlayerPopupService.stackp.size() - 1).getID(),
						PlayerPopupService.stackp
								.get(PlayerPopupService.stackp.size() - 1)
								.getPlayer().titles,
						PlayerPopupService.stackp.get(
								PlayerPopupService.stackp.size() - 1)
								.IsPalylist());
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

	}

	// Close with no ad, no listener call and no stack change. It still increments tools.count,
	// saves the bookmark, removes the window and resets the player. The popup count drops by one,
	// with a floor of 0.
	public void OnCloseMenaul() {
		youTubeView.SettypeSurface(VideoView.DestroySurface);
		tools.count++;
		if (tools.getBook(act)) {
			try {
				position = youTubeView.GetPosition();
			} catch (Exception ex) {
				position = 0;
			}
		}
		try {
			if (tools.getBook(act))
				databaseBook.insertBookmark(Video_ID, position);

		} catch (Exception ex) {
		}
		try {
			wmgr.removeView(popupView);
		} catch (Exception ex) {
		}
		try {
			// The reset runs after the window is removed, and any error in it is ignored.
			youTubeView.resete();
		} catch (Exception ex) {
		}
		if (PlayerPopupService.count - 1 < 1) {
			PlayerPopupService.count = 0;

		} else {
			PlayerPopupService.count = PlayerPopupService.count - 1;

		}
	}

	// Close that sets the surface type to StillAudio instead of DestroySurface. It saves no
	// bookmark and shows no ad. Unlike OnClose it leaves stackp unchanged and only reads its top.
	@SuppressWarnings("deprecation")
	public void OnCloses() {
		youTubeView.SettypeSurface(VideoView.StillAudio);
		int xx = param.x;
		int yy = param.y;
		int w = param.width;
		int h = param.height;
		try {
			wmgr.removeView(popupView);
		} catch (Exception ex) {
		}
		// Same count rule as OnClose: the last popup reports its geometry, and any other one
		// lowers the count and updates pops from the top of stackp.
		if (PlayerPopupService.count - 1 < 1) {
			PlayerPopupService.count = 0;
			if (closeListener != null)
				closeListener.OnLastoneClose(xx, yy, w, h, windowed);
		} else {
			PlayerPopupService.count = PlayerPopupService.count - 1;

			try {
				PlayerPopupService.pops.mIsSupposedToBePlaying = PlayerPopupService.stackp
						.get(PlayerPopupService.stackp.size() - 1)
						.getPlayer().IsPlaying();
				PlayerPopupService.pops.loadbitmap(
						PlayerPopupService.stackp.get(
								PlayerPopupService.stackp.size() - 1).getID(),
						PlayerPopupService.stackp
								.get(PlayerPopupService.stackp.size() - 1)
								.getPlayer().titles,
						PlayerPopupService.stackp.get(
								PlayerPopupService.stackp.size() - 1)
								.IsPalylist());
			} catch (Exception ex) {
			}

		}

	}

	@Override
	public void OnLockScreen(boolean lock1) {

	}

	// Alternates on isfull. Entering full screen makes the window fill the display in landscape.
	// Leaving it sets the window back to the fixed popup size and restores sensor orientation.
	@Override
	public void OnFullScreen(boolean Full, MediaPlayer m, boolean from) {
		Log.d("err", "ss" + wmgr.getDefaultDisplay().getOrientation());
		if (!isfull) {
			paramprev = param;
			windowed = false;

			// screenOrientation on the window params requests landscape while this window is
			// showing.
			param.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

			// When the aa string is "1", the display width and height are used as they are.
			// Otherwise they are swapped unless the display is at ROTATION_90. Example: portrait
			// 1080×1920 with a 63 px status bar gives width 1920 and height 1017.
			if (act.getString(R.string.aa).equals("1")) {
				param.width = wmgr.getDefaultDisplay().getWidth();
				param.height = wmgr.getDefaultDisplay().getHeight()
						- getStatusBarHeight();
			} else if (wmgr.getDefaultDisplay().getOrientation() == Surface.ROTATION_90) {
				param.width = wmgr.getDefaultDisplay().getWidth();
				param.height = wmgr.getDefaultDisplay().getHeight()
						- getStatusBarHeight();

			} else {
				param.height = wmgr.getDefaultDisplay().getWidth()
						- getStatusBarHeight();
				param.width = wmgr.getDefaultDisplay().getHeight();
			}
			wmgr.updateViewLayout(popupView, param);
			// Turns on volume touch while full screen; the exit branch turns it off again.
			youTubeView.SetVolumeTouch(true);
			youTubeView.full.setBackgroundResource(R.drawable.selfulloff);

			isfull = true;
		} else {
			windowed = true;
			youTubeView.full.setBackgroundResource(R.drawable.selfulls);
			youTubeView.SetVolumeTouch(false);
			param.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
			// Leaving full screen always gives popw wide by 0.5625 of that high, such as 400×225
			// for popw 400, not the size from before full screen.
			param.width = act.getResources().getDimensionPixelSize(R.dimen.popw);
			param.height = (int) (act.getResources().getDimensionPixelSize(R.dimen.popw) * .5625);
			wmgr.updateViewLayout(popupView, paramprev);

			isfull = false;
		}

	}

	// Looks up the platform dimension status_bar_height by name. If no resource id is found, it
	// returns 0.
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = act.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = act.getResources().getDimensionPixelSize(
					resourceId);
		}
		return result;
	}

	@Override
	public void OnCashing(List<itemsdata> urls, itemsdata urlv) {

	}

	@Override
	public void OnOriantationScreen(boolean per) {

	}

	@SuppressLint("DefaultLocale")
	@Override
	public void OnresAvilable(List<itemsdata> urls,
			Object videoMediaController) {

	}

	@Override
	public void OnMute(boolean mute) {

	}

	@Override
	public void OnChangeVedio(String idv) {

	}

	@Override
	public void OnMore(View view, List<itemsdata> urls, itemsdata urlv) {

	}

	// Hides the view and lowers the count without removing the window. It then reports the player
	// position to the listener method chosen by Mode, so m must be non-null whenever a listener is
	// set.
	public void OnMinimizeb(MediaPlayer m, List<itemsdata> urls,
			itemsdata urlv1, String path, String title, String mim, String source) {
		popupView.setVisibility(View.GONE);

		// The count is lowered without the floor of 0 that the close paths apply.
		PlayerPopupService.count = PlayerPopupService.count - 1;
		if (Mode.equals("Path2")) {
			if (closeListener != null)
				closeListener.OnLastoneMinimizePath(path, title, m.getCurrentPosition(),
						mim, Mode, Moder, ratio);
		} else if (Mode.equals("Path1")) {
			if (closeListener != null)
				closeListener.OnLastoneMinimizePath(path, title, m.getCurrentPosition(),
						"", Mode, Moder, ratio);

		} else if (closeListener != null)
			closeListener.OnLastoneMinimize(urls, urlv1, m.getCurrentPosition(), Mode,
					Moder, ratio);
	}

	// Restores the geometry saved by OnMinimize. It should follow OnMinimize, since before that
	// the saved fields are all 0.
	public void returnShow() {
		param.width = width;
		param.height = height;
		param.y = y;
		param.x = x;
		// For playlists it calls Setignor(false, true), the reverse of Setignor(true, false) in
		// OnMinimize.
		if (Mode.equals("Playlist"))
			youTubeView.Setignor(false, true);
		// The view is shown again only in smooth mode, which matches OnMinimize hiding it only
		// then.
		if (tools.getsmooth(act))
			popupView.setVisibility(View.VISIBLE);

		wmgr.updateViewLayout(popupView, param);

	}

	@Override
	public void OnMinimize(MediaPlayer m, List<itemsdata> urls,
			itemsdata urlv1, String path, String title, String mim, String source) {
		if (!tools.backplayss(act)) {
			// The surface is switched to StillAudio before the window is shrunk.
			youTubeView.SettypeSurface(VideoView.StillAudio);
			if (Mode.equals("Playlist"))
				youTubeView.Setignor(true, false);
			// remember the layout so returnShow can restore it
			width = param.width;
			height = param.height;
			y = param.y;
			x = param.x;
			// The popup is hidden by shrinking it to 2×2 and moving it to (-10000, -10000), not by
			// removing it, so its window and player stay alive. All of this runs only when
			// background play is off, and closeListener must be non-null here because OnStack is
			// called without a check.
			param.width = 2;
			param.height = 2;
			wmgr.getDefaultDisplay().getOrientation();
			TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 600, act
					.getResources().getDisplayMetrics());
			// move the popup off screen
			param.y = -10000;
			param.x = -10000;
			// In smooth mode the view is also hidden, on top of being moved off screen.
			if (tools.getsmooth(act))
				popupView.setVisibility(View.GONE);
			wmgr.updateViewLayout(popupView, param);

			closeListener.OnStack(this);

		}
	}

	// For any type except "live", it closes the popup. With smooth mode on or an SDK above
	// JELLY_BEAN it uses OnCloses, with its StillAudio surface and no bookmark; otherwise it uses
	// OnClose.
	@Override
	public void Ondownload(String vedioid, String type) {
		if (!type.equals("live"))
			if (tools.getsmooth(act)
					|| Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
				OnCloses();
			else
				OnClose();
	}

	@Override
	public void OnLoaded(String id) {

	}

	@Override
	public void OnStart(String id, MediaPlayer m) {

	}

	@Override
	public void OnPuase(String id, MediaPlayer m) {

	}

	@Override
	public void OnStartLoading(String id, MediaPlayer m) {

	}

	@Override
	public void OnEndLoading(String id, MediaPlayer m) {

	}

	@Override
	public void OnComplete(String id, MediaPlayer m) {

	}

	@Override
	public void OnPrepared(String id, MediaPlayer m) {
		// On HONEYCOMB and later, broadcasts the standard open-audio-effect-session intent with
		// the player's session id and this package name, so an audio effect app can attach. Any
		// failure is ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			try {
				Intent i = new Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
				i.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, m.getAudioSessionId());
				i.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, act.getPackageName());
				act.sendBroadcast(i);
			} catch (Exception ex) {

			}
		if (tools.getBook(act)) {
			// Reads the bookmark saved for Video_ID by an earlier close.
			int posi = databaseBook.getBookmarks(Video_ID);
			// The bookmarked position is applied only on the first prepare, as bookmarkApplied guards
			// it, and only when it is positive. Later prepares of the same popup do not seek back.
			if (posi > 0 && !bookmarkApplied) {
				youTubeView.getPlayer().seekTo(posi);
				bookmarkApplied = true;
			}
		}
		// Sources started by URL or path skip the details request, so only the other sources add
		// history entries.
		if (!fromurl)
			makeSampleHttpRequest(act, id);

	}

	// Returns the popup's player view. OnClose and OnCloses use it to read the new top popup's
	// play state and title.
	public VideoViewEx13 getPlayer() {
		return youTubeView;
	}

	// Returns the media reference given at construction. It is used as the id passed to
	// loadbitmap.
	public String getID() {
		return Video_ID;
	}

	public String getType() {
		// Returns the Mode string set by the constructor.
		return Mode;

	}

	// True only for the three playlist constructors. OnClose and OnCloses pass it to loadbitmap.
	public boolean IsPalylist() {
		return Mode.equals("Playlist");

	}

	// Returns the playlist id, or null for non-playlist sources.
	public String getIdPlaylist() {

		return idplaylist;

	}

	@Override
	public void OnUpdatetime(String id, MediaPlayer m) {

	}

	@Override
	public void OnGetListsubtitle(List<String> list) {

	}

	@Override
	public void OnGetsubtitle(subtitles subs) {

	}

	@Override
	public void OnZoomPinch(float SpanX, ScaleGestureDetector detector) {

	}

	@Override
	public void onScaleBegin(ScaleGestureDetector detector) {

	}

	@Override
	public void OnNext(String id, MediaPlayer m, int poss) {

	}

	@Override
	public void OnPrevious(String id, MediaPlayer m, int poss) {

	}

	@Override
	public void OnPressPlayList(ArrayList<HashMap<String, String>> Array) {

	}

	// Requests the YouTube Data API videos resource for one id, asking for the id, snippet,
	// contentDetails and statistics parts (%2C is an encoded comma), with the key from tools.keys.
	private void makeSampleHttpRequest(final Context context, final String uri) {
		String url = "https://www.googleapis.com/youtube/v3/videos?part=id%2C+snippet%2C+contentDetails%2Cstatistics&id="
				+ uri + "&key=" + tools.keys;
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// GetVedioss throws on a body that is not the expected JSON, and result.get(0)
						// below on an empty list. The catch then skips the history insert.
						try {
							result = GetVedioss(response);
							// The history row stores the id, the first row's fields and a
							// thumbnail address built from the id rather than taken from the
							// response.
							HistroyDatabase data = new HistroyDatabase(context);
							data.insertHistory(
									uri,
									result.get(0).get("title"),
									result.get(0).get("author"),
									result.get(0).get("published"),
									"https://i.ytimg.com/vi/" + uri
											+ "/mqdefault.jpg", result.get(0)
											.get("viewCount"), result.get(0)
											.get("numLikes"), result.get(0)
											.get("numDislikes"), result.get(0)
											.get("duration"), result.get(0)
											.get("userId"));
						} catch (Exception ex) {

						}

					}
				}, new Response.ErrorListener() {
					// Network errors are ignored, and no history row is written.
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		// Caching is allowed, so a cached response can serve a repeat of the same URL.
		stringRequest.setShouldCache(true);
		// A fresh queue is made for each request and stops once this request finishes, so its
		// threads do not outlive the call.
		RequestQueue mVolleyQueue = newSingleRequestQueue(context);
		mVolleyQueue.add(stringRequest);
	}

	/**
	 * A request queue that serves one request, then stops its threads.
	 */
	static RequestQueue newSingleRequestQueue(Context context) {
		// Volley.newRequestQueue creates and starts the queue. The finished listener fires once
		// the request ends, whether it succeeded, failed or was cancelled.
		final RequestQueue queue = Volley.newRequestQueue(context);
		queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
			@Override
			public void onRequestFinished(Request<Object> request) {
				queue.stop();
			}
		});
		return queue;
	}

	// Builds one map per entry in "items". If a field is missing, the JSONException stops filling
	// that map, but the partly filled map is still added; hidden like and dislike counts are left
	// empty. userId and channelId both hold the channel id.
	ArrayList<HashMap<String, String>> GetVedioss(String json) {

		// Used as "now" when published dates are turned into relative time text.
		Calendar cal = Calendar.getInstance();
		ArrayList<HashMap<String, String>> col = new ArrayList<HashMap<String, String>>();
		col.clear();
		JSONObject json2 = null;
		try {
			json2 = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONArray jsonArray2 = null;
		try {
			// The video list lives under the top-level "items" key.
			jsonArray2 = json2.getJSONArray("items");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		for (int i = 0; i < jsonArray2.length(); i++) {
			JSONObject jsonObject = null;
			try {
				jsonObject = jsonArray2.getJSONObject(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HashMap<String, String> map = new HashMap<String, String>();
			try {

				map.put("IdVedio", jsonObject.getString("id"));
				// optString gives an empty string for a missing count, where getString would throw
				// and end the map early.
				map.put("numLikes", jsonObject.getJSONObject("statistics")
						.optString("likeCount"));
				map.put("numDislikes", jsonObject.getJSONObject("statistics")
						.optString("dislikeCount"));
				map.put("viewCount", jsonObject.getJSONObject("statistics")
						.getString("viewCount"));
				map.put("title", jsonObject.getJSONObject("snippet").getString(
						"title"));
				map.put("type", "video");
				map.put("author", jsonObject.getJSONObject("snippet")
						.getString("channelTitle"));
				map.put("userId", jsonObject.getJSONObject("snippet").getString(
						"channelId"));
				map.put("channelId", jsonObject.getJSONObject("snippet")
						.getString("channelId"));
				// The ISO-8601 duration is turned into a clock string by gettime.
				map.put("duration", gettime(jsonObject.getJSONObject(
						"contentDetails").getString("duration")));
				map.put("description", jsonObject.getJSONObject("snippet")
						.getString("description"));
				// The image location is worked out from a watch URL built from the id, not read
				// from the snippet.
				map.put("img", utlstool.GetImageLocation("http://www.youtube.com/watch?v="
						+ jsonObject.getString("id")));

				// publishedAt is turned into a time difference measured against cal.
				map.put("published", utlstool.getTimeDiff(jsonObject
						.getJSONObject("snippet").getString("publishedAt"), cal
						.getTime()));
			} catch (JSONException e) {
			}

			col.add(map);
		}
		return col;
	}

	// Turns an ISO-8601 duration into a clock string with each part padded to two digits. Hours
	// are omitted when absent, and missing minutes or seconds become "00". GetBwtTex cuts out
	// the text between the markers, so PT6M21S gives "06:21", PT1H2M3S gives "01:02:03" and
	// PT45S gives "00:45".
	@SuppressLint("DefaultLocale")
	String gettime(String in) {
		// PT6M21S
		String all = "";
		// h, M and S hold the text of each part, and all builds the result from left to right.
		String h = "";
		String M = "";
		String S = "";
		String time = in;
		try {
			// Removing "PT" leaves only numbers and unit letters, such as "1H2M3S".
			time = time.replace("PT", "");
			if (time.contains("H"))
				h = utlstool.GetBwtTex(time, "", "H");
			if (!h.equals("")) {
				h = String.format("%02d", Long.valueOf(h));

				// Once hours are present, the minutes lie between "H" and "M".
				if (time.contains("M"))
					M = utlstool.GetBwtTex(time, "H", "M");
				all += h + ":";
			} else {
				if (time.contains("M"))
					M = utlstool.GetBwtTex(time, "", "M");

			}
			// The seconds are searched after "M" only when minutes exist; otherwise the search
			// starts after "H" or at the start.
			if (!M.equals("")) {
				M = String.format("%02d", Long.valueOf(M));
				if (time.contains("S"))
					S = utlstool.GetBwtTex(time, "M", "S");
				all += M + ":";
			} else {
				// Example: PT1H5S gives h "01" and no minutes, so "00:" is added. S is then cut
				// between "H" and "S" as "5", giving "01:00:05".
				all += "00:";

				if (!h.equals("")) {
					if (time.contains("S"))
						S = utlstool.GetBwtTex(time, "H", "S");
				} else {
					if (time.contains("S"))
						S = utlstool.GetBwtTex(time, "", "S");
				}

			}
			if (!S.equals("")) {
				// Long.valueOf throws on a part that is not a number. The catch below then returns
				// whatever text has been built so far.
				S = String.format("%02d", Long.valueOf(S));
				all += S;
			} else
				all += "00";

		} catch (Exception ex) {

			ex.printStackTrace();
		}

		return all;
	}

	// Empty handler; play and pause are not tracked by this object.
	@SuppressLint("DefaultLocale")
	@Override
	public void OnPlaypause(String id, MediaPlayer m, boolean pb) {

	}

	@Override
	public void onSavedimage(File id) {

	}

	@Override
	public void Onselectres(String Url, int res) {

	}

	@Override
	public void OnFullShow() {

	}

	@Override
	public void OnFullHide() {

	}
}
