package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine's physics extension's vector pool (JBox2D does the physics): recycled
 * vectors are handed out again by obtain.
 */
public class Vector2Pool {
	private static final ArrayList<Vector2> POOL = new ArrayList<Vector2>();

	public static synchronized Vector2 obtain(final float pX, final float pY) {
		final Vector2 vector = POOL.isEmpty() ? new Vector2() : POOL.remove(POOL.size() - 1);
		vector.x = pX;
		vector.y = pY;
		return vector;
	}

	public static synchronized void recycle(final Vector2 pVector) {
		POOL.add(pVector);
	}
}
