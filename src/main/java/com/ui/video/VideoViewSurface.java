package com.ui.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The picture of com.ui.video.VideoView: a SurfaceView over one android.media.MediaPlayer. The
 * player is opened at once (setVideoURI) and shown on the surface whenever the surface exists.
 * start and seekTo asked before prepare are kept and done on prepare. What happens to the player
 * when the surface goes is the type: VideoView.DestroySurface (and 0) releases it, StillBuffer
 * keeps it paused, StillAudio keeps it playing with no picture.
 */
public class VideoViewSurface extends SurfaceView implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnVideoSizeChangedListener {

	private MediaPlayer mMediaPlayer;
	private Uri mUri;
	private SurfaceHolder mHolder;
	/**
	 * Guards every call into the player, since MediaPlayer throws IllegalStateException for most
	 * calls before it is prepared.
	 */
	private boolean mPrepared;
	private boolean mStartWhenPrepared;
	/**
	 * 0 means no seek is pending, so asking to seek to 0 before prepare has no effect.
	 */
	private int mSeekWhenPrepared;
	private int mBuffer;
	private int mVideoWidth, mVideoHeight;
	private int type = 0;
	private boolean ignorsurface, ignoretype;
	private MediaPlayer.OnPreparedListener mOnPrepared;
	private MediaPlayer.OnCompletionListener mOnCompletion;
	private MediaPlayer.OnErrorListener mOnError;

