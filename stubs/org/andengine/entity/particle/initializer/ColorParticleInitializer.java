package org.andengine.entity.particle.initializer;

/**
 * Stand-in for AndEngine's color particle initializer: keeps the colour that a particle would start with.
 */
public class ColorParticleInitializer<T> implements IParticleInitializer<T> {
	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public ColorParticleInitializer(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}
}
