package com.solvano.dailyvimosound;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
