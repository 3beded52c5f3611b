package com.solvano.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads thumbnails off the main thread into ImageViews, with a memory cache. A URL that gives no
 * image leaves the view as it is.
 */
public class ImageLoader {

	/**
	 * LruCache counts entries here because sizeOf is not overridden, so it holds at most 40
	 * bitmaps of any size.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(40);
	// The URL each view wants last, so a recycled row does not get an older row's picture.
	private final Map<ImageView, String> views = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// A null or empty URL still records "", so an earlier load for this view won't overwrite
		// it later.
		views.put(imageView, url == null ? "" : url);
		if (url == null || url.length() == 0)
			return;
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = load(url);
				if (bmp == null)
					return;
				cache.put(url, bmp);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Checked on the main thread at delivery time. The bitmap is cached
						// whether or not the view still wants it.
						if (url.equals(views.get(imageView)))
							imageView.setImageBitmap(bmp);
					}
				});
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Returns null on any failure, and when the data cannot be decoded as an image.
	 */
	private Bitmap load(String url) {
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bmp = BitmapFactory.decodeStream(in);
			in.close();
			return bmp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
