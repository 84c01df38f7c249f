package org.andengine.entity.particle.initializer;

/**
 * Stand-in for AndEngine's expire particle initializer: keeps the range of lifetimes (seconds) that a particle would get.
 */
public class ExpireParticleInitializer<T> implements IParticleInitializer<T> {
	private final float mMinLifeTime;
	private final float mMaxLifeTime;

	public ExpireParticleInitializer(final float pMinLifeTime, final float pMaxLifeTime) {
		this.mMinLifeTime = pMinLifeTime;
		this.mMaxLifeTime = pMaxLifeTime;
	}
}
