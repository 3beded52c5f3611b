/*
 * Shows a video in a floating window drawn over other apps, sized and moved through one shared
 * WindowManager.LayoutParams. Each constructor picks a source mode (Playlist, Path1, Path2, urlr
 * or Normal) and inflates the layout. It then wires the embedded VideoViewEx14 back to this object
 * and posts the window's addView to a Handler. Touch callbacks resize or move the window. The
 * full-screen, minimize and close callbacks change its bounds or remove it, and keep
 * PlayerPopupService's shared count, stack and notification state in step. When playback is
 * prepared, the popup seeks to a saved bookmark and may fetch the video's metadata to record it in
 * history.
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
import com.belvoro.player.VideoViewEx14;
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

   /**
    * Each instance owns one inflated popup view, one VideoViewEx14 and one LayoutParams. It
    * registers itself with that video view through SetTouchable, SetOnActionTouch,
    * SetOnActionFull, SetPlayerlestiner and, in most constructors, setLoaderVideo. The mode string
    * chosen by the constructor later decides which minimize callback fires and whether
    * playlist-only calls run.
    */
   @SuppressLint({ "InflateParams", "InlinedApi", "ClickableViewAccessibility" })
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class PlayerPopUp16 implements GestureDetector.OnGestureListener,View.OnTouchListener,View.OnClickListener,Touches,ActionTouch,ActionFull,VideoListener,Playerlestiner{

	    // longPressed is set once by a long press; moveOnScroll picks move (true) or resize (false)
	    // in onScroll; isfull tracks the fullscreen toggle.
	    boolean longPressed=false,moveOnScroll=true,isfull=false;
		// Cleared on entering full screen and set again on leaving it; OnClose and OnCloses pass
		// it to OnLastoneClose with the last bounds.
		private boolean windowed=true;
		// The four fields below hold the bounds OnMinimize saw just before parking the window, and
		// returnShow puts them back into param.
		private int height;
		private int width;
		private int y;
		private int x;
		// Forwards straight to the video view, so the mode and ratio use the video view's meaning.
		public void SetAspectratio(int Mode,double ratio) {
			youTubeView.SetAspectRatio(Mode, ratio);
		}
		// OnClose, OnCloses and OnMinimizeb check this listener for null, but OnMinimize calls
		// OnStack on it directly.
		public void SetOnLiestenColseService(LiestenColseService listen)
		  {
			  this.closeListener=listen; 
		  }
		private LiestenColseService closeListener;
		
		     
		
		// Implemented by the popup's owner. It receives the final window bounds when the last
		// popup closes, and the data needed to resume playback elsewhere when a popup is
		// minimized.
		public  interface LiestenColseService
			{
				
				 
				/**
				 * Called when the last popup view is closed.
				 */
				public void OnLastoneClose(int x,int y,int Width,int Height,boolean windowed);
				/**
				 * Called when the popup view is minimized with built-in items.
				 */
				public void OnLastoneMinimize(List<itemsdata> urls,itemsdata urlv,int position,String Mode,int Moder,double ratio);
				/**
				 * Called when the popup view is minimized with a path.
				 */
				public void OnLastoneMinimizePath(String path,String title,int position,String Mode2,String Mode,int Moder,double ratio);
			    /**
			     * Receives this popup after OnMinimize has parked it off screen, so the owner can
			     * keep it for a later returnShow.
			     */
			    public void OnStack(PlayerPopUp16 popup);
							}
 	    // At ACTION_DOWN on the resize handle these hold raw touch position minus current width
 	    // and height. ACTION_MOVE subtracts them again, so the corner stays under the finger.
 	    // Example: width 320 and X 500 give a delta of 180, and moving to X 540 makes the width
 	    // 360.
 	    private int _xDelta;
		private int _yDelta; 
		// Key for bookmark reads and writes, and the id reported to PlayerPopupService through
		// getID.
		String Video_ID;
		// Moder and ratio are not used for layout here; they are only handed back through the
		// minimize callbacks.
		private int Moder;
		// Context for resources, system services and every tools preference lookup.
		private Context act;
		// Bookmark store, consulted only when tools.getBook is on: read in OnPrepared and written
		// in OnClose and OnCloseMenaul.
		private BookMarkDatabase databaseBook;
		
		// Playback position captured on close and written as the bookmark; set to 0 when the
		// player cannot report it.
		private int position;
		 // Parsed metadata from the last successful response in makeSampleHttpRequest; only its
		 // first map is used.
		 protected ArrayList<HashMap<String, String>> result;
		// Assigned from param on entering full screen and passed to updateViewLayout on leaving
		// it.
		private WindowManager.LayoutParams paramprev;
		// The window's only layout object. Moving, resizing, dimming, full screen and minimize all
		// edit it in place. The WindowManager only applies a change on the following
		// updateViewLayout.
		private WindowManager.LayoutParams param;
		
		  protected VideoViewEx14 players;
		// Window manager that owns popupView once the posted addView has run; every layout update
		// and removal goes through it.
		private WindowManager wmgr;
		// Makes the bookmark seek in OnPrepared happen once per popup, even if the player prepares
		// again.
		private boolean bookmarkApplied;
		// One of "Playlist", "Path1", "Path2", "urlr" or "Normal". OnMinimizeb uses it to pick a
		// listener call, OnMinimize and returnShow use it for Setignor, and IsPalylist compares
		// against it.
		private String Mode;
		private double ratio;
		private View popupView;
		// True only for the Path1 and Path2 constructors; when set, OnPrepared skips the metadata
		// request and history insert.
		private boolean fromurl;
		private String idplaylist;
		private VideoViewEx14  youTubeView;
		 // Playlist constructor: loads the playlist idvedio at the given resolution settings, with
		 // or without an access token. Video_ID is not set here; idplaylist keeps the playlist id.
		 @SuppressLint("InflateParams") public PlayerPopUp16(Context act, String idvedio,String res, int hight,boolean builtin,String accesstoken) {
			 this.act=act;
			 Mode="Playlist";
			 idplaylist=idvedio;
		    	new GestureDetector(this);
		    	 LayoutInflater layoutInflater 
		           = (LayoutInflater)act.getSystemService(PlayerPopupService.LAYOUT_INFLATER_SERVICE);
		    	 // Both smoothing preferences on select the app's popuplayout, anything else the
		    	 // player library's popuplayoutno. Both layouts must provide R.id.youtube_view,
		    	 // because it is cast and used without a check.
		    	 if(tools.getsmooth(act)&&tools.getsmoothclean(act))
		    	popupView = layoutInflater.inflate(R.layout.popuplayout, null);
		    	 else
		    	 popupView=layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null); 
		    	  // The handle is looked up with the app's R.id.see in either layout, so a layout
		    	  // without it yields null and no resize listener.
		    	  Button resize = (Button)popupView.findViewById(R.id.see);
			  	  if(resize!=null)
			  		  resize.setOnTouchListener(this);
			  	
			  	youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
			  	 youTubeView.SetMode("popup");
			  	// Copies the background-play preference into the video view; OnMinimize reads the
			  	// same preference again to decide whether to park the window.
			  	youTubeView.backplayss= tools.backplayss(act);
			  	 youTubeView.SetOnActionTouch(this);
			  	// The cast manager is attached before loading so the playlist can be routed to a
			  	// cast device.
			  	VideoCastManager mCastManager=CastApplication.getCastManager(act);
					youTubeView.ConnectCast(mCastManager);
			  	// A null token selects the four-argument loadplaylist, any other value the
			  	// overload that also takes the token.
			  	if(accesstoken==null)
				   youTubeView.loadplaylist(idvedio, res, hight, builtin);
				else
					youTubeView.loadplaylist(idvedio,accesstoken,res, hight, builtin);
					youTubeView.SetPlayerlestiner(this);	
			  	 youTubeView.SetTouchable(this);
			  	 youTubeView.SetPlayerlestiner(this);
			  	 youTubeView.SetOnActionFull(this);
			  	 youTubeView.PlayAnimation(false);
			  	// tools.getColorProgress is read four times; element 3 is passed first, then
			  	// elements 0, 1 and 2.
			  	youTubeView.SetColorProgress(tools.getColorProgress(act)[3], tools.getColorProgress(act)[0], tools.getColorProgress(act)[1], tools.getColorProgress(act)[2]);
			  	 new WindowManager.LayoutParams(
					 		WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
					      WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
							PixelFormat.TRANSLUCENT);
			  	 // Built from scratch: flags come from tools.getLimits, the format is opaque, and
			  	 // TYPE_SYSTEM_ALERT lets the window show over other apps, which needs the overlay
			  	 // permission on Android.
			  	 param=new WindowManager.LayoutParams();
			  	param.flags = tools.getLimits(act);
				param.format=PixelFormat.OPAQUE;
				param.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				// Index 0 and 1 are the saved x and y, 2 and 3 the saved width and height, so the
				// popup reopens where the last one was stored.
				int[] im = tools.getpospopup(act);
				param.x=im[0];
				param.y=im[1];
				param.width=im[2];
				param.height=im[3];
				   wmgr=(WindowManager)act.getSystemService(Context.WINDOW_SERVICE);
				
				// new Handler() binds to the constructing thread's Looper, so the constructor must
				// run on such a thread. Posting defers addView until after the constructor
				// returns, so the caller can set closeListener before anything can trigger a
				// callback.
				Handler handler = new Handler();
			    handler.post(new Runnable() {
			    			@Override
			    			public void run() {
			    				wmgr.addView(popupView, param);
			    				// The video view receives the window manager, the view and the
			    				// same param instance only once the view is attached.
			    				youTubeView.SetPopup(wmgr,popupView,param);
			    				try
				    			{
			    				 // getAspectpop returns a mode Integer and a ratio Double. A wrong
			    				 // type or any failure is printed and leaves the aspect as it was,
			    				 // without stopping the popup.
			    				 youTubeView.SetAspectRatio((Integer)tools.getAspectpop(act)[0], (Double)tools.getAspectpop(act)[1]);
				    			}
				    			catch (Exception e) {
				    				e.printStackTrace();
				    			}
			    			}
			    		});
			  }   
		    // Path1 constructor: plays idvedio with the title tit through SetUrl. Setting fromurl
		    // means no metadata request is made when it prepares.
		    public PlayerPopUp16(final Context act,String idvedio, String tit,int Moder,double ratio)
		    {
		    	this.act=act;
		    	Video_ID=idvedio;
		    	databaseBook= new BookMarkDatabase(act);
		    	Mode="Path1";
		    	this.ratio=ratio;
		    	this.Moder=Moder;
		    	new GestureDetector(this);
		    	 LayoutInflater layoutInflater 
		           = (LayoutInflater)act.getSystemService(PlayerPopupService.LAYOUT_INFLATER_SERVICE);
		    	 if(tools.getsmooth(act)&&tools.getsmoothclean(act))
			    	popupView = layoutInflater.inflate(R.layout.popuplayout, null);
			    	 else
			    	popupView=layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null); 
		    	  Button resize = (Button)popupView.findViewById(R.id.see);
			  	  // This constructor dereferences the handle without the null check used in
			  	  // others, so both layouts must contain R.id.see here.
			  	  resize.setOnTouchListener(this);
			  	
			  	 youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
			  	 youTubeView.SetMode("popup");
			  	youTubeView.backplayss= tools.backplayss(act);
			  	 youTubeView.SetOnActionTouch(this);
			  	 // Registers this object as the loader listener in addition to the player listener
			  	 // on the next line.
			  	 youTubeView.setLoaderVideo(this);
			  	 youTubeView.SetPlayerlestiner(this);
					databaseBook= new BookMarkDatabase(this.act);
					youTubeView.PlayAnimation(false);
					youTubeView.SetColorProgress(tools.getColorProgress(act)[3], tools.getColorProgress(act)[0], tools.getColorProgress(act)[1], tools.getColorProgress(act)[2]);
					// The source is set before full-screen and touch listeners are attached, and
					// before the window exists.
					youTubeView.SetUrl(Video_ID,tit);
					fromurl=true;
					
				  	 youTubeView.SetOnActionFull(this);
				  	 youTubeView.SetTouchable(this);
				  	new WindowManager.LayoutParams(
						 		WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
						      WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
								PixelFormat.TRANSLUCENT);
				  	 param=new WindowManager.LayoutParams();
				  	param.flags = tools.getLimits(act);
					param.format=PixelFormat.OPAQUE;
					param.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
					int[] im = tools.getpospopup(act);
					param.x=im[0];
					param.y=im[1];
					param.width=im[2];
					param.height=im[3];
					   wmgr=(WindowManager)act.getSystemService(Context.WINDOW_SERVICE);
					
					Handler handler = new Handler();
				    handler.post(new Runnable() {
				    			@Override
				    			public void run() {
				    				wmgr.addView(popupView, param);
				    				youTubeView.SetPopup(wmgr,popupView,param);
				    				try
				    			{
				    				 youTubeView.SetAspectRatio((Integer)tools.getAspectpop(act)[0], (Double)tools.getAspectpop(act)[1]);
				    			}
				    			catch (Exception e) {
				    				e.printStackTrace();
				    			}
				    			}
				    		});
		}
		    // Path1 constructor that starts at time through SetUrlMenaul. The sounder argument is
		    // not read.
		    public PlayerPopUp16(final Context act,String idvedio, String tit,int Moder,double ratio,int time,boolean sounder)
		    {
		    	this.act=act;
		    	Video_ID=idvedio;
		    	Mode="Path1";
		    	this.ratio=ratio;
		    	this.Moder=Moder;
		    	databaseBook= new BookMarkDatabase(act);
		    	new GestureDetector(this);
		    	 LayoutInflater layoutInflater 
		           = (LayoutInflater)act.getSystemService(PlayerPopupService.LAYOUT_INFLATER_SERVICE);
		    	 if(tools.getsmooth(act)&&tools.getsmoothclean(act))
			    	popupView = layoutInflater.inflate(R.layout.popuplayout, null);
			    	 else
			    	popupView=layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null); 
		    	  Button resize = (Button)popupView.findViewById(R.id.see);
			  	  resize.setOnTouchListener(this);
			  	
			  	 youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
			  	 youTubeView.SetMode("popup");
			  	youTubeView.backplayss= tools.backplayss(act);
			  	 youTubeView.SetOnActionTouch(this);
			  	 youTubeView.setLoaderVideo(this);
			  	 youTubeView.SetPlayerlestiner(this);
					databaseBook= new BookMarkDatabase(this.act);
					youTubeView.PlayAnimation(false);
					youTubeView.SetColorProgress(tools.getColorProgress(act)[3], tools.getColorProgress(act)[0], tools.getColorProgress(act)[1], tools.getColorProgress(act)[2]);
					// SetUrlMenaul takes the start time along with the source and title.
					youTubeView.SetUrlMenaul(Video_ID,tit,time);
					fromurl=true;
				  	 youTubeView.SetOnActionFull(this);
				  	 youTubeView.SetTouchable(this);
				  	new WindowManager.LayoutParams(
						 		WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
						      WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
								PixelFormat.TRANSLUCENT);
				  	 param=new WindowManager.LayoutParams();
					param.format=PixelFormat.OPAQUE;
				  	param.flags = tools.getLimits(act);
					param.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
					int[] im = tools.getpospopup(act);
					param.x=im[0];
					param.y=im[1];
					param.width=im[2];
					param.height=im[3];
					   wmgr=(WindowManager)act.getSystemService(Context.WINDOW_SERVICE);
					
					Handler handler = new Handler();
				    handler.post(new Runnable() {
				    			@Override
				    			public void run() {
				    				wmgr.addView(popupView, param);
				    				youTubeView.SetPopup(wmgr,popupView,param);
				    				try
				    			{
				    				 youTubeView.SetAspectRatio((Integer)tools.getAspectpop(act)[0], (Double)tools.getAspectpop(act)[1]);
				    			}
				    			catch (Exception e) {
				    				e.printStackTrace();
				    			}
				    			}
				    		});
		}

		    // Path2 constructor: like Path1 but carries the MIME type typemim. OnMinimizeb later
		    // passes the MIME type it receives, not this one, to OnLastoneMinimizePath.
		    public PlayerPopUp16(final Context act,String idvedio, String tit,String typemim,int Moder,double ratio)
		    {
		    	this.act=act;
		    	Video_ID=idvedio;
		    	Mode="Path2";
		    	this.ratio=ratio;
		    	this.Moder=Moder;
		    	databaseBook= new BookMarkDatabase(act);
		    	new GestureDetector(this);
		    	 LayoutInflater layoutInflater 
		           = (LayoutInflater)act.getSystemService(PlayerPopupService.LAYOUT_INFLATER_SERVICE);
		    	 if(tools.getsmooth(act)&&tools.getsmoothclean(act))
			    	popupView = layoutInflater.inflate(R.layout.popuplayout, null);
			    	 else
			    	popupView=layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null); 
		    	  Button resize = (Button)popupView.findViewById(R.id.see);
			  	  resize.setOnTouchListener(this);
			  	
			  	 youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
			  	 youTubeView.SetMode("popup");
			  	youTubeView.backplayss= tools.backplayss(act);
			  	 youTubeView.SetOnActionTouch(this);
			  	 youTubeView.setLoaderVideo(this);
			  	 youTubeView.SetPlayerlestiner(this);
					databaseBook= new BookMarkDatabase(this.act);
					youTubeView.PlayAnimation(false);
					youTubeView.SetColorProgress(tools.getColorProgress(act)[3], tools.getColorProgress(act)[0], tools.getColorProgress(act)[1], tools.getColorProgress(act)[2]);
					// The three-argument SetUrl overload receives the MIME type with the source.
					youTubeView.SetUrl(Video_ID,tit,typemim);
					fromurl=true;
				  	 youTubeView.SetOnActionFull(this);
				  	 youTubeView.SetTouchable(this);
				  	new WindowManager.LayoutParams(
						 		WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
						      WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
								PixelFormat.TRANSLUCENT);
				  	 param=new WindowManager.LayoutParams();
				  	param.flags = tools.getLimits(act);
					param.format=PixelFormat.OPAQUE;
					param.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
					int[] im = tools.getpospopup(act);
					param.x=im[0];
					param.y=im[1];
					param.width=im[2];
					param.height=im[3];
					   wmgr=(WindowManager)act.getSystemService(Context.WINDOW_SERVICE);
					
					Handler handler = new Handler();
				    handler.post(new Runnable() {
				    			@Override
				    			public void run() {
				    				wmgr.addView(popupView, param);
				    				youTubeView.SetPopup(wmgr,popupView,param);
				    				try
				    			{
				    				 youTubeView.SetAspectRatio((Integer)tools.getAspectpop(act)[0], (Double)tools.getAspectpop(act)[1]);
				    			}
				    			catch (Exception e) {
				    				e.printStackTrace();
				    			}
				    			}
				    		});
		}

		 // "Path2" popup that starts at time. A local file: fromurl keeps OnPrepared from issuing
		 // the metadata request.
		 @SuppressLint("InflateParams") public PlayerPopUp16(final Context act,String idvedio, String tit,String typemim,int Moder,double ratio,int time)
		    {
		    	this.act=act;
		    	Video_ID=idvedio;
		    	Mode="Path2";
		    	this.ratio=ratio;
		    	this.Moder=Moder;
		    	databaseBook= new BookMarkDatabase(act);
		    	new GestureDetector(this);
		    	 LayoutInflater layoutInflater 
		           = (LayoutInflater)act.getSystemService(PlayerPopupService.LAYOUT_INFLATER_SERVICE);
		    	 if(tools.getsmooth(act)&&tools.getsmoothclean(act))
			    	popupView = layoutInflater.inflate(R.layout.popuplayout, null);
			    	 else
			    	popupView=layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null); 
		    	  Button resize = (Button)popupView.findViewById(R.id.see);
			  	  resize.setOnTouchListener(this);
			  	
			  	 youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
			  	 youTubeView.SetMode("popup");
			  	youTubeView.backplayss= tools.backplayss(act);
			  	 youTubeView.SetOnActionTouch(this);
			  	 youTubeView.setLoaderVideo(this);
			  	 youTubeView.SetPlayerlestiner(this);
					databaseBook= new BookMarkDatabase(this.act);
					youTubeView.PlayAnimation(false);
					youTubeView.SetColorProgress(tools.getColorProgress(act)[3], tools.getColorProgress(act)[0], tools.getColorProgress(act)[1], tools.getColorProgress(act)[2]);
					// Starts at time through SetUrlMenual, the overload that also takes the MIME
					// type.
					youTubeView.SetUrlMenual(Video_ID,tit,typemim,time);
					fromurl=true;
				  	 youTubeView.SetOnActionFull(this);
				  	 youTubeView.SetTouchable(this);
				  	new WindowManager.LayoutParams(
						 		WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
						      WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
								PixelFormat.TRANSLUCENT);
				  	 param=new WindowManager.LayoutParams();
				  	param.flags = tools.getLimits(act);
					param.format=PixelFormat.OPAQUE;
					param.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
					int[] im = tools.getpospopup(act);
					param.x=im[0];
					param.y=im[1];
					param.width=im[2];
					param.height=im[3];
					   wmgr=(WindowManager)act.getSystemService(Context.WINDOW_SERVICE);
					
					Handler handler = new Handler();
				    handler.post(new Runnable() {
				    			@Override
				    			public void run() {
				    				wmgr.addView(popupView, param);
				    				youTubeView.SetPopup(wmgr,popupView,param);
				    				try
				    			{
				    				 youTubeView.SetAspectRatio((Integer)tools.getAspectpop(act)[0], (Double)tools.getAspectpop(act)[1]);
				    			}
				    			catch (Exception e) {
				    				e.printStackTrace();
				    			}
				    			}
				    		});
		}

		// urlr constructor for a video id with resolution res and height hight. fromurl stays
		// false, so OnPrepared requests metadata for the id and stores a history entry.
		@SuppressLint("InflateParams") 
		 
		    public PlayerPopUp16(Context playerPopupService,String idvedio, String res, int hight,int Moder,double ratio) {
		    	act=playerPopupService;
		    	  Video_ID=idvedio;
		    	  this.ratio=ratio;
		    	  // The cast manager is fetched first and connected after the colors are set,
		    	  // before SetIdVedio starts loading.
		    	  VideoCastManager mCastManager=CastApplication.getCastManager(playerPopupService);
		    	  this.Moder=Moder;
		    	  databaseBook= new BookMarkDatabase(act);
		    	  Mode="urlr";
		    		new GestureDetector(this);
		    	 LayoutInflater layoutInflater 
		           = (LayoutInflater)playerPopupService.getSystemService(PlayerPopupService.LAYOUT_INFLATER_SERVICE);
		    	 if(tools.getsmooth(act)&&tools.getsmoothclean(act))
		    	popupView = layoutInflater.inflate(R.layout.popuplayout, null);
		    	 else
		    	popupView=layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null); 
		    	 
			  	  Button resize = (Button)popupView.findViewById(R.id.see);
			  	  if(resize!=null)
			  	  resize.setOnTouchListener(this);
			  	
			  	 youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
			  	 youTubeView.SetMode("popup");
			  	youTubeView.backplayss= tools.backplayss(act);
			  	 youTubeView.SetOnActionTouch(this);
			  	 youTubeView.setLoaderVideo(this);
			  	 youTubeView.SetPlayerlestiner(this);
					databaseBook= new BookMarkDatabase(act);
					youTubeView.PlayAnimation(false);
					youTubeView.SetColorProgress(tools.getColorProgress(act)[3], tools.getColorProgress(act)[0], tools.getColorProgress(act)[1], tools.getColorProgress(act)[2]);
					youTubeView.ConnectCast(mCastManager);
					  // Loads by id with the requested resolution and height; the player listener
					  // was set earlier so load callbacks reach this object.
					  youTubeView.SetIdVedio(idvedio,res,hight);
					  youTubeView.SetTouchable(this);
					  youTubeView.SetOnActionFull(this);
					  new WindowManager.LayoutParams(
						 		WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
						      WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
								PixelFormat.TRANSLUCENT);
				  	 param=new WindowManager.LayoutParams();
				  	param.flags = tools.getLimits(act);
					param.format=PixelFormat.OPAQUE;
					param.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
					int[] im = tools.getpospopup(act);
					param.x=im[0];
					param.y=im[1];
					param.width=im[2];
					param.height=im[3];
					   wmgr=(WindowManager)playerPopupService.getSystemService(Context.WINDOW_SERVICE);
					
					Handler handler = new Handler();
				    handler.post(new Runnable() {
				    			@Override
				    			public void run() {
				    				wmgr.addView(popupView, param);
				    				youTubeView.SetPopup(wmgr,popupView,param);
				    				try
				    			{
				    				 youTubeView.SetAspectRatio((Integer)tools.getAspectpop(act)[0], (Double)tools.getAspectpop(act)[1]);
				    			}
				    			catch (Exception e) {
				    				e.printStackTrace();
				    			}
				    			}
				    		});
		}


		// urlr constructor that continues an already playing item from the list urls at time,
		// optionally taking over an existing MediaPlayer m and its Uri.
		@SuppressLint("InflateParams") 
		 
		    public PlayerPopUp16(Context playerPopupService,List<itemsdata> urls,itemsdata urlv,int time,int Moder,double ratio,MediaPlayer m, Uri url) {
		    	act=playerPopupService;
		    	Mode="urlr";
		    	databaseBook= new BookMarkDatabase(act);
		    	this.ratio=ratio;
		    	this.Moder=Moder;
		    	// urlv must be non-null; its Publish_Video becomes the bookmark key.
		    	Video_ID=urlv.Publish_Video;
		    	
		    		new GestureDetector(this);
		    	 LayoutInflater layoutInflater 
		           = (LayoutInflater)playerPopupService.getSystemService(PlayerPopupService.LAYOUT_INFLATER_SERVICE);
		    	 if(tools.getsmooth(act)&&tools.getsmoothclean(act))
		    	popupView = layoutInflater.inflate(R.layout.popuplayout, null);
		    	 else
		    	popupView=layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null); 
			  	  Button resize = (Button)popupView.findViewById(R.id.see);
			  	  if(resize!=null)
			  	  resize.setOnTouchListener(this);
			  	
			  	 youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
			  	 youTubeView.SetMode("popup");
			  	youTubeView.backplayss= tools.backplayss(act);
			  	 youTubeView.SetOnActionTouch(this);
			  	 youTubeView.PlayAnimation(false);
			  	youTubeView.SetColorProgress(tools.getColorProgress(act)[3], tools.getColorProgress(act)[0], tools.getColorProgress(act)[1], tools.getColorProgress(act)[2]);
			  	 // The running player is handed over when smoothing is on or the device is at API
			  	 // 17 or newer. Otherwise the surface type is set to DestroySurface and the item
			  	 // is loaded again from urlv.
			  	 if(tools.getsmooth(act)|| Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			  	 youTubeView.SetMediaplayer(m,url);
			  	 }
			  	 else
			  	youTubeView.SettypeSurface( VideoView.DestroySurface);
				  	 // SetUrlsMenual receives the current item, the full list and the start time.
				  	 youTubeView.SetUrlsMenual(urlv,urls,time);
				  	 youTubeView.SetPlayerlestiner(this);
				  	 youTubeView.SetTouchable(this);
				  	 youTubeView.SetOnActionFull(this);
				  	 
				  	new WindowManager.LayoutParams(
						 		WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
						      WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
								PixelFormat.TRANSLUCENT);
				  	 param=new WindowManager.LayoutParams();
				  	param.flags = tools.getLimits(act);
					param.format=PixelFormat.OPAQUE;
					param.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
					int[] im = tools.getpospopup(act);
					param.x=im[0];
					param.y=im[1];
					param.width=im[2];
					param.height=im[3];
					   wmgr=(WindowManager)playerPopupService.getSystemService(Context.WINDOW_SERVICE);
					Handler handler = new Handler();
				    handler.post(new Runnable() {
				    			@Override
				    			public void run() {
				    				wmgr.addView(popupView, param);
				    				youTubeView.SetPopup(wmgr,popupView,param);
				    				try
				    			{
				    				 youTubeView.SetAspectRatio((Integer)tools.getAspectpop(act)[0], (Double)tools.getAspectpop(act)[1]);
				    			}
				    			catch (Exception e) {
				    				e.printStackTrace();
				    			}
				    			}
				    		});
		}
		 
		 
         // Playlist constructor that resumes a built-in playlist from an existing player. Array
         // holds the playlist entries and seektrack the track to select. The resolution comes from
         // tools.getResluotion.
         @SuppressLint("InflateParams") 
  		 public PlayerPopUp16(Context playerPopupService,String idplaylist,String accesstoken,int seektrack,ArrayList<HashMap<String, String>> Array,List<itemsdata> urls,itemsdata urlv,int time,int Moder,double ratio,MediaPlayer m, Uri url) {
		    	act=playerPopupService;
		    	Mode="Playlist";
		    	databaseBook= new BookMarkDatabase(act);
		    	this.ratio=ratio;
		    	this.idplaylist=idplaylist;
		    	this.Moder=Moder;
		    	Video_ID=urlv.Publish_Video;
		    	
		    		new GestureDetector(this);
		    	 LayoutInflater layoutInflater 
		           = (LayoutInflater)playerPopupService.getSystemService(PlayerPopupService.LAYOUT_INFLATER_SERVICE);
		    	 if(tools.getsmooth(act)&&tools.getsmoothclean(act))
		    	popupView = layoutInflater.inflate(R.layout.popuplayout, null);
		    	 else
		    	popupView=layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null); 
			  	  Button resize = (Button)popupView.findViewById(R.id.see);
			  	  if(resize!=null)
			  	  resize.setOnTouchListener(this);
			  	
			  	 youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
			  	 youTubeView.SetMode("popup");
			  	youTubeView.backplayss= tools.backplayss(act);
			  	youTubeView.PlayAnimation(false);
			  	youTubeView.SetColorProgress(tools.getColorProgress(act)[3], tools.getColorProgress(act)[0], tools.getColorProgress(act)[1], tools.getColorProgress(act)[2]);
			  	 youTubeView.SetOnActionTouch(this);
			  	 // getResluotion returns a String at index 0 and an Integer at index 1; the casts
			  	 // fail if the stored types differ.
			  	 youTubeView.Setreslution((String)tools.getResluotion(act)[0], (Integer)tools.getResluotion(act)[1]);
				  	 youTubeView.SetPlayerlestiner(this);
				  	 // The playlist array, built-in flag and track index are set before
				  	 // SetUrlsMenual so the source load sees them.
				  	 youTubeView.Array=Array;
				  	youTubeView.LoadBuitin(true);
				  	youTubeView.SeekTrack(seektrack);
				  	 // Same handover rule as the urlr variant: reuse m and url when smoothing is
				  	 // on or at API 17 or newer, else destroy the surface type.
				  	 if(tools.getsmooth(act) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
					  	 youTubeView.SetMediaplayer(m,url);
					  	 }
					  	 else
					  	youTubeView.SettypeSurface( VideoView.DestroySurface);
				  	 youTubeView.SetUrlsMenual(urlv,urls,time);
				  	 youTubeView.SetTouchable(this);
				  	 youTubeView.SetOnActionFull(this);
				  	
					new WindowManager.LayoutParams(
						 		WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
						      WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
								PixelFormat.TRANSLUCENT);
				  	 param=new WindowManager.LayoutParams();
				  	param.flags = tools.getLimits(act);
					param.format=PixelFormat.OPAQUE;
					param.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
					int[] im = tools.getpospopup(act);
					param.x=im[0];
					param.y=im[1];
					param.width=im[2];
					param.height=im[3];
					   wmgr=(WindowManager)playerPopupService.getSystemService(Context.WINDOW_SERVICE);
					Handler handler = new Handler();
				    handler.post(new Runnable() {
				    			@Override
				    			public void run() {
				    				wmgr.addView(popupView, param);
				    				youTubeView.SetPopup(wmgr,popupView,param);
				    				try
				    			{
				    				 youTubeView.SetAspectRatio((Integer)tools.getAspectpop(act)[0], (Double)tools.getAspectpop(act)[1]);
				    			}
				    			catch (Exception e) {
				    				e.printStackTrace();
				    			}
				    			}
				    		});
		}
         
         // Same as the previous Playlist constructor but without a MediaPlayer to take over, so
         // playback always starts from urlv at time.
         public PlayerPopUp16(Context playerPopupService,String idplaylist,String accesstoken,int seektrack,ArrayList<HashMap<String, String>> Array,List<itemsdata> urls,itemsdata urlv,int time,int Moder,double ratio) {
 		    	act=playerPopupService;
 		    	Mode="Playlist";
 		    	databaseBook= new BookMarkDatabase(act);
 		    	this.ratio=ratio;
 		    	this.idplaylist=idplaylist;
 		    	this.Moder=Moder;
 		    	Video_ID=urlv.Publish_Video;
 		    	
 		    		new GestureDetector(this);
 		    	 LayoutInflater layoutInflater 
 		           = (LayoutInflater)playerPopupService.getSystemService(PlayerPopupService.LAYOUT_INFLATER_SERVICE);
 		    	 if(tools.getsmooth(act)&&tools.getsmoothclean(act))
 		    	popupView = layoutInflater.inflate(R.layout.popuplayout, null);
 		    	 else
 		    	popupView=layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null); 
 			  	  Button resize = (Button)popupView.findViewById(R.id.see);
 			  	  if(resize!=null)
 			  	  resize.setOnTouchListener(this);
 			  	
 			  	 youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
 			  	 youTubeView.SetMode("popup");
 			  	 youTubeView.backplayss= tools.backplayss(act);
 			  	 youTubeView.SetOnActionTouch(this);
 			  	 youTubeView.Setreslution((String)tools.getResluotion(act)[0], (Integer)tools.getResluotion(act)[1]);
 				  	 youTubeView.SetPlayerlestiner(this);
 				  	 youTubeView.Array=Array;
 				  	youTubeView.LoadBuitin(true);
 				  	youTubeView.SeekTrack(seektrack);
 				  	
 				  	 // Here the source is set before PlayAnimation and the colors, the reverse of
 				  	 // the order in the other constructors.
 				  	 youTubeView.SetUrlsMenual(urlv,urls,time);
 				  	 youTubeView.SetTouchable(this);
 				  	 youTubeView.SetOnActionFull(this);
 				  	youTubeView.PlayAnimation(false);
 				  	youTubeView.SetColorProgress(tools.getColorProgress(act)[3], tools.getColorProgress(act)[0], tools.getColorProgress(act)[1], tools.getColorProgress(act)[2]);
 				  	
 					new WindowManager.LayoutParams(
 						 		WindowManager.LayoutParams.WRAP_CONTENT,
 								WindowManager.LayoutParams.WRAP_CONTENT,
 								WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
 								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
 						      WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
 								PixelFormat.TRANSLUCENT);
 				  	 param=new WindowManager.LayoutParams();
 				  	param.flags = tools.getLimits(act);
 					param.format=PixelFormat.OPAQUE;
 					param.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
 					int[] im = tools.getpospopup(act);
 					param.x=im[0];
 					param.y=im[1];
 					param.width=im[2];
 					param.height=im[3];
 					   wmgr=(WindowManager)playerPopupService.getSystemService(Context.WINDOW_SERVICE);
 					Handler handler = new Handler();
 				    handler.post(new Runnable() {
 				    			@Override
 				    			public void run() {
 				    				wmgr.addView(popupView, param);
 				    				youTubeView.SetPopup(wmgr,popupView,param);
 				    				try
 				    			{
 				    				 youTubeView.SetAspectRatio((Integer)tools.getAspectpop(act)[0], (Double)tools.getAspectpop(act)[1]);
 				    			}
 				    			catch (Exception e) {
 				    				e.printStackTrace();
 				    			}
 				    			}
 				    		});
 		}

         
			    // urlr constructor that can start minimized: with hide true it posts OnMinimize
			    // right after showing the window.
			    public PlayerPopUp16(Context playerPopupService,List<itemsdata> urls,itemsdata urlv,int time,int Moder,double ratio,boolean hide) {
			    	act=playerPopupService;
			    	Mode="urlr";
			    	databaseBook= new BookMarkDatabase(act);
			    	this.ratio=ratio;
			    	this.Moder=Moder;
			    	Video_ID=urlv.Publish_Video;
			    	
			    		new GestureDetector(this);
			    	 LayoutInflater layoutInflater 
			           = (LayoutInflater)playerPopupService.getSystemService(PlayerPopupService.LAYOUT_INFLATER_SERVICE);
			    	 if(tools.getsmooth(act)&&tools.getsmoothclean(act))
			    	popupView = layoutInflater.inflate(R.layout.popuplayout, null);
			    	 else
			    	popupView=layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null); 
				  	  Button resize = (Button)popupView.findViewById(R.id.see);
				  	  if(resize!=null)
				  	  resize.setOnTouchListener(this);
				  	
				  	 youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
				  	 youTubeView.SetMode("popup");
				  	youTubeView.backplayss= tools.backplayss(act);
				  	 youTubeView.SetOnActionTouch(this);
					  	 youTubeView.SetTouchable(this);
					  	 youTubeView.SetOnActionFull(this);
					  	 youTubeView.PlayAnimation(false);
					  	youTubeView.SetColorProgress(tools.getColorProgress(act)[3], tools.getColorProgress(act)[0], tools.getColorProgress(act)[1], tools.getColorProgress(act)[2]);
					  	 // No loader or player listener is registered in this constructor, so
					  	 // player callbacks like OnPrepared are only delivered if the video view
					  	 // sends them without one.
					  	 youTubeView.SetUrlsMenual(urlv,urls,time);
				  	 
				  	new WindowManager.LayoutParams(
						 		WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
						      WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
								PixelFormat.TRANSLUCENT);
				  	 param=new WindowManager.LayoutParams();
				  	param.flags = tools.getLimits(act);
					param.format=PixelFormat.OPAQUE;
					param.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
					int[] im = tools.getpospopup(act);
					param.x=im[0];
					param.y=im[1];
					param.width=im[2];
					param.height=im[3];
					   wmgr=(WindowManager)playerPopupService.getSystemService(Context.WINDOW_SERVICE);
					Handler handler = new Handler();
				    handler.post(new Runnable() {
				    			@Override
				    			public void run() {
				    				wmgr.addView(popupView, param);
				    				youTubeView.SetPopup(wmgr,popupView,param);
				    				try
				    			{
				    				 youTubeView.SetAspectRatio((Integer)tools.getAspectpop(act)[0], (Double)tools.getAspectpop(act)[1]);
				    			}
				    			catch (Exception e) {
				    				e.printStackTrace();
				    			}
				    			}
				    		});
			  	 // Posted after the addView above, so the minimize runs on an added window and after
			  	 // its creator has set the listener.
			  	 if(hide)
				    handler.post(new Runnable() {
				    			@Override
				    			public void run() {
				    				OnMinimize(null, null, null, null, null, null, null);
				    			}
				    		});
			}
		    // Normal constructor: plays idvedio, passed twice to SethttpVedio, with surface type
		    // 0. The ex argument is not read.
		    public PlayerPopUp16(Context playerPopupService,String idvedio,boolean ex,int Moder,double ratio) {
		    	act=playerPopupService;
		    	  Video_ID=idvedio;
		    	  this.ratio=ratio;
		    	  this.Moder=Moder;
		    	  Mode="Normal";
		    		new GestureDetector(this);
		    	 LayoutInflater layoutInflater 
		           = (LayoutInflater)playerPopupService.getSystemService(PlayerPopupService.LAYOUT_INFLATER_SERVICE);
		    	 if(tools.getsmooth(act)&&tools.getsmoothclean(act))
			    	popupView = layoutInflater.inflate(R.layout.popuplayout, null);
			    	 else
			    	popupView=layoutInflater.inflate(com.belvoro.player.R.layout.popuplayoutno, null); 
				  	  Button resize = (Button)popupView.findViewById(R.id.see);
				  	  if(resize!=null)
				  	  resize.setOnTouchListener(this);
				  	  databaseBook= new BookMarkDatabase(act);
				  	 youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
				  	youTubeView.SetMode("popup");
				  	youTubeView.backplayss= tools.backplayss(act);
				  	// Surface type 0 is set before any source is given to the view.
				  	youTubeView.SettypeSurface(0);
				  	 youTubeView.SetOnActionTouch(this);
				  	youTubeView.PlayAnimation(false);
						 VideoCastManager mCastManager=CastApplication.getCastManager(playerPopupService);
					  	youTubeView.ConnectCast(mCastManager);
					  	youTubeView.SethttpVedio(Video_ID, Video_ID);
					    youTubeView.SetTouchable(this);
					    youTubeView.SetColorProgress(tools.getColorProgress(act)[3], tools.getColorProgress(act)[0], tools.getColorProgress(act)[1], tools.getColorProgress(act)[2]);
					  	youTubeView.SetOnActionFull(this);
					  	new WindowManager.LayoutParams(
						 		WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
						      WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
								PixelFormat.TRANSLUCENT);
				  	 param=new WindowManager.LayoutParams();
				  	param.flags = tools.getLimits(act);
					param.format=PixelFormat.OPAQUE;
					param.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
					int[] im = tools.getpospopup(act);
					param.x=im[0];
					param.y=im[1];
					param.width=im[2];
					param.height=im[3];
					   // The window manager comes from the application context here, while the
					   // other constructors use the passed context directly.
					   wmgr=(WindowManager)playerPopupService.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
					Handler handler = new Handler();
				    handler.post(new Runnable() {
				    			@Override
				    			public void run() {
				    				wmgr.addView(popupView, param);
				    				youTubeView.SetPopup(wmgr,popupView,param);
				    				try
				    			{
				    				 youTubeView.SetAspectRatio((Integer)tools.getAspectpop(act)[0], (Double)tools.getAspectpop(act)[1]);
				    			}
				    			catch (Exception e) {
				    				e.printStackTrace();
				    			}
				    			}
				    		});
				    
			 }
		// Gesture callbacks such as this only log; onDown returning false does not claim the
		// gesture.
		@Override
		public boolean onDown(MotionEvent start) {
			Log.d("OnSroll","onDown");
			return false;
		}
		@Override
		public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
				float arg3) {
			Log.d("OnSroll","onFling");
			return false;
		}
		// Only the first long press sets the flag; nothing in this class clears it again.
		@Override
		public void onLongPress(MotionEvent start) {
			Log.d("OnSroll","onLongPress");
			if(longPressed==false){
				longPressed=true;
				
			    Log.d("OnSroll","onLongPressT");
			}
			
		}
		// Drags the window when moveOnScroll is true and resizes it otherwise. The delta is measured
		// from the gesture start, not from the last event.
		@Override
		public boolean onScroll(MotionEvent start, MotionEvent finesh,
				float x1, float x2) {
			Log.d("OnSroll","start= "+(int)(finesh.getX()-start.getX())+" , finesh= "+(int)(finesh.getY()-start.getY())+" , vx="+(param.width-(int)(finesh.getX()-start.getX()))+" , v2="+(param.width));
			if(moveOnScroll)
			{
				// The step is capped by the room left to the right and bottom edges. Example:
				// display 1080 wide, width 400, x 600 leaves 80, so a drag of 120 moves x to 680.
				// Moves to the left and up are not capped.
				param.x+=Math.min(((int)(finesh.getX()-start.getX())), wmgr.getDefaultDisplay().getWidth()-param.width-param.x);
				param.y+=Math.min(((int)(finesh.getY()-start.getY())), wmgr.getDefaultDisplay().getHeight()-param.height-param.y);
			}
			else{
				// Dragging right or down shrinks the window. Width is kept between 150 and 300 and
				// height between 150 and 400. Example: width 250 with a drag of 80 gives 170, and
				// a drag of -100 gives 350, capped at 300.
				param.width=Math.min(Math.max(param.width-(int)(finesh.getX()-start.getX()),150), 300);
				param.height=Math.min(Math.max(param.height-(int)(finesh.getY()-start.getY()),150), 400);
			}
			wmgr.updateViewLayout(popupView, param);
			return false;
		}
		@Override
		public void onShowPress(MotionEvent arg0) {
			Log.d("OnSroll","onShowPress");
		} 
		// Sets a 200 by 200 size without calling updateViewLayout, so the size only appears at the
		// next layout update.
		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {

			param.width=200;
			param.height=200;
			Log.d("OnSroll","onSingleTapUp");
			return false;
		}
				// Registered on the resize handle in the constructors. Returning true consumes
				// every event, so the handle's own touch handling never runs.
				public boolean onTouch(View view, MotionEvent motionEvent) {
					// Dim the popup on touches outside it, restore it otherwise
					if(motionEvent.getAction()==MotionEvent.ACTION_OUTSIDE &&view.getId()!=R.id.see){
						// Dimming to 0.4 on an outside touch; the later equality test on exactly
						// 0.4f works because the same float constant is stored here.
						param.alpha=0.4f;
						wmgr.updateViewLayout(popupView, param);
					}
					else if (motionEvent.getAction()!=MotionEvent.ACTION_OUTSIDE &&view.getId()!=R.id.see&&param.alpha==0.4f){
						param.alpha=1f;
						wmgr.updateViewLayout(popupView, param);
					}
					// The resize handle drags the bottom-right corner
					if(view.getId()==R.id.see){
						final int X = (int) motionEvent.getRawX();
						final int Y = (int) motionEvent.getRawY();
			            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) 
				            {
				                // Only DOWN and MOVE change state; pointer and UP events are
				                // accepted and ignored, so the last size stays in param.
				                case MotionEvent.ACTION_DOWN:
				                    _xDelta = X - param.width;
				                    _yDelta = Y - param.height;
				                    Log.d("Rowxy",_xDelta+","+_yDelta);
				                    break;
			
				                case MotionEvent.ACTION_POINTER_DOWN:
				                    break;
				                case MotionEvent.ACTION_POINTER_UP:
				                    break;
				                case MotionEvent.ACTION_UP:
				                    break;
				                case MotionEvent.ACTION_MOVE:
					            	param.width = X - _xDelta;
					            	Log.d("Rowxy",(X+_xDelta)+","+param.width);
					            	param.height=Y - _yDelta;
					            	// Minimum width is popw times 0.5625 and minimum height popw
					            	// times 0.5625 squared. Example: popw 320 px gives 180 px wide
					            	// and 101.25, truncated to 101 px high. There is no upper
					            	// limit on this path.
					            	if(param.width<act.getResources().getDimensionPixelSize(R.dimen.popw)*0.5625)
					            		param.width=(int) (act.getResources().getDimensionPixelSize(R.dimen.popw)*0.5625);
					            	if(param.height<act.getResources().getDimensionPixelSize(R.dimen.popw)*0.5625*0.5625)
					            		param.height=(int) (act.getResources().getDimensionPixelSize(R.dimen.popw)*0.5625*0.5625);
					            	wmgr.updateViewLayout(popupView, param);
				                    break;
				            }
						
					}
					Log.d("Row",view.getId()+"");
					return true;
				}	
		// Removes the window only: no bookmark, no count change and no listener call.
		public void onDestroy()
		{
			wmgr.removeView(popupView);
			
		}
		public void onClick(View arg0) {
			
		}

		public void OnTouchWall(View v, MotionEvent motionEvent) {
			
		}
		// Passes a progress value to the video view's manual progress setter.
		public void Setprogress(int prog)
		{
			youTubeView.SetProgressMenual(prog);
			
		}

		// Full close: stops video output, saves a bookmark when enabled, removes the window and
		// updates the service's shared popup count. The bounds are copied before removal so the
		// last popup can report them through OnLastoneClose.
		public void OnClose() {
	
			  youTubeView.SettypeSurface( VideoView.DestroySurface);
               int xx=param.x;
               int yy=param.y;
               int w=param.width;
               int h=param.height;
			   
			   // Position read and bookmark write are guarded separately, so a failed read still
			   // stores a bookmark at 0.
			   if(tools.getBook(act))
			   {
				   try
				   {
					   // If the position cannot be read, the bookmark is stored at 0.
					   position=youTubeView.GetPosition();
				   }
				   catch (Exception e) {
					   position=0;
				   }
				  
				
				   try
				   {
					   if(tools.getBook(act))
					   databaseBook.insertBookmark(Video_ID,position);
				   }
				   catch (Exception e) {
				}
			   }
			   try
			   {
			   // Exceptions from removeView are swallowed, for example when the view was never
			   // added or is already gone, so the count bookkeeping below still runs.
			   wmgr.removeView(popupView);
			   }
			   catch (Exception e) {
				}
			   // count of 1 or less means this was the last popup: the count is forced to 0 rather
			   // than going negative, and the owner gets the final bounds. Example: count 1 gives
			   // 0 and calls OnLastoneClose, count 3 just becomes 2.
			   if((PlayerPopupService.count-1)<1)
			   {
				   PlayerPopupService.count=0;
				   if(closeListener!=null)
			    closeListener.OnLastoneClose(xx,yy,w,h,this.windowed);
				  
			   }
			   else
			   {
				   PlayerPopupService.count--;
				   try
				   {
					   // After removing this popup, the last entry of stackp is treated as the
					   // current one. Its playing state, id, title and playlist flag refresh the
					   // service's pops; an empty stack throws and is printed.
					   PlayerPopupService.stackp.remove(this);
					   PlayerPopupService.pops.mIsSupposedToBePlaying=PlayerPopupService.stackp.get( PlayerPopupService.stackp.size()-1).getPlayer().IsPlaying();
					   PlayerPopupService.pops.loadbitmap(PlayerPopupService.stackp.get( PlayerPopupService.stackp.size()-1).getID(),PlayerPopupService.stackp.get( PlayerPopupService.stackp.size()-1).getPlayer().titles,PlayerPopupService.stackp.get( PlayerPopupService.stackp.size()-1).IsPalylist());
				   }
				   catch (Exception e) {
					   e.printStackTrace();
					}
			   }
		}
		
		// Like OnClose for the bookmark and window removal, but it also resets the player and only
		// adjusts count. It neither calls the listener nor touches stackp or pops.
		public void OnCloseMenaul() {
	
			  youTubeView.SettypeSurface( VideoView.DestroySurface);
			   
			   if(tools.getBook(act))
			   {
				   try
				   {
					   position=youTubeView.GetPosition();
				   }
				   catch (Exception e) {
					   position=0;
				   }
				  
				
				   try
				   {
					   if(tools.getBook(act))
					   databaseBook.insertBookmark(Video_ID,position);
				   }
				   catch (Exception e) {
				}
			   }
			   try
			   {
			   wmgr.removeView(popupView);
			   }
			   catch (Exception e) {
				}
			   try
			   {
				   // Reset runs after the window is removed and any failure is ignored.
				   youTubeView.resete();
			   }
			   catch (Exception e) {
				}
			   // Same floor as OnClose: the count never drops below 0.
			   if((PlayerPopupService.count-1)<1)
			   {
				   PlayerPopupService.count=0;
				  
			   }
			   else
			   {
				   PlayerPopupService.count--;
			   }
		}
		
		// Close that keeps audio: the surface type becomes StillAudio instead of DestroySurface,
		// and no bookmark is written. It refreshes pops from the last popup in stackp without
		// removing this one from the stack first.
		@SuppressLint("Override") public void OnCloses() {
		      youTubeView.SettypeSurface( VideoView.StillAudio);
              int xx=param.x;
              int yy=param.y;
              int w=param.width;
              int h=param.height;
			  
			
			  
			   try
			   {
			   wmgr.removeView(popupView);
			   }
			   catch (Exception e) {
				} if((PlayerPopupService.count-1)<1)
			   {
				   PlayerPopupService.count=0;
				   if(closeListener!=null)
			    closeListener.OnLastoneClose(xx,yy,w,h,this.windowed);
				  
			   }
			   else
			   {
				   PlayerPopupService.count--;
				   try
				   {
					   PlayerPopupService.pops.mIsSupposedToBePlaying=PlayerPopupService.stackp.get( PlayerPopupService.stackp.size()-1).getPlayer().IsPlaying();
					   PlayerPopupService.pops.loadbitmap(PlayerPopupService.stackp.get( PlayerPopupService.stackp.size()-1).getID(),PlayerPopupService.stackp.get( PlayerPopupService.stackp.size()-1).getPlayer().titles,PlayerPopupService.stackp.get( PlayerPopupService.stackp.size()-1).IsPalylist());
				   }
				   catch (Exception e) {
					}
			   }
		}
		
		
		// Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
		// when it is missing, so the height is 0 then.
		@SuppressWarnings("deprecation")
		public int getStatusBarHeight() {
	        int result = 0;
	        int resourceId = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
	        if (resourceId > 0) 
	                result = act.getResources().getDimensionPixelSize(resourceId);
	        return result;
	}
		
		// Toggles full screen on isfull alone; the Full, mp and from arguments are not read. The
		// width and height are derived from the display size at the moment of the call.
		public void OnFullScreen(boolean Full,MediaPlayer mp,boolean from) {

			Log.d("err","ss"+wmgr.getDefaultDisplay().getOrientation());
			if(isfull==false){
			  paramprev=param;
			  windowed=false;
			  // Requests landscape for the window, so the size below is computed for the landscape
			  // shape.
			  param.screenOrientation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			  
			  // String resource aa equal to "1" takes the display size as it is; otherwise a
			  // display already at 90 degrees is used directly, and any other rotation has its
			  // sides swapped.
			  if(act.getString(R.string.aa).equals("1")){
				  param.width=wmgr.getDefaultDisplay().getWidth();
				  param.height=wmgr.getDefaultDisplay().getHeight()-getStatusBarHeight();
			  }
			  else
			  {
				  if(wmgr.getDefaultDisplay().getOrientation()==Surface.ROTATION_90){
					  param.width=wmgr.getDefaultDisplay().getWidth();
					  param.height=wmgr.getDefaultDisplay().getHeight()-getStatusBarHeight();
				  }
				  else
				  {
					  // Swapped case for a portrait display of 1080 by 1920 with a 63 px status
					  // bar: width becomes 1920 and height 1080 - 63 = 1017.
					  param.height=wmgr.getDefaultDisplay().getWidth()-getStatusBarHeight();
					  param.width=wmgr.getDefaultDisplay().getHeight();
				  }
					
				  
			  }
			  wmgr.updateViewLayout(popupView, param);
			  youTubeView.SetVolumeTouch(true);
			  youTubeView.full.setBackgroundResource(R.drawable.selfulloff);
			  isfull=true;
			}
			else
			{
				// Leaving full screen restores the button icon, turns volume gestures off and
				// hands orientation back to the sensor.
				windowed=true;
				youTubeView.full.setBackgroundResource(R.drawable.selfulls);
				youTubeView.SetVolumeTouch(false);
				  param.screenOrientation=ActivityInfo.SCREEN_ORIENTATION_SENSOR;
				  // The new size is popw wide at 16:9, for example popw 320 gives 320 by 180.
				  // Because paramprev refers to this same object, the update below applies that
				  // size.
				  param.width=act.getResources().getDimensionPixelSize(R.dimen.popw);
				  param.height=(int) (act.getResources().getDimensionPixelSize(R.dimen.popw)*0.5625);
				  wmgr.updateViewLayout(popupView, paramprev);
				  isfull=false;
				  
			}
		}

		// This callback and the three after it have empty bodies, so caching, lock, mute and
		// orientation events from the player are ignored here.
		public void OnCashing(List<itemsdata> urls, itemsdata urlv) {
			
		}

		public void OnLockScreen(boolean lock) {
			
		}

		public void OnMute(boolean mute) {
			
		}

		public void OnOriantationScreen(boolean oriant) {
			
		}

		public void OnChangeVedio(String idv) {
			
		}

		// Empty body; the more-options action is ignored by the popup.
		public void OnMore(View v,List<itemsdata> urls, itemsdata urlv) {
			
		}

		// Hides the view and lowers count but keeps the window attached. Then it reports the
		// position of m, so m must not be null. Path2 passes mim, Path1 passes an empty MIME type,
		// and every other mode passes the item list.
		public void OnMinimizeb(MediaPlayer m,List<itemsdata> urls, itemsdata urlv,String path,String title,String mim,String source) {
			popupView.setVisibility(View.GONE);
			PlayerPopupService.count--;
			if(Mode.equals("Path2"))
			{  
				if(closeListener!=null)
				closeListener.OnLastoneMinimizePath(path, title, m.getCurrentPosition(),mim, Mode, Moder,ratio);
			}
			else if(Mode.equals("Path1"))
			{
				if(closeListener!=null)
				closeListener.OnLastoneMinimizePath(path, title, m.getCurrentPosition(),"", Mode, Moder,ratio);
			}
			else
			{
				if(closeListener!=null)
			closeListener.OnLastoneMinimize(urls, urlv, m.getCurrentPosition(), Mode, Moder,ratio);
			}
		}
		// Reverses OnMinimize: the saved bounds go back into param. Playlist mode gets Setignor
		// with the flags swapped back.
		public void returnShow()
		{  
			param.width=width;
			param.height=height;
			param.y=y;
			param.x=x;
			if(Mode.equals("Playlist"))
				youTubeView.Setignor(false,true);
			// Visibility is restored under the same smoothing condition OnMinimize used to hide
			// it, so without smoothing the view was never hidden.
			if(tools.getsmooth(act))
			popupView.setVisibility(View.VISIBLE);
			wmgr.updateViewLayout(popupView, param);
		}
		// Does nothing when background play (backplayss) is on. Otherwise it keeps audio, parks
		// the window as 2x2 at -10000,-10000 and calls closeListener.OnStack. That call requires
		// the listener to have been set.
		public void OnMinimize(MediaPlayer m,List<itemsdata> urls, itemsdata urlv,String path,String title,String mim,String source) {
			
			// Audio keeps playing through StillAudio while the surface is not shown.
			if(tools.backplayss(act)==false){
			youTubeView.SettypeSurface( VideoView.StillAudio);
			
			
			if(Mode.equals("Playlist"))
				youTubeView.Setignor(true,false);
			
			       // Remember the current bounds and shrink the popup off screen
			       width=param.width;
			       height=param.height;
			       y     =param.y;
			       x     =param.x;
			       // A 2 by 2 window at -10000, -10000 stays attached but lies off screen, so
			       // returnShow can bring it back without adding the view again.
			       param.width=2;
			       param.height=2;
			       wmgr.getDefaultDisplay().getOrientation(); 
			     TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 600.0f,act.getResources().getDisplayMetrics());
			       param.y=-10000;
			       param.x=-10000;
					if(tools.getsmooth(act))
					popupView.setVisibility(View.GONE);
					wmgr.updateViewLayout(popupView, param);
					closeListener.OnStack(this);
			}
		}

		// A type of "live" does nothing. Without smoothing at API 16 or lower the popup fully
		// closes with OnClose; in every other case OnCloses keeps the audio.
		@Override
		public void Ondownload(String idvedio,String type) {
			if(!type.equals("live"))
			if(tools.getsmooth(act) == false && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
			{
				this.OnClose();
			    
			}
			else
			{
				OnCloses();
			}
			
		}
		// Empty body; load completion needs no action in the popup.
		@Override
		public void OnLoaded(String id) {
			
		}
		// Requests the snippet, contentDetails and statistics of one video id from the YouTube
		// Data API with the key in tools.keys. On success the first parsed item is stored as a
		// history entry.
		private void makeSampleHttpRequest(final Context context,final String uri) 
		{
			String url="https://www.googleapis.com/youtube/v3/videos?part=id%2C+snippet%2C+contentDetails%2Cstatistics&id="+uri+"&key="+tools.keys;
			StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
			    new Response.Listener<String>() {
			        @SuppressLint("DefaultLocale")
					@Override
			        public void onResponse(String response) {
			        	// Any failure, including an empty result where get(0) throws, is
			        	// swallowed, so a bad response leaves history unchanged.
			        	try{
			        	result=GetVedioss(response.toString());
			        	HistroyDatabase database=new HistroyDatabase(context);
			        	database.insertHistory(uri, result.get(0).get("title"),result.get(0).get("author"),
			        			result.get(0).get("published"),
								utlstool.GetImageLocation("http://www.youtube.com/watch?v="+uri), result.get(0).get("viewCount"),result.get(0).get("numLikes"),
								result.get(0).get("numDislikes"), result.get(0).get("duration"), result.get(0).get("userId"));
			        	}
			        	catch (Exception e) {
						}
			        }
			    },
			    new Response.ErrorListener() {
			        // Network errors are ignored; playback does not depend on this request.
			        @Override
			        public void onErrorResponse(VolleyError error) {
			        }
			    }
			);
			// Volley may serve a cached response. Each call creates a new request queue, stopped
			// once its one request has finished.
			stringRequest.setShouldCache(true);
			RequestQueue mVolleyQueue = PlayerPopUp.newSingleRequestQueue(context);
			mVolleyQueue.add(stringRequest);
	
		}
		// Returns one map per entry of the items array. Invalid JSON or a missing items array
		// yields an empty list instead of an exception.
		ArrayList<HashMap<String, String>> GetVedioss(String json)
		{
			// A single "now" is captured for the whole response, so every published value is
			// relative to the same moment.
			Calendar cal = Calendar.getInstance();
	        ArrayList<HashMap<String, String>> col = new ArrayList<HashMap<String, String>>();
	        col.clear();
	       JSONObject  json2 = null;
	        try {
				json2 = new JSONObject(json);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
	        if(json2==null)
	        	return col;
	       JSONArray _jsonArray2 = null;
	        try {
				_jsonArray2 = json2.getJSONArray("items");
			} catch (JSONException e1) {
				e1.printStackTrace();
			} 
	        if(_jsonArray2==null)
	        	return col;
	        for (int i = 0; i < _jsonArray2.length(); i++) {
	        	JSONObject json3 = null;
				try {
					json3 = _jsonArray2.getJSONObject(i);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
	            HashMap<String, String> map = new HashMap<String, String>();
	            try {
					// A missing field stops filling this map, but the partial map is still added.
					// Like and dislike counts may be hidden: they are left empty instead.
					map.put("IdVedio", json3.getString("id"));
					map.put("numLikes", json3.getJSONObject("statistics").optString("likeCount"));
					map.put("numDislikes", json3.getJSONObject("statistics").optString("dislikeCount"));
					map.put("viewCount", json3.getJSONObject("statistics").getString("viewCount"));
					map.put("title", json3.getJSONObject("snippet").getString("title"));
					map.put("type", "video");
					map.put("author", json3.getJSONObject("snippet").getString("channelTitle"));
					map.put("userId", json3.getJSONObject("snippet").getString("channelId"));
					map.put("channelId", json3.getJSONObject("snippet").getString("channelId"));
					// The ISO duration is converted with gettime before storing, so history
					// receives a clock-style string.
					map.put("duration", gettime(json3.getJSONObject("contentDetails").getString("duration")));
					
					map.put("description", json3.getJSONObject("snippet").getString("description"));
					map.put("img", utlstool.GetImageLocation("http://www.youtube.com/watch?v="+json3.getString("id")));
					// publishedAt is turned into a difference from cal's time by
					// utlstool.getTimeDiff.
					map.put("published", utlstool.getTimeDiff(json3.getJSONObject("snippet").getString("publishedAt"),cal.getTime()));
					
					
				} catch (JSONException e) {
				}
				
			
	           
	            col.add(map);
	        }
	        return col;
		}
		// Converts an ISO 8601 duration such as PT1H2M3S to hh:mm:ss
		@SuppressLint("DefaultLocale")
		 String gettime(String in)
		{
			String all="";
			String time=in;
			String h,M,S;
			h=M=S="";
			try{
				time=time.replace("PT", "");
				if(time.contains("H"))
				h= utlstool.GetBwtTex(time,"","H");
				if(!h.equals("")){
					// %02d pads to two digits, so 1 becomes 01; values of 100 or more keep all
					// their digits.
					h = String.format("%02d",Long.valueOf(h));
					if(time.contains("M"))
					M= utlstool.GetBwtTex(time,"H","M");
				all+=h+":";
				}
				else if(time.contains("M"))
					M= utlstool.GetBwtTex(time,"","M");
				if(!M.equals(""))
				{
					M = String.format("%02d",Long.valueOf(M));
					if(time.contains("S"))
						S=utlstool.GetBwtTex(time,"M","S");
					all+=M+":";
				}
				else{
					// Without minutes the seconds start after H when hours exist, otherwise at the
					// beginning of the string.
					all+="00:";
					if(!h.equals("")){
						if(time.contains("S"))
						S=utlstool.GetBwtTex(time,"H","S");
					}
					else{
						if(time.contains("S"))
						S=utlstool.GetBwtTex(time,"","S");	
					}
				}
				if(!S.equals(""))
				{
					S = String.format("%02d",Long.valueOf(S));
					all+=S;
				}
				else{
					all+="00";	
				}
		} 
			catch (Exception ex) {
				ex.printStackTrace();
			}
			return all;
		}
		@Override
		public void OnStart(String idvideo, MediaPlayer m) {
			
		}
		// Runs when the player is ready. It announces the audio session, seeks once to a positive
		// bookmark when bookmarks are on, and requests metadata unless fromurl is set.
		@SuppressLint("InlinedApi")
		@Override
		public void OnPrepared(String idvideo, MediaPlayer m) {
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
    		{
    		try{
    			// Opening an audio effect control session on API 11 and newer lets equalizer apps
    			// attach to this player's session; failures are ignored.
    			Intent ii = new Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
    			ii.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, m.getAudioSessionId());
    			ii.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, act.getPackageName());
    			act.sendBroadcast(ii);
    			}
    		catch (Exception ex) {
    			 }
    		} 
			
		      if(tools.getBook(act)){
		        int bokmrk= databaseBook.getBookmarks(Video_ID);
		     // Only a positive stored value seeks, so a bookmark of 0 or below starts from the
		     // beginning.
		     if(bokmrk>0 && !bookmarkApplied){
		    	youTubeView.getPlayer().seekTo(bokmrk);
		      bookmarkApplied=true;}}
		      // Uses the id passed by the player, not Video_ID, for the metadata request.
		      if(!fromurl)
		    	  makeSampleHttpRequest(act,idvideo);
		}
		// Pause, loading, completion and time updates have empty bodies, so they change nothing in
		// the popup.
		@Override
		public void OnPuase(String idvideo, MediaPlayer m) {
		}
		@Override
		public void OnStartLoading(String idvideo, MediaPlayer m) {
		}
		@Override
		public void OnEndLoading(String idvideo, MediaPlayer m) {
		}
		@Override
		public void OnComplete(String idvideo, MediaPlayer m) {
			
		}
		@Override
		public void OnUpdatetime(String idvideo, MediaPlayer m) {
			
		}
		// Used by OnClose and OnCloses on the last popup in stackp to read its playing state and
		// titles.
		public VideoViewEx14 getPlayer(){
			return youTubeView;
		}
		public String getID()
		{
			return Video_ID;
		}
		public String getType()
		{
			return Mode;
		}
		// True only for the "Playlist" mode string; the service uses it when refreshing its
		// notification.
		public boolean IsPalylist()
		{
			return Mode.equals("Playlist");
		}
		// The remaining overrides all have empty bodies, so subtitle, zoom, next, previous,
		// playlist, play/pause, snapshot, resolution and full-show events are ignored by the
		// popup.
		@Override
		public void OnGetListsubtitle(List<String> listlang) {
			
		}
		@Override
		public void OnGetsubtitle(subtitles subs) {
			
		}
		public String getIdPlaylist() {
			return  idplaylist;
		}
		@Override
		public void OnZoomPinch(float startingSpan,ScaleGestureDetector detector) {
			
		}
		@Override
		public void onScaleBegin(ScaleGestureDetector detector) {
			
		}
		@Override
		public void OnNext(String idvideo, MediaPlayer m, int postion) {
			
		}
		@Override
		public void OnPrevious(String idvideo, MediaPlayer m, int pos) {
			
		}
		@Override
		public void OnPressPlayList(ArrayList<HashMap<String, String>> Array) {
			
		}
		@SuppressLint("DefaultLocale")
		@Override
		public void OnPlaypause(String idvideo, MediaPlayer m, boolean play) {
			
		}
		@Override
		public void onSavedimage(File pictureFile) {
			
		}
		@Override
		public void Onselectres(String url, int res) {
			
		}
		@SuppressLint("DefaultLocale")
		@Override
		public void OnresAvilable(List<itemsdata> urls,Object videoMediaController) {
			
		}
		@Override
		public void OnFullShow() {
			
		}
		@Override
		public void OnFullHide() {
			
		}
	
}
