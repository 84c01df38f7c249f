package org.andengine.entity.particle.initializer;

/**
 * Stand-in for AndEngine's rotation particle initializer: keeps the range of angles that a particle would start at.
 */
public class RotationParticleInitializer<T> implements IParticleInitializer<T> {
	private final float mMinRotation;
	private final float mMaxRotation;

	public RotationParticleInitializer(final float pMinRotation, final float pMaxRotation) {
		this.mMinRotation = pMinRotation;
		this.mMaxRotation = pMaxRotation;
	}
}
