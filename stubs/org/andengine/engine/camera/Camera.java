package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's camera: the part of the scene that shows (x and y upward), its HUD, and
 * an entity that it keeps centred. Each frame it follows the chase entity and updates the HUD.
 */
public class Camera {
	private float mXMin;
	private float mXMax;
	private float mYMin;
	private float mYMax;
	private HUD mHUD;
	private IEntity mChaseEntity;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mXMin = pX;
		this.mXMax = pX + pWidth;
		this.mYMin = pY;
		this.mYMax = pY + pHeight;
	}

	public float getXMin() {
		return this.mXMin;
	}

	public float getYMin() {
		return this.mYMin;
	}

	public float getWidth() {
		return this.mXMax - this.mXMin;
	}

	public float getHeight() {
		return this.mYMax - this.mYMin;
	}

	public float getCenterX() {
		return (this.mXMin + this.mXMax) * 0.5f;
	}

	public float getCenterY() {
		return (this.mYMin + this.mYMax) * 0.5f;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		final float dx = pCenterX - this.getCenterX();
		final float dy = pCenterY - this.getCenterY();
		this.mXMin += dx;
		this.mXMax += dx;
		this.mYMin += dy;
		this.mYMax += dy;
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
	}

	public void setChaseEntity(final IEntity pChaseEntity) {
		this.mChaseEntity = pChaseEntity;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (this.mChaseEntity != null) {
			final float[] center = this.mChaseEntity.convertLocalCoordinatesToSceneCoordinates(this.mChaseEntity.getWidth() * 0.5f, this.mChaseEntity.getHeight() * 0.5f);
			this.setCenter(center[0], center[1]);
		}
		if (this.mHUD != null) {
			this.mHUD.onUpdate(pSecondsElapsed);
		}
	}
}
