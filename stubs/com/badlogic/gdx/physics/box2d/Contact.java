package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for the Box2D binding's contact in AndEngine's physics extension: a view of the
 * JBox2D contact that a contact callback reports.
 */
public class Contact {
	private final org.jbox2d.dynamics.contacts.Contact mContact;

	public Contact(final org.jbox2d.dynamics.contacts.Contact pContact) {
		this.mContact = pContact;
	}

	public Fixture getFixtureA() {
		// This returns a new wrapper on each call, whereas libGDX returns the same Fixture object.
		return new Fixture(this.mContact.getFixtureA());
	}

	public Fixture getFixtureB() {
		return new Fixture(this.mContact.getFixtureB());
	}

	public boolean isTouching() {
		return this.mContact.isTouching();
	}

	/** The contact points and normal (from A to B) in world metres, as new vectors. */
	public WorldManifold getWorldManifold() {
		final org.jbox2d.collision.WorldManifold worldManifold = new org.jbox2d.collision.WorldManifold();
		this.mContact.getWorldManifold(worldManifold);
		final Vector2[] points = new Vector2[this.mContact.getManifold().pointCount];
		for (int i = 0; i < points.length; i++) {
			points[i] = new Vector2(worldManifold.points[i].x, worldManifold.points[i].y);
		}
		return new WorldManifold(points, new Vector2(worldManifold.normal.x, worldManifold.normal.y));
	}
}
