package com.badlogic.gdx.physics.box2d;

import org.jbox2d.dynamics.Filter;

/**
 * Stand-in for the Box2D binding's fixture definition in AndEngine's physics extension; its
 * values, filter included (JBox2D's own), go to a JBox2D fixture.
 */
public class FixtureDef {
	public float density;
	public float friction;
	public float restitution;
	public boolean isSensor;
	public final Filter filter = new Filter();
}
