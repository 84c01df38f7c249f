package org.andengine.input.touch.controller;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for AndEngine's multi-touch check: asks the device's package manager.
 */
public class MultiTouch {
	public static boolean isSupported(final Context pContext) {
		return pContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
	}

	public static boolean isSupportedDistinct(final Context pContext) {
		return pContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT);
	}
}
