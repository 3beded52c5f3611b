package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request: it carries nothing, as no ad is ever served.
 */
public final class AdRequest {
	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
