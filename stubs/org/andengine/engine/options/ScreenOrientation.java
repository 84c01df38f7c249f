package org.andengine.engine.options;

/**
 * Stand-in for AndEngine's screen orientation option: the one that the project asks for.
 */
public enum ScreenOrientation {
	PORTRAIT_FIXED
}
