package org.andengine.entity.particle.modifier;

/**
 * Stand-in for AndEngine's particle modifier: how a particle of type T would change over its life.
 */
public interface IParticleModifier<T> {
}
