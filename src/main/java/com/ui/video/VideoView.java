/*
 * Wraps one of two video child views and passes each playback, listener and sizing call on to it,
 * choosing the child by platform level. Devices above API 14 get a VideoViewSurface kept in surf,
 * and API 14 and below get a VideoViewT kept in surft. Each delegating method repeats the
 * constructor's SDK_INT test, so it always reaches the child that was created, while the other
 * field stays null for the life of the view. Callers that need the child itself use IsSurface to
 * learn which getter returns it.
 */
package com.ui.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class VideoView extends FrameLayout {
	/**
	 * Public int codes with values 1, 2 and 3, static so callers can use them without an instance.
	 */
	public static int DestroySurface = 1;
	public static int StillBuffer = 2;
	public static int StillAudio = 3;

	/**
	 * Set only on API 15 and above; package-private, so classes in com.ui.video can read it
	 * directly.
	 */
	VideoViewSurface surf = null;
	/**
	 * Set only on API 14 and below, the exact complement of surf.
	 */
	private VideoViewT surft = null;
	public boolean ignor = false;
	public boolean ignor2 = false;
	private boolean ignordestroy = false;

	/**
	 * Paints an opaque background and adds the single child, matching this view's width and
	 * wrapping its height to content. Example: SDK_INT 15 takes the surf branch and SDK_INT 14 the
	 * surft branch, because the test is strictly greater than 14.
	 */
	public VideoView(Context context) {
		super(context);
		setBackgroundColor(0xFFccccdd);
		RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tlp.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			surf = new VideoViewSurface(context);
			addView(surf, tlp);
		} else {
			surft = new VideoViewT(context);
			addView(surft, tlp);
		}
	}

	/**
	 * Same setup as the one-argument constructor; the attributes go only to FrameLayout, not to
	 * the child.
	 */
	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFccccdd);
		RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tlp.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			surf = new VideoViewSurface(context);
			addView(surf, tlp);
		} else {
			surft = new VideoViewT(context);
			addView(surft, tlp);
		}
	}

	/**
	 * Same setup again; defStyleAttr is likewise passed only to FrameLayout.
	 */
	public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setBackgroundColor(0xFFccccdd);
		RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tlp.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			surf = new VideoViewSurface(context);
			addView(surf, tlp);
		} else {
			surft = new VideoViewT(context);
			addView(surft, tlp);
		}
	}

	/**
	 * True exactly when surf is the created child, so GetVideoSurface is the non-null getter;
	 * false means GetVideoSurfaceTexture is.
	 */
	public boolean IsSurface() {
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public void stopPlayback() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			surf.stopPlayback();
		} else {
			surft.stopPlayback();
		}
	}

	public void setMeasuredDimensionex(int mForceWidth, int mForceHeight) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		}
	}

	/**
	 * Returns null on API 14 and below.
	 */
	public VideoViewSurface GetVideoSurface() {
		return surf;
	}

	/**
	 * Returns null on API 15 and above.
	 */
	public VideoViewT GetVideoSurfaceTexture() {
		return surft;
	}

	/**
	 * Both flags go unchanged to whichever child exists.
	 */
	public void Setignor(boolean ignorsurface, boolean ignorplayer) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			surf.Setignor(ignorsurface, ignorplayer);
		} else {
			surft.Setignor(ignorsurface, ignorplayer);
		}
	}

	public void SetIgnoreChangeSuraceType(boolean c) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			surf.SetIgnoreChangeSuraceType(c);
		} else {
			surft.SetIgnoreChangeSuraceType(c);
		}
	}

	public void settype(int typ) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			surf.settype(typ);
		} else {
			surft.settype(typ);
		}
	}

	/**
	 * Like every getter here, the value comes straight from the active child; this view caches
	 * nothing.
	 */
	public int Gettype() {
		return (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) ? surf.Gettype() : surft
				.Gettype();
	}

	/**
	 * Passes the player and its Uri together to the active child.
	 */
	public void SetMediaplayer(MediaPlayer m, Uri url) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			surf.SetMediaplayer(m, url);
		} else {
			surft.SetMediaplayer(m, url);
		}
	}

	public void setVideoURI(Uri uri) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			surf.setVideoURI(uri);
		} else {
			surft.setVideoURI(uri);
		}
	}

	public void start() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			surf.start();
		} else {
			surft.start();
		}
	}

	public void pause() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			surf.pause();
		} else {
			surft.pause();
		}
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			surf.setOnPreparedListener(l);
		} else {
			surft.setOnPreparedListener(l);
		}
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			surf.setOnCompletionListener(l);
		} else {
			surft.setOnCompletionListener(l);
		}
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			surf.setOnErrorListener(l);
		} else {
			surft.setOnErrorListener(l);
		}
	}

	/**
	 * Only the API 14-and-below child takes part; on newer devices the call has no effect.
	 */
	public void ConnectSufrface() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		} else {
			surft.ConnectSufrface();
		}
	}

	/**
	 * Mirrors ConnectSufrface: only the older child is reached.
	 */
	public void DisconnectSufrface() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		} else {
			surft.DisconnectSufrface();
		}
	}

	/**
	 * Left empty, so this FrameLayout itself never positions its child during layout passes.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	public int getDuration() {
		return (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) ? surf.getDuration()
				: surft.getDuration();
	}

	public int getCurrentPosition() {
		return (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) ? surf
				.getCurrentPosition() : surft.getCurrentPosition();
	}

	public void seekTo(int msec) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			surf.seekTo(msec);
		} else {
			surft.seekTo(msec);
		}
	}

	public boolean isPlaying() {
		return (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) ? surf.isPlaying()
				: surft.isPlaying();
	}

	public int getBufferPercentage() {
		return (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) ? surf
				.getBufferPercentage() : surft.getBufferPercentage();
	}

	public Uri mUri() {
		return (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) ? surf.mUri() : surft
				.mUri();
	}

	public MediaPlayer getMediaplayer() {
		return (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) ? surf.getMediaplayer()
				: surft.getMediaplayer();
	}

	/**
	 * Forwards the measure specs unchanged to the active child.
	 */
	public void onMeasureapply(int widthMeasureSpec, int heightMeasureSpec) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			surf.onMeasureapply(widthMeasureSpec, heightMeasureSpec);
		} else {
			surft.onMeasureapply(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
