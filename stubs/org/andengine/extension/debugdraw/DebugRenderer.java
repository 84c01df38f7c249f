package org.andengine.extension.debugdraw;

import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's debug-draw extension, which outlines the bodies of a physics world that
 * JBox2D simulates; it keeps the world and draws nothing.
 */
public class DebugRenderer extends Entity {
	private final FixedStepPhysicsWorld mPhysicsWorld;

	public DebugRenderer(final FixedStepPhysicsWorld pPhysicsWorld, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mPhysicsWorld = pPhysicsWorld;
	}
}
