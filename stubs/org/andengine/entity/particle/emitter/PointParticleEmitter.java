package org.andengine.entity.particle.emitter;

/**
 * Stand-in for AndEngine's point emitter: particles would start at its centre.
 */
public class PointParticleEmitter extends BaseParticleEmitter {
	public PointParticleEmitter(final float pCenterX, final float pCenterY) {
		super(pCenterX, pCenterY);
	}
}
