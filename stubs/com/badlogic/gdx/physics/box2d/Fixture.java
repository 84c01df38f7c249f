package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for the Box2D binding's fixture in AndEngine's physics extension: a view of a
 * JBox2D fixture, which does the work.
 */
public class Fixture {
	private final org.jbox2d.dynamics.Fixture mFixture;

	Fixture(final org.jbox2d.dynamics.Fixture pFixture) {
		this.mFixture = pFixture;
	}

	/** The wrapper that the body registered as its JBox2D user data. */
	public Body getBody() {
		return (Body) this.mFixture.getBody().getUserData();
	}
}
