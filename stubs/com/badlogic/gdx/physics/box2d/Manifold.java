package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for the Box2D binding's manifold in AndEngine's physics extension: holds the
 * JBox2D manifold handed to preSolve.
 */
public class Manifold {
	private final org.jbox2d.collision.Manifold mManifold;

	public Manifold(final org.jbox2d.collision.Manifold pManifold) {
		this.mManifold = pManifold;
	}
}
