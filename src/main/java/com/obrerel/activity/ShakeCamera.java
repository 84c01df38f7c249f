package com.obrerel.activity;

import org.andengine.engine.camera.ZoomCamera;

/**
 * The game's camera; level select resets its zoom factor when it leaves.
 */
public class ShakeCamera extends ZoomCamera {

	/**
	 * Adds nothing to ZoomCamera; position and size pass straight through.
	 */
	public ShakeCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
