package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for the Box2D binding's body definition in AndEngine's physics extension; the
 * physics world builds a JBox2D body from it. A new definition makes a static body.
 */
public class BodyDef {
	public enum BodyType {
		StaticBody,
		DynamicBody
	}

	public BodyType type = BodyType.StaticBody;
}
