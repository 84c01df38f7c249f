package org.andengine.engine.options;

/**
 * Stand-in for AndEngine's wake lock option: the one that the project asks for.
 */
public enum WakeLockOptions {
	SCREEN_ON
}
