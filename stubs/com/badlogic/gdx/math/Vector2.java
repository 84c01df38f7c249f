package com.badlogic.gdx.math;

/**
 * Stand-in for the Box2D binding's 2D vector in AndEngine's physics extension; JBox2D does
 * the physics behind it. sub and mul change this vector and return it.
 */
public class Vector2 {
	public float x;
	public float y;

	public Vector2() {
	}

	public Vector2(final float pX, final float pY) {
		this.x = pX;
		this.y = pY;
	}

	public Vector2 set(final Vector2 pVector) {
		this.x = pVector.x;
		this.y = pVector.y;
		return this;
	}

	public Vector2 sub(final Vector2 pVector) {
		this.x -= pVector.x;
		this.y -= pVector.y;
		return this;
	}

	public Vector2 mul(final float pScalar) {
		this.x *= pScalar;
		this.y *= pScalar;
		return this;
	}

	public float len() {
		return (float) Math.sqrt(this.x * this.x + this.y * this.y);
	}
}
