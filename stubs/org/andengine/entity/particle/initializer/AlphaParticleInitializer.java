package org.andengine.entity.particle.initializer;

/**
 * Stand-in for AndEngine's alpha particle initializer: keeps the alpha that a particle would start with.
 */
public class AlphaParticleInitializer<T> implements IParticleInitializer<T> {
	private final float mAlpha;

	public AlphaParticleInitializer(final float pAlpha) {
		this.mAlpha = pAlpha;
	}
}
