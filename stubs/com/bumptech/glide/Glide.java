package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.resize.load.Downsampler;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the old static API of the image library (that line is not served): loads a URL
 * into an ImageView by handing on to Volley's ImageRequest. A recycled view keeps only the image
 * of the URL it was last given; a failed load leaves the view as it is.
 */
public final class Glide {
	private static RequestQueue queue;
	private static Context app;
	private static final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	private final String url;
	private Downsampler downsampler;

	private Glide(String url) {
		this.url = url;
	}

	public static Glide load(String url) {
		return new Glide(url);
	}

	public Glide downsample(Downsampler downsampler) {
		this.downsampler = downsampler;
		return this;
	}

	/** The int is the old API's animation id; the stand-in shows the image without one. */
	public void into(final ImageView view, int animation) {
		// one queue per application (a host that makes a new application, as each test does, gets a new one)
		if (queue == null || app != view.getContext().getApplicationContext()) {
			if (queue != null) {
				queue.stop();
			}
			app = view.getContext().getApplicationContext();
			queue = Volley.newRequestQueue(app);
		}
		wanted.put(view, url);
		int w = downsampler == Downsampler.AT_MOST ? view.getWidth() : 0;
		int h = downsampler == Downsampler.AT_MOST ? view.getHeight() : 0;
		queue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				if (url.equals(wanted.get(view))) {
					view.setImageBitmap(bitmap);
				}
			}
		}, w, h, Bitmap.Config.RGB_565, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}));
	}
}
