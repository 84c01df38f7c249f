package org.andengine.entity.particle.initializer;

/**
 * Stand-in for AndEngine's blend function particle initializer: keeps the GL blend function that a particle would be drawn with.
 */
public class BlendFunctionParticleInitializer<T> implements IParticleInitializer<T> {
	private final int mBlendFunctionSource;
	private final int mBlendFunctionDestination;

	public BlendFunctionParticleInitializer(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
		this.mBlendFunctionSource = pBlendFunctionSource;
		this.mBlendFunctionDestination = pBlendFunctionDestination;
	}
}
