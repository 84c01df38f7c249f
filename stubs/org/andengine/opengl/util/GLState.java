package org.andengine.opengl.util;

/**
 * Stand-in for AndEngine's GL state: the matrices that a draw would use. Nothing calls GL, since
 * nothing is drawn; the model-view-projection matrix stays the identity.
 */
public class GLState {
	private final float[] mModelViewProjectionGLMatrix = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };

	public void pushProjectionGLMatrix() {
	}

	public void popProjectionGLMatrix() {
	}

	/**
	 * Identity; AndEngine computes it.
	 */
	public float[] getModelViewProjectionGLMatrix() {
		return this.mModelViewProjectionGLMatrix;
	}
}
