package org.andengine.entity.particle.initializer;

/**
 * Stand-in for AndEngine's acceleration particle initializer: keeps the range of acceleration that a particle would start with.
 */
public class AccelerationParticleInitializer<T> implements IParticleInitializer<T> {
	private final float mMinAccelerationX;
	private final float mMaxAccelerationX;
	private final float mMinAccelerationY;
	private final float mMaxAccelerationY;

	public AccelerationParticleInitializer(final float pAccelerationX, final float pAccelerationY) {
		this(pAccelerationX, pAccelerationX, pAccelerationY, pAccelerationY);
	}

	/**
	 * The range is only stored here; no particle ever receives this acceleration, unlike
	 * AndEngine's initializer.
	 */
	public AccelerationParticleInitializer(final float pMinAccelerationX, final float pMaxAccelerationX, final float pMinAccelerationY, final float pMaxAccelerationY) {
		this.mMinAccelerationX = pMinAccelerationX;
		this.mMaxAccelerationX = pMaxAccelerationX;
		this.mMinAccelerationY = pMinAccelerationY;
		this.mMaxAccelerationY = pMaxAccelerationY;
	}
}
