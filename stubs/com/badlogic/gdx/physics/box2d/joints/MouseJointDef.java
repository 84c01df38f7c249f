package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Stand-in for the Box2D binding's mouse joint definition in AndEngine's physics extension;
 * the physics world builds a JBox2D mouse joint from it.
 */
public class MouseJointDef {
	public Body bodyA;
	public Body bodyB;
	public boolean collideConnected;
	public float dampingRatio;
	public float frequencyHz;
	public float maxForce;
	public final Vector2 target = new Vector2();
}
