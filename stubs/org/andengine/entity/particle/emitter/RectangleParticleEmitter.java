package org.andengine.entity.particle.emitter;

/**
 * Stand-in for AndEngine's rectangle emitter: particles would start within its rectangle round its
 * centre.
 */
public class RectangleParticleEmitter extends BaseParticleEmitter {
	private final float mWidth;
	private final float mHeight;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		super(pCenterX, pCenterY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}
}
