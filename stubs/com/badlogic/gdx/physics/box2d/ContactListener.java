package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for the Box2D binding's contact listener in AndEngine's physics extension; the
 * physics world hands it JBox2D's contact callbacks.
 */
public interface ContactListener {
	public void beginContact(final Contact pContact);

	public void endContact(final Contact pContact);

	public void preSolve(final Contact pContact, final Manifold pOldManifold);

	public void postSolve(final Contact pContact, final ContactImpulse pContactImpulse);
}
