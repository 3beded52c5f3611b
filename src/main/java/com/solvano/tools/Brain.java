package com.solvano.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.data.brain.itemsdata;
import com.data.tools.utlstool;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves a video's downloadable streams off the main thread, through the same chain as the
 * player (utlstool.DownloadWebPagef, resolver, dischiper), and hands the known ones to the
 * listener on the main thread.
 */
public class Brain {

	private VideoCash vd;
	private extractorlistener listen;
	private Handler handler = new Handler(Looper.getMainLooper());

	public Brain(Context context, VideoCash vd, extractorlistener listen) {
		this.vd = vd;
		this.listen = listen;
	}

	// Every type ("V", "Y") is a video of the site.
	public void GenreteVedioUrls(final String id, String type) {
		// The listener hears of the start on the calling thread, before the page is fetched.
		listen.OnStartThread((int) vd.getId());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<VideoData> urls = new ArrayList<VideoData>();
				List<itemsdata> items = utlstool
						.DownloadWebPagef("http://www.youtube.com/get_video_info?video_id=" + id);
				for (itemsdata item : items) {
					if (item == null)
						continue;
					VideoData v = new VideoData();
					v.DownloadUrl = item.DownloadUrl;
					v.VedioTitle = vd.getName();
					v.VedioImage = utlstool.GetImageLocation("http://www.youtube.com/watch?v=" + id);
					// Streams that getQuality does not recognise are dropped, so the list handed
					// back can be empty.
					if (v.getQuality())
						urls.add(v);
				}
				// The result is always posted to the main thread, even when no stream was kept.
				handler.post(new Runnable() {
					@Override
					public void run() {
						listen.OnThreadResult(urls, vd);
					}
				});
			}
		}).start();
	}

	public interface extractorlistener {
		boolean OnStartThread(int id);

		void OnThreadResult(List<VideoData> urls, VideoCash vd);
	}
}
