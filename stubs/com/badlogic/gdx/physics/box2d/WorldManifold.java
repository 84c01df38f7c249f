package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for the Box2D binding's world manifold in AndEngine's physics extension: the
 * contact points and normal that JBox2D computed for a contact.
 */
public class WorldManifold {
	private final Vector2[] mPoints;
	private final Vector2 mNormal;

	WorldManifold(final Vector2[] pPoints, final Vector2 pNormal) {
		this.mPoints = pPoints;
		this.mNormal = pNormal;
	}

	public Vector2[] getPoints() {
		return this.mPoints;
	}

	public Vector2 getNormal() {
		return this.mNormal;
	}
}
