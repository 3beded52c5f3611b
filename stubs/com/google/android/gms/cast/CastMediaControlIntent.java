package com.google.android.gms.cast;

/**
 * Stand-in for the cast service's route category helper (a cast device is not rebuilt here).
 */
public final class CastMediaControlIntent {
	public static String categoryForCast(String applicationId) {
		return "cast/" + applicationId;
	}
}
