package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import org.jbox2d.common.Vec2;

/**
 * Stand-in for the Box2D binding's body in AndEngine's physics extension: a wrapper round a
 * JBox2D body, which does the work. Units are metres and counter-clockwise radians.
 */
public class Body {
	private final org.jbox2d.dynamics.Body mBody;
	private Object mUserData;

	/** Wraps the JBox2D body and registers itself as its user data, so fixtures find it. */
	public Body(final org.jbox2d.dynamics.Body pBody) {
		this.mBody = pBody;
		pBody.setUserData(this);
	}

	public org.jbox2d.dynamics.Body getJBox2DBody() {
		return this.mBody;
	}

	public Vector2 getPosition() {
		final Vec2 position = this.mBody.getPosition();
		// This builds a new vector on each call, whereas libGDX's Body reuses one vector, so a
		// caller there must copy it before calling again.
		return new Vector2(position.x, position.y);
	}

	public float getAngle() {
		return this.mBody.getAngle();
	}

	public float getMass() {
		return this.mBody.getMass();
	}

	public Vector2 getWorldCenter() {
		final Vec2 center = this.mBody.getWorldCenter();
		return new Vector2(center.x, center.y);
	}

	public void setTransform(final float pX, final float pY, final float pAngle) {
		this.mBody.setTransform(new Vec2(pX, pY), pAngle);
	}

	public void setTransform(final Vector2 pPosition, final float pAngle) {
		this.setTransform(pPosition.x, pPosition.y, pAngle);
	}

	/** Applies the force at the world point; JBox2D wakes the body. */
	public void applyForce(final float pForceX, final float pForceY, final float pPointX, final float pPointY) {
		this.mBody.applyForce(new Vec2(pForceX, pForceY), new Vec2(pPointX, pPointY));
	}

	public void setLinearVelocity(final float pX, final float pY) {
		this.mBody.setLinearVelocity(new Vec2(pX, pY));
	}

	public void setLinearVelocity(final Vector2 pVelocity) {
		this.setLinearVelocity(pVelocity.x, pVelocity.y);
	}

	public void setAngularVelocity(final float pOmega) {
		this.mBody.setAngularVelocity(pOmega);
	}

	public void setLinearDamping(final float pDamping) {
		this.mBody.setLinearDamping(pDamping);
	}

	public void setAngularDamping(final float pDamping) {
		this.mBody.setAngularDamping(pDamping);
	}

	public Vector2 getLinearVelocityFromWorldPoint(final Vector2 pWorldPoint) {
		final Vec2 velocity = this.mBody.getLinearVelocityFromWorldPoint(new Vec2(pWorldPoint.x, pWorldPoint.y));
		return new Vector2(velocity.x, velocity.y);
	}

	public Object getUserData() {
		return this.mUserData;
	}

	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}
}
