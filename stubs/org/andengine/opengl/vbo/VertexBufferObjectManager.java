package org.andengine.opengl.vbo;

/**
 * Stand-in for AndEngine's vertex buffer object manager: handed to every entity that would draw;
 * it keeps nothing, since nothing is drawn.
 */
public class VertexBufferObjectManager {
}