	public VideoViewSurface(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	/**
	 * ignorsurface: the surface coming and going leaves the player alone (a minimized playlist).
	 * The player flag has nothing to steer here.
	 */
	public void Setignor(boolean ignorsurface, boolean ignorplayer) {
		this.ignorsurface = ignorsurface;
	}

	public void SetIgnoreChangeSuraceType(boolean c) {
		ignoretype = c;
	}

	/**
	 * Ignored while SetIgnoreChangeSuraceType(true) is in force, so the surface's fate stays
	 * fixed.
	 */
	public void settype(int typ) {
		if (!ignoretype)
			type = typ;
	}

	public int Gettype() {
		return type;
	}

	/**
	 * Takes over a player that already runs (m null: nothing to take).
	 */
	public void SetMediaplayer(MediaPlayer m, Uri url) {
		if (m == null)
			return;
		// The old player is released only when it is a different object. Passing the current
		// player again keeps it.
		if (mMediaPlayer != null && mMediaPlayer != m)
			mMediaPlayer.release();
		mMediaPlayer = m;
		mUri = url;
		// Marked prepared at once, so start and seekTo act on m directly instead of waiting.
		mPrepared = true;
		listen(m);
		if (mHolder != null)
			m.setDisplay(mHolder);
	}

	public void setVideoURI(Uri uri) {
		// Releasing first also drops any start, seek or buffer value kept for the previous player.
		release();
		mUri = uri;
		mMediaPlayer = new MediaPlayer();
		listen(mMediaPlayer);
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			// a file is opened by its path, as MediaPlayer does with a file Uri
			if (uri.getScheme() == null || "file".equals(uri.getScheme()))
				mMediaPlayer.setDataSource(uri.getPath());
			else
				mMediaPlayer.setDataSource(getContext(), uri);
			// With no surface yet, surfaceCreated attaches the display later.
			if (mHolder != null)
				mMediaPlayer.setDisplay(mHolder);
			mMediaPlayer.prepareAsync();
		} catch (Exception ex) {
			ex.printStackTrace();
			// A failed open goes to the same error listener as a playback error, with extra 0. The
			// player is kept but stays unprepared.
			onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	/**
	 * Every player held here reports to this view, so the kept start and seek also apply to
	 * players taken over.
	 */
	private void listen(MediaPlayer m) {
		m.setOnPreparedListener(this);
		m.setOnCompletionListener(this);
		m.setOnErrorListener(this);
		m.setOnBufferingUpdateListener(this);
		m.setOnVideoSizeChangedListener(this);
	}

	public void start() {
		// Before prepare the request is remembered and done in onPrepared. pause cancels it.
		if (mMediaPlayer != null && mPrepared)
			mMediaPlayer.start();
		else
			mStartWhenPrepared = true;
	}

	public void pause() {
		mStartWhenPrepared = false;
		if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying())
			mMediaPlayer.pause();
	}

	public void stopPlayback() {
		release();
	}

	private void release() {
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.release();
			} catch (Exception ex) {
			}
		}
		mMediaPlayer = null;
		mPrepared = false;
		mStartWhenPrepared = false;
		mSeekWhenPrepared = 0;
		mBuffer = 0;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPrepared = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mOnCompletion = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		mOnError = l;
	}

	public int getDuration() {
		// -1 while no prepared player exists.
		return (mMediaPlayer != null && mPrepared) ? mMediaPlayer.getDuration() : -1;
	}

	public int getCurrentPosition() {
		// Before prepare this reports the pending seek, so the shown position matches what was
		// asked.
		return (mMediaPlayer != null && mPrepared) ? mMediaPlayer
				.getCurrentPosition() : mSeekWhenPrepared;
	}

	public void seekTo(int msec) {
		if (mMediaPlayer != null && mPrepared)
			mMediaPlayer.seekTo(msec);
		else
			mSeekWhenPrepared = msec;
	}

	public boolean isPlaying() {
		// MediaPlayer throws IllegalStateException when it is uninitialized or released. That
		// counts as not playing.
		try {
			return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
		} catch (IllegalStateException ex) {
			return false;
		}
	}

	public int getBufferPercentage() {
		return mBuffer;
	}

	public Uri mUri() {
		return mUri;
	}

	public MediaPlayer getMediaplayer() {
		return mMediaPlayer;
	}

	/**
	 * VideoView lays nothing out, so the picture sizes and places itself here: the largest box of
	 * the video's shape inside the given size, centred.
	 */
	public void onMeasureapply(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		int vw = w, vh = h;
		if (mVideoWidth > 0 && mVideoHeight > 0) {
			// Compares aspect ratios by cross-multiplying. For a 1280x720 video in a 1000x1000
			// box, 1280*1000 > 1000*720, so the height becomes 1000*720/1280 = 562 and the top
			// offset (1000-562)/2 = 219.
			if (mVideoWidth * h > w * mVideoHeight)
				vh = w * mVideoHeight / mVideoWidth;
			else
				vw = h * mVideoWidth / mVideoHeight;
		}
		measure(MeasureSpec.makeMeasureSpec(vw, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(vh, MeasureSpec.EXACTLY));
		layout((w - vw) / 2, (h - vh) / 2, (w - vw) / 2 + vw, (h - vh) / 2 + vh);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The size can be 0 for a stream with no video. onMeasureapply then fills the whole box.
		mPrepared = true;
		mVideoWidth = mp.getVideoWidth();
		mVideoHeight = mp.getVideoHeight();
		if (mSeekWhenPrepared > 0)
			mp.seekTo(mSeekWhenPrepared);
		mSeekWhenPrepared = 0;
		// The caller's listener runs before the pending start, so it sees the player prepared but
		// not yet playing.
		if (mOnPrepared != null)
			mOnPrepared.onPrepared(mp);
		// Starts only if mp is still the current player, so a player replaced while preparing is
		// never started.
		if (mStartWhenPrepared && mMediaPlayer == mp) {
			mStartWhenPrepared = false;
			mp.start();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mOnCompletion != null)
			mOnCompletion.onCompletion(mp);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (mOnError != null)
			return mOnError.onError(mp, what, extra);
		// Returning true tells MediaPlayer the error was handled, so onCompletion is not called
		// after it.
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		mBuffer = percent;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		mVideoWidth = width;
		mVideoHeight = height;
		// Only stores the size and asks for layout. The box changes when onMeasureapply next runs.
		requestLayout();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		// With ignorsurface set, a new surface is not given to the player.
		if (mMediaPlayer != null && !ignorsurface)
			mMediaPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mHolder = null;
		if (ignorsurface || mMediaPlayer == null)
			return;
		// StillBuffer pauses so the player keeps its place. Both types detach the display from the
		// surface that is going away.
		if (type == VideoView.StillAudio || type == VideoView.StillBuffer) {
			if (type == VideoView.StillBuffer)
				pause();
			mMediaPlayer.setDisplay(null);
		} else
			release();
	}

	/**
	 * A window removed with its popup (close) takes the player with it unless the type keeps it.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unlike surfaceDestroyed, ignorsurface is not checked here, so only the type keeps the
		// player alive.
		if (type != VideoView.StillAudio && type != VideoView.StillBuffer)
			release();
	}
}
