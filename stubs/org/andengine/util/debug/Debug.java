package org.andengine.util.debug;

import android.util.Log;

/**
 * Stand-in for AndEngine's Debug: writes errors to Android's log under the tag "AndEngine".
 */
public class Debug {
	public static void e(final Throwable pThrowable) {
		Log.e("AndEngine", pThrowable.getMessage(), pThrowable);
	}
}
