package org.andengine.entity.particle.initializer;

/**
 * Stand-in for AndEngine's particle initializer: what a new particle of type T would start with.
 */
public interface IParticleInitializer<T> {
}
