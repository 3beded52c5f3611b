package com.bumptech.glide.resize.load;

/**
 * Stand-in for the old image library's downsampling choice (that line is not served):
 * AT_MOST decodes the image no larger than the view it goes into.
 */
public final class Downsampler {
	public static final Downsampler AT_MOST = new Downsampler();
}
