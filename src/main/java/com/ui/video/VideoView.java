package com.ui.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Wraps exactly one child player. It is VideoViewSurface when SDK_INT > 14 and VideoViewT
 * otherwise. Every method repeats the same check, so only the created child is ever touched.
 */
public class VideoView extends FrameLayout {
	public static int DestroySurface = 1;
	public static int StillBuffer = 2;
	public static int StillAudio = 3;

	VideoViewSurface surf = null;
	private VideoViewT surft = null;
	public boolean ignor = false;
	public boolean ignor2 = false;
	private boolean ignordestroy = false;

	public VideoView(Context context) {
		super(context);
		// Opaque ARGB background, shown wherever the child does not cover the frame.
		setBackgroundColor(0xFFccccdd);
		RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tlp.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
		// The same test is repeated in every method, so the child chosen here stays the only
		// non-null one for the view's life.
		if (android.os.Build.VERSION.SDK_INT > 14) {
			surf = new VideoViewSurface(context);
			addView(surf, tlp);
		} else {
			surft = new VideoViewT(context);
			addView(surft, tlp);
		}
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFccccdd);
		RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tlp.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
		if (android.os.Build.VERSION.SDK_INT > 14) {
			surf = new VideoViewSurface(context);
			addView(surf, tlp);
		} else {
			surft = new VideoViewT(context);
			addView(surft, tlp);
		}
	}

	public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setBackgroundColor(0xFFccccdd);
		RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tlp.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
		if (android.os.Build.VERSION.SDK_INT > 14) {
			surf = new VideoViewSurface(context);
			addView(surf, tlp);
		} else {
			surft = new VideoViewT(context);
			addView(surft, tlp);
		}
	}

	/**
	 * True exactly when the surf child exists and the surft child is null.
	 */
	public boolean IsSurface() {
		return android.os.Build.VERSION.SDK_INT > 14;
	}

	public void stopPlayback() {
		if (android.os.Build.VERSION.SDK_INT > 14) {
			surf.stopPlayback();
		} else {
			surft.stopPlayback();
		}
	}

	public void setMeasuredDimensionex(int mForceWidth, int mForceHeight) {
		if (android.os.Build.VERSION.SDK_INT > 14) {
		}
	}

	/**
	 * Null on SDK 14 and below.
	 */
	public VideoViewSurface GetVideoSurface() {
		return surf;
	}

	/**
	 * Null on SDK above 14.
	 */
	public VideoViewT GetVideoSurfaceTexture() {
		return surft;
	}

	public void Setignor(boolean ignorsurface, boolean ignorplayer) {
		if (android.os.Build.VERSION.SDK_INT > 14) {
			surf.Setignor(ignorsurface, ignorplayer);
		} else {
			surft.Setignor(ignorsurface, ignorplayer);
		}
	}

	public void SetIgnoreChangeSuraceType(boolean c) {
		if (android.os.Build.VERSION.SDK_INT > 14) {
			surf.SetIgnoreChangeSuraceType(c);
		} else {
			surft.SetIgnoreChangeSuraceType(c);
		}
	}

	public void settype(int typ) {
		if (android.os.Build.VERSION.SDK_INT > 14) {
			surf.settype(typ);
		} else {
			surft.settype(typ);
		}
	}

	public int Gettype() {
		return (android.os.Build.VERSION.SDK_INT > 14) ? surf.Gettype() : surft
				.Gettype();
	}

	public void SetMediaplayer(MediaPlayer m, Uri url) {
		if (android.os.Build.VERSION.SDK_INT > 14) {
			surf.SetMediaplayer(m, url);
		} else {
			surft.SetMediaplayer(m, url);
		}
	}

	public void setVideoURI(Uri uri) {
		if (android.os.Build.VERSION.SDK_INT > 14) {
			surf.setVideoURI(uri);
		} else {
			surft.setVideoURI(uri);
		}
	}

	public void start() {
		if (android.os.Build.VERSION.SDK_INT > 14) {
			surf.start();
		} else {
			surft.start();
		}
	}

	public void pause() {
		if (android.os.Build.VERSION.SDK_INT > 14) {
			surf.pause();
		} else {
			surft.pause();
		}
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		if (android.os.Build.VERSION.SDK_INT > 14) {
			surf.setOnPreparedListener(l);
		} else {
			surft.setOnPreparedListener(l);
		}
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		if (android.os.Build.VERSION.SDK_INT > 14) {
			surf.setOnCompletionListener(l);
		} else {
			surft.setOnCompletionListener(l);
		}
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		if (android.os.Build.VERSION.SDK_INT > 14) {
			surf.setOnErrorListener(l);
		} else {
			surft.setOnErrorListener(l);
		}
	}

	/**
	 * Does nothing on the surf branch. Only the surft child is told to connect.
	 */
	public void ConnectSufrface() {
		if (android.os.Build.VERSION.SDK_INT > 14) {
		} else {
			surft.ConnectSufrface();
		}
	}

	public void DisconnectSufrface() {
		if (android.os.Build.VERSION.SDK_INT > 14) {
		} else {
			surft.DisconnectSufrface();
		}
	}

	/**
	 * Empty override: this container never positions its child, so the child gets no bounds from
	 * here.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	/**
	 * Playback queries below only forward to the active child. Their units and values are whatever
	 * that child reports.
	 */
	public int getDuration() {
		return (android.os.Build.VERSION.SDK_INT > 14) ? surf.getDuration()
				: surft.getDuration();
	}

	public int getCurrentPosition() {
		return (android.os.Build.VERSION.SDK_INT > 14) ? surf
				.getCurrentPosition() : surft.getCurrentPosition();
	}

	public void seekTo(int msec) {
		if (android.os.Build.VERSION.SDK_INT > 14) {
			surf.seekTo(msec);
		} else {
			surft.seekTo(msec);
		}
	}

	public boolean isPlaying() {
		return (android.os.Build.VERSION.SDK_INT > 14) ? surf.isPlaying()
				: surft.isPlaying();
	}

	public int getBufferPercentage() {
		return (android.os.Build.VERSION.SDK_INT > 14) ? surf
				.getBufferPercentage() : surft.getBufferPercentage();
	}

	public Uri mUri() {
		return (android.os.Build.VERSION.SDK_INT > 14) ? surf.mUri() : surft
				.mUri();
	}

	public MediaPlayer getMediaplayer() {
		return (android.os.Build.VERSION.SDK_INT > 14) ? surf.getMediaplayer()
				: surft.getMediaplayer();
	}

	/**
	 * Hands measure specs to the active child, because this frame does not measure it through
	 * onLayout.
	 */
	public void onMeasureapply(int widthMeasureSpec, int heightMeasureSpec) {
		if (android.os.Build.VERSION.SDK_INT > 14) {
			surf.onMeasureapply(widthMeasureSpec, heightMeasureSpec);
		} else {
			surft.onMeasureapply(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
