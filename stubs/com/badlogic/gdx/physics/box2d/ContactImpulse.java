package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for the Box2D binding's contact impulse in AndEngine's physics extension: holds
 * the JBox2D impulse handed to postSolve.
 */
public class ContactImpulse {
	private final org.jbox2d.callbacks.ContactImpulse mContactImpulse;

	public ContactImpulse(final org.jbox2d.callbacks.ContactImpulse pContactImpulse) {
		this.mContactImpulse = pContactImpulse;
	}
}
