package org.andengine.engine.camera;

/**
 * Stand-in for AndEngine's zoom camera: a camera whose visible part shrinks round its centre by
 * the zoom factor.
 */
public class ZoomCamera extends Camera {
	private float mZoomFactor = 1;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setZoomFactor(final float pZoomFactor) {
		this.mZoomFactor = pZoomFactor;
	}

	@Override
	public float getXMin() {
		return this.getCenterX() - this.getWidth() * 0.5f;
	}

	@Override
	public float getYMin() {
		return this.getCenterY() - this.getHeight() * 0.5f;
	}

	@Override
	public float getWidth() {
		return super.getWidth() / this.mZoomFactor;
	}

	@Override
	public float getHeight() {
		return super.getHeight() / this.mZoomFactor;
	}
}
