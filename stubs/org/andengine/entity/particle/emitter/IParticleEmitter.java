package org.andengine.entity.particle.emitter;

/**
 * Stand-in for AndEngine's particle emitter: where a particle system's particles would start.
 */
public interface IParticleEmitter {
}
