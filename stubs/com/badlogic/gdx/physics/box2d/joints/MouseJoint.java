package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;

import org.jbox2d.common.Vec2;

/**
 * Stand-in for the Box2D binding's mouse joint in AndEngine's physics extension: a wrapper
 * round a JBox2D mouse joint, which pulls its body toward the target.
 */
public class MouseJoint {
	private final org.jbox2d.dynamics.joints.MouseJoint mJoint;

	public MouseJoint(final org.jbox2d.dynamics.joints.MouseJoint pJoint) {
		this.mJoint = pJoint;
	}

	/** Copies the target (metres); JBox2D wakes the body. */
	public void setTarget(final Vector2 pTarget) {
		this.mJoint.setTarget(new Vec2(pTarget.x, pTarget.y));
	}
}
