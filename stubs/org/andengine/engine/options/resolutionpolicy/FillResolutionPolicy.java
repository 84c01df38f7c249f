package org.andengine.engine.options.resolutionpolicy;

/**
 * Stand-in for AndEngine's fill resolution policy: the camera is stretched over the whole view.
 */
public class FillResolutionPolicy {
}
