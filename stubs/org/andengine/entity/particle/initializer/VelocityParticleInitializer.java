package org.andengine.entity.particle.initializer;

/**
 * Stand-in for AndEngine's velocity particle initializer: keeps the ranges of velocity that a particle would start with, which may be changed.
 */
public class VelocityParticleInitializer<T> implements IParticleInitializer<T> {
	private float mMinVelocityX;
	private float mMaxVelocityX;
	private float mMinVelocityY;
	private float mMaxVelocityY;

	public VelocityParticleInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
		this.setVelocityX(pMinVelocityX, pMaxVelocityX);
		this.setVelocityY(pMinVelocityY, pMaxVelocityY);
	}

	public void setVelocityX(final float pMinVelocityX, final float pMaxVelocityX) {
		this.mMinVelocityX = pMinVelocityX;
		this.mMaxVelocityX = pMaxVelocityX;
	}

	public void setVelocityY(final float pMinVelocityY, final float pMaxVelocityY) {
		this.mMinVelocityY = pMinVelocityY;
		this.mMaxVelocityY = pMaxVelocityY;
	}
}
