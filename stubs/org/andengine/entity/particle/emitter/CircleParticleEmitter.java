package org.andengine.entity.particle.emitter;

/**
 * Stand-in for AndEngine's circle emitter: particles would start within its radius of its centre.
 */
public class CircleParticleEmitter extends BaseParticleEmitter {
	private final float mRadius;

	public CircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		super(pCenterX, pCenterY);
		this.mRadius = pRadius;
	}
}
